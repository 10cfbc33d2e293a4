/*
 * Fills the third course section of LearnFragmentNew from a CourseDetailsObject and shows the
 * divider when there is content. When the content list is empty, it hides the divider and section
 * three. Afterwards it reads all three section visibilities, which the two sibling observers may
 * already have set, and hides the placeholder only when all three are visible. It then removes
 * itself from courseDetails, so it handles exactly one value.
 */
package com.valmerix.fragment

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.CourseDetailsAdapter
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.CourseDetailsObject

class MiddleCourseDetailsObserver(private val fragment: LearnFragmentNew) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        if (data != null) {
            // Any non-null value of another type throws ClassCastException here.
            val course = data as CourseDetailsObject
            if (!course.contentList.isNullOrEmpty()) {
                (fragment.binding as LearnFragmentBinding).courseSection.apply {
                    container.visibility = View.VISIBLE
                    (fragment.binding as LearnFragmentBinding).sectionDivider.visibility = View.VISIBLE
                    sectionThree.visibility = View.VISIBLE

                    val adapter = CourseDetailsAdapter(
                        course, fragment.activity,
                        course.contentList,
                        course.course.courseId,
                        course.course.courseId,
                        fragment.categoryId, fragment.catName,
                        course.course.title, course.totalCount, course.isLocked, course.isFree
                    )
                    titleThree.text = course.course.title
                    // An empty or null subtitle hides its view rather than showing blank text.
                    if (TextUtils.isEmpty(course.subtitle))
                        subtitleThree.visibility = View.GONE
                    else {
                        subtitleThree.visibility = View.VISIBLE
                        subtitleThree.text = course.subtitle
                    }
                    recyclerThree.layoutManager =
                        LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false)
                    recyclerThree.adapter = adapter
                }
            } else {
                (fragment.binding as LearnFragmentBinding).apply {
                    sectionDivider.visibility = View.GONE
                    courseSection.sectionThree.visibility = View.GONE
                }
            }
        }
        // This check runs even for null data. If, for example, section two is still GONE, the
        // placeholder keeps its current visibility, and nothing here makes it visible again.
        if ((fragment.binding as LearnFragmentBinding).courseSection.sectionOne.visibility == View.VISIBLE
            && (fragment.binding as LearnFragmentBinding).courseSection.sectionTwo.visibility == View.VISIBLE
            && (fragment.binding as LearnFragmentBinding).courseSection.sectionThree.visibility == View.VISIBLE
        ) (fragment.binding as LearnFragmentBinding).placeholderView.visibility = View.GONE
        // The observer detaches after one delivery, whatever the data was.
        fragment.discussTabViewModel!!.courseDetails.removeObserver(this)
    }
}
