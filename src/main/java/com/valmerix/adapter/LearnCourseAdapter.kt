package com.valmerix.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.Course

/**
 * The Learn tab's enrolled courses, in courseItems order (the keys of courseMap), as a list or a
 * 3-column grid (isGrid). Positions passed to the listener are positions in courseItems.
 */
class LearnCourseAdapter(
    val context: Context?, val courseMap: LinkedHashMap<String, Course>,
    val courseItems: ArrayList<Any?>, val listener: ItemClickCallback2
) : RecyclerView.Adapter<LearnCardHolder>() {
    var isGrid = false
    /** "all", or the name of the category the list is filtered by. */
    var selectedCategory: String = "all"
    /** At most this many courses are shown (nine until "view more"). */
    var maxItems = Int.MAX_VALUE

    override fun getItemCount(): Int = minOf(maxItems, courseItems.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        val course = courseMap[courseItems[position]]
        holder.title.text = course?.title
        holder.subtitle.text = course?.courseType
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, it) }
    }
}
