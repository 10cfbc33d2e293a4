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
 * b is cast to whatever type each callback needs. It must match both the interface being invoked
 * and mode, or a ClassCastException is thrown.
 */
class CallbackListener(val b: Any, val mode: Int) : SwipeRefreshLayout.OnRefreshListener,
    ItemClickCallback2, CommonDialog.DialogCallback {

    override fun onItemClick(pos: Int, v: View?) {
        when (mode) {
            1 -> {
                val k = b as LearnFragment
                // Clicks are ignored once the fragment is detached, and for negative positions.
                if (k.isAdded && pos > -1) {
                    val courseMap = k.courseMap
                    // Only courseMap's size is checked. courseItems and courses2 are indexed with
                    // the same pos, so they must be at least as long and in the same order.
                    if (pos < courseMap.size) {
                        val course = courseMap[k.courseItems[pos]]
                        val bundle = Bundle()
                        bundle.putString("Clicked_Index", pos.toString())
                        k.analytics!!.logEvent("Learn_Screen_MyCourse_Click", bundle)
                        val courseIds = ArrayList<String>()
                        // This saves the clicked course id plus the next one when it exists. A
                        // missing id is stored as "0".
                        courseIds.add(k.courses2?.get(pos)?.courseId ?: "0")
                        if (pos + 1 < (k.courses2?.size ?: 0)) courseIds.add(
                            k.courses2?.get(pos + 1)?.courseId ?: "0"
                        )
                        DateUtil.saveCourseIds(k.requireActivity(), k.userCacheManager!!, courseIds)
                        NavigationUtil.openCourse(
                            k.requireActivity(),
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
                val k = b as RecommendationsFragment
                k.analytics.logEvent("LearnScr_headerTestScr_recommended_click", null)
                // pos must be a valid index into recommendedTests.
                testAttemptData = k.recommendedTests[pos]
                NavigationUtil.openTest(
                    k.activity, testAttemptData.testId, testAttemptData.courseId, 0, ""
                )
            }
            else -> {
                val k = b as MyPurchasesActivityK
                // Checkout only opens when the network is available.
                if (!CommonUtil.isNetworkAvailable(k)) CommonUtil.showNoInternet(
                    k
                ) else {
                    val bundle = Bundle()
                    bundle.putString("catId", k.catId)
                    bundle.putString("catName", k.catName)
                    // An empty bundleId is sent as 0. Non-numeric text throws
                    // NumberFormatException.
                    bundle.putInt(
                        "bundleId",
                        (if ((k.buyTogetherList[pos] as BundleItem).bundleId.length == 0
                        ) "0" else (k.buyTogetherList[pos] as BundleItem).bundleId).toInt()
                    )
                    bundle.putString("courseId", "0")
                    val i = Intent(k, PaymentBaseActivity::class.java)
                    i.putExtras(bundle)
                    k.startActivity(i)
                }
            }
        }
    }

    override fun onButtonClick() {
        (b as ForgotPasswordActivity).finish()
    }

    /**
     * userProfile is re-read from the cache before reloading. Category selection resets to the
     * first item, the filter resets to "all", and the view scrolls to the top.
     */
    override fun onRefresh() {
        (b as LearnFragment).run {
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
