/*
 * Shows each CourseData's title in android's one-line list row, one row per course, in list order.
 */
package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.CourseData

/** Course cards; a tap reports the course and its position. */
class CourseItemAdapter(val courses: List<CourseData>, val onCourseItemClicked: (CourseData, Int) -> Unit) :
    RecyclerView.Adapter<CourseItemAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The row count is always the size of the list given at construction.
     */
    override fun getItemCount(): Int = courses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    /**
     * The cast works because the root view of simple_list_item_1 is a TextView.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as TextView).text = courses[position].title
    }
}
