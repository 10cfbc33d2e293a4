/*
 * Handles a LiveData value in one of two ways, picked by type. Type 0 expects a
 * CourseDetailsObject and a LearnFragment, and passes a non-null value to populateCourseSection
 * with the up-next recycler, title, subtitle and container. Any other type expects a list and an
 * ObjectRef that wraps an ArrayList, and appends up to four items from a non-empty list. A
 * mismatched value or fragment fails with ClassCastException.
 */
package com.valmerix.fragment

import androidx.lifecycle.Observer
import com.valmerix.datamodels.CourseDetailsObject
import java.io.Serializable

class TypedChangeObserver(
    val type: Int, val fragment: Any
) : Observer<Any?> {
    override fun onChanged(response: Any?) {
        when (type) {
            0 -> {
                val courseDetailsObject = response as CourseDetailsObject?
                if (courseDetailsObject != null) {
                                        val learnFragment = fragment as LearnFragment
                    LearnFragment.populateCourseSection(
                        learnFragment,
                        courseDetailsObject,
                        learnFragment.binding.upNext.courseRecycler

                        ,
                        learnFragment.binding.upNext.title,
                        learnFragment.binding.upNext.subtitle,
                        learnFragment.binding.upNext.courseContainer
                    )
                }
            }

            else -> {
                val list: ArrayList<Any?>?
                list = response as ArrayList<Any?>?
                if (list != null && list.size != 0) {
                    // Keeps at most the first four items
                    if (list.size > 4) {
                        // Appends without clearing, so each emission adds to what earlier ones
                        // left. For example, a list of 6 adds items 0 to 3, and a later list of 2
                        // brings the total to 6.
                        val objectRef = fragment as kotlin.jvm.internal.Ref.ObjectRef<*>
                        (objectRef.element as ArrayList<Any?>)
                            .addAll(list.subList(0, 4))
                    } else {
                        val objectRef = fragment as kotlin.jvm.internal.Ref.ObjectRef<*>
                        (objectRef.element as ArrayList<Any?>).addAll(list)
                    }
                }
            }
        }
    }
}
