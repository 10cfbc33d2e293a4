/*
 * Lists the courses of a bundle as plain one-line rows, one per entry of courseList, each showing
 * the course title.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.CourseListData

/** The courses of a bundle (package). No first-commit file holds its body; this holds only what its callers use. */
class PackageCoursesAdapter(val activity: Activity, val courseList: ArrayList<CourseListData.CourseItem>) :
    RecyclerView.Adapter<PackageCoursesAdapter.PackageCourseViewHolder>() {

    /**
     * The holder caches no view references. Binding casts itemView to TextView, which holds
     * because the root of simple_list_item_1 is a TextView.
     */
    class PackageCourseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The count reads the list live, so a caller that changes courseList must notify the adapter.
     */
    override fun getItemCount(): Int = courseList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageCourseViewHolder =
        PackageCourseViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: PackageCourseViewHolder, position: Int) {
        (holder.itemView as TextView).text = courseList[position].title
    }
}
