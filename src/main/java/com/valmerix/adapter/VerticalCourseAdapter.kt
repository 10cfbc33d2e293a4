package com.valmerix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView


/** A bundle's courses, the first [count] shown. No first-commit file holds its body; this holds only what its callers use. */
class VerticalCourseAdapter(val activity: Activity, val courses: List<String>) : RecyclerView.Adapter<VerticalCourseAdapter.ViewHolder>() {
    /** How many courses are shown. */
    var count: Int = 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = minOf(count, courses.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as TextView).text = courses[position]
    }
}
