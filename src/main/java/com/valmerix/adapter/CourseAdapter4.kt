package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.datamodels.SubCourseModel

/** The documents of the enrolled courses, page by page (AllDocsOfCourses): one row per title; a tap opens
 * the document in the reader, as the viewed list's rows do (the reader checks its access). */
class CourseAdapter4(
    val analytics: FirebaseAnalytics?, val allDocs: Boolean, val activity: Activity?, val chapters: List<SubCourseModel>,
    val totalCount: Int, val listTitle: String?, val packageName: String?, val hasAccess: Boolean, val showHeader: Boolean
) : RecyclerView.Adapter<CourseAdapter4.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = chapters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as TextView).text = chapters[position].title
        holder.itemView.setOnClickListener { activity?.let { ViewedContentAdapter.open(it, chapters[position].id.toLong(), chapters[position].title, "t") } }
    }
}
