/*
 * Fills the second course section of LearnFragmentNew from a CourseDetailsObject. When there is
 * content, it shows the container, the divider and section two, sets the title and an optional
 * subtitle, and attaches a horizontal CourseDetailsAdapter list. When the content list is empty,
 * it hides the divider and section two. Null data changes no views. Afterwards it always removes
 * itself from courseDetails, so only the first delivered value is used.
 */
package com.valmerix.fragment

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.CourseDetailsAdapter
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.CourseDetailsObject

class TopCourseDetailsObserver(private val fragment: LearnFragmentNew) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        if (data != null) {
            // Any non-null value of another type throws ClassCastException here.
            val course = data as CourseDetailsObject
            if (!course.contentList.isNullOrEmpty()) {
                (fragment.binding as LearnFragmentBinding).courseSection.apply {
                    container.visibility = View.VISIBLE
                    (fragment.binding as LearnFragmentBinding).sectionDivider.visibility = View.VISIBLE
                    sectionTwo.visibility = View.VISIBLE

                    val adapter = CourseDetailsAdapter(
                        course, fragment.activity,
                        course.contentList,
                        course.course.courseId,
                        course.course.courseId,
                        fragment.categoryId, fragment.catName, course.course.title, course.totalCount, course.isLocked, course.isFree
                    )
                    titleTwo.text = course.course.title
                    // An empty or null subtitle hides its view entirely.
                    if (TextUtils.isEmpty(course.subtitle))
                        subtitleTwo.visibility = View.GONE
                    else {
                        subtitleTwo.visibility = View.VISIBLE
                        subtitleTwo.text = course.subtitle
                    }
                    recyclerTwo.layoutManager =
                        LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false)
                    recyclerTwo.adapter = adapter
                }
            } else {
                (fragment.binding as LearnFragmentBinding).apply {
                    sectionDivider.visibility = View.GONE
                    courseSection.sectionTwo.visibility = View.GONE
                }
            }
        }
        // The observer detaches itself after one delivery, even when the data was null.
        fragment.discussTabViewModel!!.courseDetails.removeObserver(this)
    }
}
