package com.valmerix.fragment

import androidx.lifecycle.Observer
import com.valmerix.datamodels.CourseDetailsObject

/**
 * The course details of the Learn tab's second selected category (FragmentChangeObserver 0): they fill the
 * up-next section, as the first category's do (LearnObserver 1). Anything else, or null, is ignored.
 * No first-commit file holds its body; it holds only what its callers use.
 */
class LearnChangeObserver(private val fragment: LearnFragment, private val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val details = value as? CourseDetailsObject ?: return
        if (!fragment.isAdded) return
        val upNext = fragment.binding.upNext
        LearnFragment.populateCourseSection(fragment, details, upNext.courseRecycler, upNext.title, upNext.subtitle, upNext.courseContainer)
    }
}
