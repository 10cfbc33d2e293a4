/*
 * Rebuilds the category chips and the enrolled course list after a category filter is picked. When
 * the fragment flags an all-categories entry, allCategories is rebuilt from catSegregationData,
 * collapsed by name, and the chip row is shown or hidden. Then the category adapter's selection is
 * cleared, courses2 is filtered by category name and cleared of duplicate ids, and a new
 * CourseCategoryAdapter is attached before setupCourses(false) runs. All state lives on the
 * fragment, so this runnable changes its lists and views in place.
 */
package com.valmerix.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.CourseCategoryAdapter
import com.valmerix.datamodels.CourseDictionary

// Applies the category filter at the given position to the enrolled courses list.
class CourseFilterRunnable(
    private val fragment: LearnFragmentNew,
    private val position: Int
) : Runnable {
    override fun run() {
        // The chip list is rebuilt only when the fragment has an all-categories entry; otherwise
        // only the course list below is refreshed.
        if (fragment.hasAllCategoriesCategory) {
            val catSegregationData = fragment.catSegregationData
            // Null or empty segregation data leaves allCategories as it was, so the previous chips
            // stay.
            if (catSegregationData != null && catSegregationData.size > 0) {
                fragment.allCategories!!.clear()
                for (data in fragment.catSegregationData!!) {
                    // Position 0, the all choice, copies every segregation entry.
                    if (position == 0) {
                        val allCategoriesOfInterest = CourseDictionary.UserCategoriesOfInterest()
                        allCategoriesOfInterest.setDefaults()
                        allCategoriesOfInterest.setCatId(data.catid)
                        allCategoriesOfInterest.setCatName(data.name)
                        fragment.allCategories!!.add(allCategoriesOfInterest)
                    }
                    // For any position, the entry whose id equals the selected category of
                    // interest is added, so position must index categoriesOfInterest; at position
                    // 0 this can add a second copy of one category, which the name dedup below
                    // removes.
                    if (fragment.categoriesOfInterest!![position].getCatId() ==
                        data.catid
                    ) {
                        val allCategoriesOfInterest = CourseDictionary.UserCategoriesOfInterest()
                        allCategoriesOfInterest.setDefaults()
                        allCategoriesOfInterest.setCatId(data.catid)
                        allCategoriesOfInterest.setCatName(data.name)
                        fragment.allCategories!!.add(allCategoriesOfInterest)
                    }
                }
                fragment.allCategories!!.size.toString()
                // Visibility is decided before the dedup, which cannot empty a non-empty list, so
                // the decision still holds afterwards.
                if (fragment.allCategories!!.size > 0) {
                    fragment.binding.myCoursesLayout.rvCategories.setVisibility(View.VISIBLE)
                    fragment.binding.myCoursesLayout.categoryDivider.setVisibility(View.VISIBLE)
                    fragment.hasCategoryCards = true
                } else {
                    fragment.binding.myCoursesLayout.rvCategories.setVisibility(View.GONE)
                    fragment.binding.myCoursesLayout.categoryDivider.setVisibility(View.GONE)
                    fragment.hasCategoryCards = false
                }
                // keep the first entry for each category name
                val uniqueList = fragment.allCategories?.distinctBy { it.getCatName() }
                // Clearing and refilling keeps the same list object, so code holding a reference
                // to it sees the new contents.
                fragment.allCategories!!.clear()
                fragment.allCategories!!.addAll(uniqueList!!)

                // The adapter may not exist yet on this path, so it is only notified when present.
                if (fragment.categoryAdapter != null) fragment.categoryAdapter!!.notifyDataSetChanged()
            }
        }

        (fragment.categoryAdapter!!).selectedPosition = -1
        (fragment.categoryAdapter!!).notifyDataSetChanged()

        // When the view-more layout is showing, it is hidden, and if courses2 holds more than
        // eight items then enrolledCourses[8] is marked selected.
        if (fragment.binding.myCoursesLayout.viewMoreLayout.getVisibility() == View.VISIBLE) {
            if (fragment.courses2!!.size > 8) fragment.enrolledCourses!![8].setSelected(
                true
            )
            fragment.binding.myCoursesLayout.viewMoreLayout.setVisibility(View.GONE)
        }
        fragment.binding.myCoursesLayout.coursesLayout.setVisibility(View.VISIBLE)
        // "all" is the filter name for position 0; other positions pass the selected category's
        // name to filterCoursesBySubject.
        var selectedFilter = "all"
        if (position != 0) selectedFilter =
            fragment.categoriesOfInterest!![position].getCatName()

        fragment.courses2 = fragment.filterCoursesBySubject(selectedFilter)

        // Keeps the first course for each id, for example ids [5, 7, 5] become [5, 7].
        val listWithoutDuplicates = fragment.courses2!!.distinctBy {
            it.getId()
        }
        fragment.courses2!!.clear()
        fragment.courses2!!.addAll(listWithoutDuplicates)
        fragment.courses2!!.size.toString()
        fragment.isFilterApplied.toString()
        fragment.binding.myCoursesLayout.coursesContainer.setVisibility(View.VISIBLE)
        // A new adapter is created on every filter change, using click listener mode 1, collapsed,
        // and given the selected filter name.
        fragment.courseAdapter =
            CourseCategoryAdapter(
                fragment.requireActivity(),
                fragment.courseMap,
                fragment.courseIds,
                LearnCourseClickListener(fragment, 1)
            )
        fragment.binding.myCoursesLayout.rvCourses.setNestedScrollingEnabled(
            false
        )

        (fragment.courseAdapter!!).isExpanded =
            false
        fragment.binding.myCoursesLayout.rvCourses.setLayoutManager(
            LinearLayoutManager(fragment.requireContext())
        )
        fragment.binding.myCoursesLayout.rvCourses.setAdapter(
            fragment.courseAdapter
        )
        fragment.enrolledCourses!!.size
        (fragment.courseAdapter!!).selectedCategory = selectedFilter
        // Runs after the new adapter and layout manager are attached.
        fragment.setupCourses(false)
        fragment.firebaseAnalytics!!.logEvent("LearnScr_MyCourse_filter_click", null)
    }
}
