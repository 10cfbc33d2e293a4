/*
 * Routes list item clicks, dialog button clicks and pull-to-refresh to the screen passed as
 * target. For item clicks, mode 1 opens a course from a LearnFragment, mode 2 opens a recommended
 * test from a RecommendationsFragment, and any other mode starts a bundle payment from
 * MyPurchasesActivityK. A dialog button click finishes a ForgotPasswordActivity, and a refresh
 * resets a LearnFragment's filters and reloads its sections.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valmerix.R
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.commondialog.CommonDialog
import com.valmerix.datamodels.BundleListResponse.BundleItem
import com.valmerix.datamodels.Test
import com.valmerix.signin_signup.ui.ForgotPasswordActivity
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil
import com.valmerix.util.DateUtil
import com.valmerix.util.NavigationUtil

/**
 * target is cast to whatever type each callback needs. It must match both the interface being invoked
 * and mode, or a ClassCastException is thrown.
 */
class CallbackListener(val target: Any, val mode: Int) : SwipeRefreshLayout.OnRefreshListener,
    ItemClickCallback2, CommonDialog.DialogCallback {

    override fun onItemClick(pos: Int, v: View?) {
        when (mode) {
            1 -> {
                val fragment = target as LearnFragment
                // Negative positions are ignored, and a detached fragment is skipped because
                // requireActivity below would throw.
                if (fragment.isAdded && pos > -1) {
                    val courseMap = fragment.courseMap
                    // Only courseMap's size is checked. courseItems and courses2 are indexed with
                    // the same pos, so they must be at least as long and in the same order.
                    if (pos < courseMap.size) {
                        // course is looked up by the item at pos, and course!! throws if courseMap
                        // has no entry for that item.
                        val course = courseMap[fragment.courseItems[pos]]
                        val bundle = Bundle()
                        bundle.putString("Clicked_Index", pos.toString())
                        fragment.analytics!!.logEvent("Learn_Screen_MyCourse_Click", bundle)
                        val courseIds = ArrayList<String>()
                        // Saves the clicked course id and, if one exists, the id that follows it,
                        // using "0" for any missing id. For example, pos 2 with three courses
                        // saves only the third id, and pos 2 with five courses saves the third and
                        // fourth ids.
                        courseIds.add(fragment.courses2?.get(pos)?.courseId ?: "0")
                        if (pos + 1 < (fragment.courses2?.size ?: 0)) courseIds.add(
                            fragment.courses2?.get(pos + 1)?.courseId ?: "0"
                        )
                        DateUtil.saveCourseIds(fragment.requireActivity(), fragment.userCacheManager!!, courseIds)
                        NavigationUtil.openCourse(
                            fragment.requireActivity(),
                            course!!.courseId,
                            course.image,
                            course.title,
                            course.courseType
                        )
                    }
                }
            }
            2 -> {
                val testAttemptData: Test
                val fragment = target as RecommendationsFragment
                fragment.analytics.logEvent("LearnScr_headerTestScr_recommended_click", null)
                // pos is not range-checked here, so a stale position throws
                // IndexOutOfBoundsException.
                testAttemptData = fragment.recommendedTests[pos]
                NavigationUtil.openTest(
                    fragment.activity, testAttemptData.testId, testAttemptData.courseId, 0, ""
                )
            }
            else -> {
                val activity = target as MyPurchasesActivityK
                // When offline, only the no-internet notice is shown and no payment screen opens.
                if (!CommonUtil.isNetworkAvailable(activity)) CommonUtil.showNoInternet(
                    activity
                ) else {
                    val bundle = Bundle()
                    bundle.putString("catId", activity.catId)
                    bundle.putString("catName", activity.catName)
                    // An empty bundleId is sent as 0. Any other non-numeric id makes toInt throw
                    // NumberFormatException.
                    bundle.putInt(
                        "bundleId",
                        (if ((activity.buyTogetherList[pos] as BundleItem).bundleId.length == 0
                        ) "0" else (activity.buyTogetherList[pos] as BundleItem).bundleId).toInt()
                    )
                    bundle.putString("courseId", "0")
                    val i = Intent(activity, PaymentBaseActivity::class.java)
                    i.putExtras(bundle)
                    activity.startActivity(i)
                }
            }
        }
    }

    override fun onButtonClick() {
        (target as ForgotPasswordActivity).finish()
    }

    override fun onRefresh() {
        (target as LearnFragment).run {
            // The cached user data is reread before the category selection is reset to position 0
            // and the course filter to all, and before the load calls run.
            userProfile = userCacheManager!!.userData
            categoryAdapter2!!.selectedPosition = 0
            courseAdapter.selectedCategory = "all"
            loadRecentlyViewed()
            loadEnrolledCourses()
            loadRecommendations()
            scrollView!!.scrollTo(0, 0)
            loadWeakTopicData()
            loadDailyStreak()
            loadBannerAds()
        }
    }
}
