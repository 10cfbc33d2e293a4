/*
 * Each course title goes into a shared learn card. A tap sends the row's current binding position
 * and the tapped view to the listener.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.Course

/** The user's courses in the Learn tab's "choose a course" dialog; source names the screen. */
class CourseListAdapter3(
    val context: Context?, val source: String, val courses: ArrayList<Course>?,
    val listener: ItemClickCallback2
) : RecyclerView.Adapter<LearnCardHolder>() {

    /**
     * A null list gives zero rows, so onBindViewHolder never runs against a null list and the !!
     * below never meets null.
     */
    override fun getItemCount(): Int = courses?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        holder.title.text = courses!![position].title
        // The position is read when the tap happens, so a row that moved since binding reports
        // where it is now. It is -1 (NO_POSITION) if the row was removed before the tap was
        // handled.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, it) }
    }
}
