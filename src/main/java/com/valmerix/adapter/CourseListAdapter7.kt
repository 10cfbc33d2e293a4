package com.valmerix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2

/** A list of courses with a click callback. Later issues fill it in. */
class CourseListAdapter7(val courses: List<com.valmerix.datamodels.CourseItem2>, val clickListener: ItemClickCallback2) : RecyclerView.Adapter<CourseListAdapter7.CourseViewHolder>() {

    class CourseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = courses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder =
        CourseViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        (holder.itemView as TextView).text = courses[position].title
    }
}
