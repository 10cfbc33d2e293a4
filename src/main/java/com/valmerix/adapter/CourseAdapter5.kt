/*
 * Shows each Course's title and category name on a LearnCardHolder card. Each tap goes to a
 * CourseClickListener that holds this adapter and the course bound to that row.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.Course

/** The courses a course search found: title and category; a tap opens the course. */
class CourseAdapter5(@JvmField val context: Context, val courses: ArrayList<Course>) : RecyclerView.Adapter<LearnCardHolder>() {

    override fun getItemCount(): Int = courses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        val course = courses[position]
        holder.title.text = course.title
        holder.subtitle.text = course.categoryName
        // The listener captures the Course object itself, not a position, so the tap is tied to
        // the course shown when the row was bound.
        holder.itemView.setOnClickListener(CourseClickListener(this, course))
    }
}
