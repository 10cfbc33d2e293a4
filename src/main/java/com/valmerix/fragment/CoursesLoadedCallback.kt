/*
 * Fills the included-courses card of a LearnFragmentNew from a loaded course list. The card is
 * made visible first. A non-empty list gives the fragment its size and the list itself, sets a
 * headline from the size and catName, saves the size to preferences and passes the list to
 * setupCourseGrid. An empty list hides the card again.
 */
package com.valmerix.fragment

import android.view.View
import android.widget.TextView
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.Course

class CoursesLoadedCallback(val learnFragment: LearnFragmentNew) : (ArrayList<Course>) -> Unit {
    override fun invoke(courses: ArrayList<Course>) {
        courses.size.toString()
        (learnFragment.requireBinding() as LearnFragmentBinding).includedCoursesCard.container.visibility = View.VISIBLE
        if (courses.isNotEmpty()) {
            val count = courses.size
            learnFragment.includedCoursesCount = courses.size
            learnFragment.subCourses  = courses

            // A single course gets its own wording, and only catName is filled into it.
            if (count == 1) {
                setFormattedText(
                    arrayOf<Any?>(learnFragment.catName), 1,
                    "Unlock 1 course for %s with one plan",
                    (learnFragment.requireBinding() as LearnFragmentBinding).includedCoursesCard.tvUnlockCourses
                )
            } else {
                setFormattedText(
                    arrayOf<Any?>(learnFragment.includedCoursesCount, learnFragment.catName), 2,
                    "Unlock %s+ courses for %s with one plan",
                    (learnFragment.requireBinding() as LearnFragmentBinding).includedCoursesCard.tvUnlockCourses
                )
            }

            // The key is categoryId followed by "includedCoursesSize", e.g.
            // "12includedCoursesSize", and the count is stored as a String.
            learnFragment.preferences!!.edit()
                .putString(
                    learnFragment.categoryId + "includedCoursesSize",
                    learnFragment.includedCoursesCount.toString()
                ).apply()
            learnFragment.setupCourseGrid(courses)
        } else {
            (learnFragment.requireBinding() as LearnFragmentBinding).includedCoursesCard.container.
                visibility = View.GONE
        }
    }
}

/** Sets the view's text to the format filled with the first count of the arguments. */
private fun setFormattedText(args: Array<Any?>, count: Int, format: String, view: TextView) {
    // copyOf(count) keeps the first count arguments and pads with nulls if count is larger than
    // the array. For example, two arguments with count 1 leave only the first.
    view.text = String.format(format, *args.copyOf(count))
}
