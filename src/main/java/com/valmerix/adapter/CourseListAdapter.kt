/*
 * Each topic name goes into a shared learn card with its image hidden. The row at selectedIndex is
 * marked selected so that the view can style it.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list of topic names to filter by; selectedIndex is the chosen one (0 "All"). */
class CourseListAdapter(val activity: Activity?, val topics: ArrayList<String>, val clickable: Boolean) :
    RecyclerView.Adapter<LearnCardHolder>() {
    @JvmField var selectedIndex = 0

    override fun getItemCount(): Int = topics.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        holder.image.visibility = View.GONE
        holder.title.text = topics[position]
        // A change to selectedIndex shows only after both the old row and the new row are bound
        // again, for example after a notify call.
        holder.itemView.isSelected = position == selectedIndex
    }
}
