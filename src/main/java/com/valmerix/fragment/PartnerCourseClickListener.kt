/*
 * Item-click callback for two LearnFragmentNew lists, chosen by mode. Mode 0 opens a partner
 * course when the network is available and the position is inside partnerCourses. It logs the
 * click and hands the course's id, image, title and type to NavigationUtil.openCourse. Other modes
 * store the position on the fragment and forward it to onCategorySelected.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.util.CommonUtil
import com.valmerix.base.BaseBindingFragment
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.Course
import com.valmerix.util.NavigationUtil

// mode 0: partner course clicks; any other mode: category selection.
class PartnerCourseClickListener(
    private val fragment: LearnFragmentNew,
    private val mode: Int
) : ItemClickCallback2 {
    override fun onItemClick(position: Int, v: View?) {
        when (mode) {
            0 -> {
                val activity = fragment.requireActivity()
                if (!BaseBindingFragment.isNetworkAvailable(activity)) {
                    CommonUtil.showNoInternet(activity)
                } else if (position > -1) {
                    val partnerCourses = fragment.partnerCourses!!
                    if (position < partnerCourses.size) {
                        fragment.firebaseAnalytics!!.logEvent("LearnScr_PartnerCourses_Click", null)
                        val course: Course = partnerCourses[position]
                        NavigationUtil.openCourse(
                            fragment.requireActivity(),
                            course.getCourseId(),
                            course.getImage(),
                            course.getTitle(),
                            course.getCourseType()
                        )
                    }
                }
            }
            else -> {
                // The position is recorded before onCategorySelected is called, with no range
                // check in this class.
                fragment.selectedCategoryPosition = position
                fragment.onCategorySelected(position)
            }
        }
    }
}
