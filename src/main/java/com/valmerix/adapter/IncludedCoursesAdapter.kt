/*
 * Lists the courses a purchase includes, each with its title and image, and passes the tapped
 * Course object to the onClick lambda. Images load through Glide using the adapter's own context.
 * Rows without an image are cleared explicitly so recycled views never show another course's
 * picture.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valmerix.databinding.ItemIncludedCourseBinding
import com.valmerix.datamodels.Course

/** The courses a purchase includes; a tap opens the course. */
class IncludedCoursesAdapter(
    private val context: Context,
    private val onClick: (Course) -> Unit,
    private val courses: ArrayList<Course>
) : RecyclerView.Adapter<IncludedCoursesAdapter.CourseViewHolder>() {

    class CourseViewHolder(val binding: ItemIncludedCourseBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inflates with the context given to the adapter rather than the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder =
        CourseViewHolder(ItemIncludedCourseBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = courses.size

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val course = courses[position]
        holder.binding.tvCourseTitle.text = course.title
        if (!course.image.isNullOrEmpty()) {
            // Glide ties the load to the target view, so a newer load for a recycled row replaces
            // the older one.
            Glide.with(context).load(course.image).into(holder.binding.ivCourseImage)
        } else {
            // clear cancels any pending load into this recycled view, and setting a null drawable
            // empties it, so a course without an image does not show the previous row's picture.
            Glide.with(context).clear(holder.binding.ivCourseImage)
            holder.binding.ivCourseImage.setImageDrawable(null)
        }
        // The lambda captures the course object itself, not its position.
        holder.binding.root.setOnClickListener { onClick(course) }
    }
}
