/*
 * Fills the first course section of LearnFragmentNew from a CourseDetailsObject. When there is
 * content, it shows the container and section one, hides the divider, sets the title and an
 * optional subtitle, and attaches a horizontal list backed by a CourseDetailsAdapter. When the
 * content list is empty, it hides both the divider and section one. Null data changes no views. In
 * every case the observer removes itself from courseDetails after the first delivery, so it
 * handles exactly one value.
 */
package com.valmerix.fragment

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.CourseDetailsAdapter
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.CourseDetailsObject

class BottomCourseDetailsObserver(private val fragment: LearnFragmentNew) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        if (data != null) {
            // Any non-null value of another type throws ClassCastException here.
            val course = data as CourseDetailsObject
            if (!course.contentList.isNullOrEmpty()) {
                (fragment.binding as LearnFragmentBinding).courseSection.apply {
                    container.visibility = View.VISIBLE
                    (fragment.binding as LearnFragmentBinding).sectionDivider.visibility = View.GONE
                    sectionOne.visibility = View.VISIBLE

                    val adapter = CourseDetailsAdapter(
                        course, fragment.activity,
                        course.contentList,
                        course.course.courseId,
                        course.course.courseId,
                        fragment.categoryId, fragment.catName,
                        course.course.title, course.totalCount, course.isLocked, course.isFree
                    )
                    titleOne.text = course.course.title
                    // An empty or null subtitle collapses its view, so a missing subtitle takes no
                    // space.
                    if (TextUtils.isEmpty(course.subtitle))
                        subtitleOne.visibility = View.GONE
                    else {
                        subtitleOne.visibility = View.VISIBLE
                        subtitleOne.text = course.subtitle
                    }
                    recyclerOne.layoutManager =
                        LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false)
                    recyclerOne.adapter = adapter
                }
            } else {
                (fragment.binding as LearnFragmentBinding).apply {
                    sectionDivider.visibility = View.GONE
                    courseSection.sectionOne.visibility = View.GONE
                }
            }
        }
        // This runs even for null data, so a later emission needs a newly registered observer.
        fragment.discussTabViewModel!!.courseDetails.removeObserver(this)
    }
}
