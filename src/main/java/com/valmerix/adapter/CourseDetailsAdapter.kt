package com.valmerix.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.ContentItem
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.utilsk.ContentLauncher

/**
 * The next contents of a course the user is taking ("up next" on the Learn tab); a tap opens the
 * content in its course.
 */
class CourseDetailsAdapter(
    val courseDetails: CourseDetailsObject, @JvmField val activity: Activity?, val contents: List<ContentItem>,
    @JvmField val courseId: String?, val baseCourseId: String?, val categoryId: String?, val categoryName: String?,
    val courseName: String?, val visitCount: Int, val isPaid: Boolean, val fromLearn: Boolean
) : RecyclerView.Adapter<LearnCardHolder>() {
    /** The chapter the contents belong to, when shown for one (a result opened from its sheet). */
    @JvmField var subCourseId: String? = null

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        val content = contents[position]
        holder.title.text = content.title
        holder.subtitle.text = courseName
        holder.itemView.setOnClickListener {
            ContentLauncher.launch(activity, content.contentId.toString(), courseId)
        }
    }
}
