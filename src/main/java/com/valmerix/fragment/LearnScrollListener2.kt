package com.valmerix.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.base.BaseBindingFragment
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.util.DateUtil
import com.valmerix.viewmodels.CourseDetailViewModel

class LearnScrollListener2(val learnFragment: LearnFragmentNew) :
    ItemClickCallback2,
    NestedScrollView.d{
    /**
     * Computes scroll depth and logs milestone and section-view events, each guarded by a fragment
     * flag so it fires only while that flag is false. It also shows or hides the coupon banner
     * based on which sections are visible.
     */
    override fun c(view: NestedScrollView, scrollY: Int, oldScrollY: Int) {
        // Example: a child height of 2000 and scrollY of 600 give 30%, which logs the 25%
        // milestone. A zero-height child gives NaN or Infinity, which matches none of the ranges.
        val contentHeight = view.getChildAt(0).height.toDouble()
        val scrolledScreen = scrollY.toDouble()
        val scrollPercentage = (scrolledScreen / contentHeight) * 100
        val analytics = learnFragment.analytics

        // Each scroll depth milestone is logged only once
        if (scrollPercentage >= 25 && scrollPercentage < 50 && !learnFragment.reached25) {
            analytics!!.logEvent("Learn_Screen_25_Scroll", null)
            learnFragment.reached25 = true
        } else if (scrollPercentage >= 50 && scrollPercentage < 100 && !learnFragment.reached50) {
            analytics!!.logEvent("Learn_Screen_50_Scroll", null)
            learnFragment.reached50 = true
        } else if (scrollPercentage == 100.0 && !learnFragment.reached100) {
            analytics!!.logEvent("Learn_Screen_100_Scroll", null)
            learnFragment.reached100 = true
        }
        // One rect is reused throughout. It is first filled with topScoringAdapter's hit rect,
        // then overwritten by each getLocalVisibleRect call below, and only the Boolean results
        // drive the checks.
        val rect = Rect()
        val linearLayout = learnFragment.binding.topScoringAdapter
        linearLayout.getHitRect(rect)
        // skipRefresh is set to true further down whenever the couponHideSection is visible. After
        // that, seeing the my-courses header or list brings the banner back.
        if ((learnFragment.binding.profileImageUrl.myCoursesHeader.getLocalVisibleRect(rect) ||
                    learnFragment.binding.profileImageUrl.myCoursesList.getLocalVisibleRect(rect)) &&
            learnFragment.skipRefresh
        ) {
            learnFragment.binding.couponBanner.cvCoupon.visibility = View.VISIBLE

            if (!learnFragment.userCacheManager!!.isSubscribed()) {
                learnFragment.binding.couponBanner.cvCoupon.visibility = View.VISIBLE
                // A non-empty PERCENTAGE_OFF is used; otherwise the value comes from
                // converted_coupon_amount.
                var amount = learnFragment.preferences!!.getString("PERCENTAGE_OFF", "")
                if (amount!!.isEmpty()) {
                    amount = learnFragment.preferences!!.getString("converted_coupon_amount", "")
                } else {
                    amount = learnFragment.preferences!!.getString("PERCENTAGE_OFF", "")
                }
                learnFragment.binding.couponBanner.tvCouponText.text =
                    "FLAT $amount off valid till ${DateUtil.getOfferValidTill()}"
                learnFragment.binding.couponBanner.tvCouponAction.setOnClickListener(
                    LearnClickListener(learnFragment,0)
                )

                learnFragment.binding.couponBanner.rlCoupon.setOnClickListener(
                    CouponClickListener2()
                )
            } else {
                learnFragment.binding.couponBanner.cvCoupon.visibility = View.GONE
            }
        }

        // If this section and the my-courses area are both visible in the same event, the banner
        // shown above is hidden again here.
        if (learnFragment.binding.couponHideSection.sectionView.getLocalVisibleRect(rect)) {
            learnFragment.skipRefresh = true
            learnFragment.binding.couponBanner.cvCoupon.visibility = View.GONE
        }

        if (learnFragment.binding.recentlyViewed.clRecentlyViewed.getLocalVisibleRect(rect) && !learnFragment.recentlyViewedLogged) {
            learnFragment.recentlyViewedLogged = true
            analytics!!.logEvent("Learn_Screen_RecentViewed_Visibl", null)
        }


        // g() is called on every scroll event while the section is visible, with no once-only
        // flag.
        if (learnFragment.binding.animationSection.sectionView.getLocalVisibleRect(rect)) {
            (learnFragment.binding.animationSection.lottieView as LottieAnimationView).g()
        }



        // isDataLoaded and isLoaded act as the once-only flags for the schedule-call and
        // invite-friend events.
        if (learnFragment.binding.firebaseAnalytics.clScheduleCall.getLocalVisibleRect(rect)) {
            if (!learnFragment.isDataLoaded) {
                learnFragment.isDataLoaded = true
                analytics!!.logEvent("Learn_scheduleCall_popup_view", null)
            }
        }

        if (learnFragment.binding.watermarkFooter.llFooter.getLocalVisibleRect(rect)) {
            if (!learnFragment.footerLogged) {
                analytics!!.logEvent("LearnScr_Watermark_Footer", null)
                learnFragment.footerLogged = true
            }
        }

        if (learnFragment.binding.inviteFriend.inviteLayout.getLocalVisibleRect(rect)) {
            if (!learnFragment.isLoaded) {
                learnFragment.isLoaded = true
                analytics!!.logEvent("LearnScr_invite_friend_view", null)
            }
        }

        if (learnFragment.binding.streaksView.getLocalVisibleRect(rect)) {
            if (!learnFragment.streaksLogged) {
                learnFragment.streaksLogged = true
                analytics!!.logEvent("LearnScr_streaks_view", null)
            }
        }

        if (learnFragment.binding.userInfo.otherOptions.getLocalVisibleRect(rect)) {
            if (!learnFragment.otherOptionsLogged) {
                learnFragment.otherOptionsLogged = true
                analytics!!.logEvent("LearnScr_other_options_view", null)
            }
        }

        if (learnFragment.binding.rated5List.cvEmoney.getLocalVisibleRect(rect)) {
            if (!learnFragment.emoneyLogged) {
                analytics!!.logEvent("LearnScr_Emoney_view", null)
                learnFragment.emoneyLogged = true
            }
        }

        if (learnFragment.binding.alertDialog.llImproveWeakness.getLocalVisibleRect(rect)) {
            if (!learnFragment.weaknessLogged) {
                analytics!!.logEvent("LearnScr_improve_weakness_view", null)
                learnFragment.weaknessLogged = true
            }
        }

        // updateExamBanner runs on every scroll event while the footer is visible, unlike the
        // footer log above, which is flag-guarded.
        if (learnFragment.binding.watermarkFooter.llFooter.getLocalVisibleRect(rect)) {
            learnFragment.updateExamBanner()
        }
    }

    /**
     * Handles a click on a course in the my-courses list. It moves the course to the front,
     * records it for practice and revise, prefetches it and its neighbours, observes its details,
     * and fetches data when online.
     */
    override fun onItemClick(i: Int, view: View?) {
        if (i <= -1 || i >= learnFragment.courseMap.size) {
            return
        }
        // The position selects an id from courseIds, and the id selects the course from courseMap.
        // course!! throws if that id has no entry.
        val course = learnFragment.courseMap[learnFragment.courseIds[i]]
        course!!
        learnFragment.analytics!!.logEvent(
            "Learn_Screen_MyCourse_Click",
            Bundle().apply { putString("Clicked_Index", "$i") }
        )
        // The clicked course moves to the front of the list
        learnFragment.courses2!!.remove(course)
        learnFragment.courses2!!.add(0, course)
        learnFragment.preferences!!.edit().putString("practiceReviseCourseId", course.getCourseId()).apply()
        learnFragment.preferences!!.edit().putString("practiceReviseCourseName", course.getTitle()).apply()
        learnFragment.preferences!!.edit().putString("practiceReviseCourseImage", course.getImage()).apply()

        // Prefetch exceptions are printed and swallowed, so the details observation and network
        // fetch below still run.
        try {
            DateUtil.prefetchCourse(
                learnFragment.requireActivity(),
                course
            )
            val courses = learnFragment.courses2
            courses?.let {
                if (it.size > i) {
                    // Neighbours are read from the reordered list. For example, if courses2 was
                    // [A,B,C,D,E] and C at index 2 was clicked, the list becomes [C,A,B,D,E], and
                    // D, E and null are passed.
                    DateUtil.prefetchNextCourses(
                        learnFragment.requireActivity(),
                        it[i + 1],
                        if (it.size > i + 2) it[i + 2] else null,
                        if (it.size > i + 3) it[i + 3] else null
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A new view model is created on every click. Its courseDetails LiveData is observed with
        // the fragment as lifecycle owner, through a wrapper around CourseDetailsObserver.
        val courseDetailViewModel = CourseDetailViewModel(learnFragment.requireContext(), course.getCourseId())
        courseDetailViewModel.courseDetails.observe(
            learnFragment,
            LearnFragmentNew.LiveDataObserverWrapper(
                CourseDetailsObserver(learnFragment, course, courseDetailViewModel)
            )
        )

        // Without a network the method stops here, after the details observer has already been
        // registered.
        if (!BaseBindingFragment.isNetworkAvailable(learnFragment.requireContext())) return
        val ids = ArrayList<String>()
        val courses = learnFragment.courses2
        // A null list or null id yields "0" as the id. At most two ids are sent: the one at i and,
        // if present, the one after it.
        val idFirst = courses?.get(i)?.getCourseId() ?: "0"
        ids.add(idFirst)
        if (i + 1 < (courses?.size ?: 0)) {
            val idSecond = courses?.get(i + 1)?.getCourseId() ?: "0"
            ids.add(idSecond)
        }
        DateUtil.prefetchCourseData(
            learnFragment.requireActivity(),
            learnFragment.userCacheManager!!,
            ids
        )
    }

}
