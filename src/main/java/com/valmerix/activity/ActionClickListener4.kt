/*
 * Routes a click to an action chosen by kind, casting target to the type that action needs. The
 * actions are finishing an app update, closing screens or dialogs, opening course, category,
 * payment or sign-up screens, toggling the viewed filters of document and video lists, and
 * expanding a purchases list. One class serves many views by pairing a target object with a kind
 * number fixed at construction. The pairing must match, because a wrong target type makes the cast
 * throw ClassCastException at click time. Kinds 0 to 11 have their own branches, and any other
 * kind forwards the click to a Bank.
 */
package com.valmerix.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.R
import com.valmerix.adapter.CourseGridAdapter
import com.valmerix.databinding.MyPurchasesBinding
import com.valmerix.fragment.DocumentFragment
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.fragment.VideoFragment
import com.valmerix.signin_signup.ui.NewSignUpActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.payu.custombrowser.Bank

/**
 * target receives the action and kind selects the branch in onClick; both stay fixed for the
 * listener's lifetime.
 */
class ActionClickListener4(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as HomeActivity).appUpdateManager.completeUpdate()
            }
            1 -> {
                (target as RecommendedDocActivity).handleBackClick()
            }
            2 -> {
                (target as ViewAnswersActivity).finish()
            }
            3 -> {
                val adapter = target as CourseGridAdapter
                val filterCategory = adapter.filterCategory
                // The "all" check ignores case, so "All" also opens the recommended list, while
                // the category match below compares names exactly.
                val showsAll = filterCategory.equals("all", true)
                val categories = adapter.categories
                val preferences = adapter.preferences
                val activity = adapter.activity
                if (showsAll) {
                    // With no network, the no-internet notice is shown and no screen opens.
                    if (!CommonUtil.isNetworkAvailable(activity)) {
                        CommonUtil.showNoInternet(activity)
                    } else {
                        val intent = Intent(activity, RecommendedCourseActivity::class.java)
                        // Categories reach RecommendedCourseActivity through preferences as JSON
                        // under CAT_ARRAYLIST, not as an intent extra. They are written only when
                        // the adapter's showAll flag is set and preferences exist; otherwise the
                        // stored value is left unchanged.
                        if (adapter.showAll && preferences != null) {
                            val editor = preferences.edit()
                            if (editor != null) {
                                val json = Gson().toJson(categories)
                                val putString = editor.putString("CAT_ARRAYLIST", json)
                                putString?.apply()
                            }
                        }
                        activity.startActivity(intent)
                    }
                } else {
                    var selected: Int? = null
                    if (categories != null) {
                        // indexOfFirst gives -1 when no category name equals filterCategory
                        // exactly: filter "Science" over [Math, Science] gives 1, while "science"
                        // gives -1. selected stays null when categories is null.
                        selected = categories.indexOfFirst {
                            it.getCatName() == filterCategory
                        }
                    }
                    val bundle = Bundle()
                    // With a nonzero limit, the IDs come from preferences (default "0") and preferences must
                    // be non-null. Otherwise the matched category supplies them, and with no match
                    // the bundle stays empty.
                    if (adapter.limit != 0) {
                        bundle.putString("catId", preferences!!.getString("catId", "0"))
                        bundle.putString("catName", preferences.getString("catName", "0"))
                    } else {
                        if (categories != null) {
                            if (selected != null && selected != -1) {
                                if (selected < categories.size) {
                                    bundle.putString("catId", "" + categories[selected].getCatId())
                                    bundle.putString("catName", categories[selected].getCatName())
                                }
                            }
                        }
                    }
                    // CategoryCourseActivity opens in every non-"all" case, even when the bundle
                    // is empty.
                    activity.startActivity(
                        Intent(activity, CategoryCourseActivity::class.java).putExtras(
                            bundle
                        )
                    )
                }
            }
            4 -> {
                val fragment = target as DocumentFragment
                // The viewed chip toggles. The first tap selects it, clears the not-viewed chip
                // and filters the adapter with "1". A tap while it is selected clears both chips
                // and restores the full documentList.
                if (!fragment.binding.tvViewedFilter.isSelected) {
                    fragment.binding.tvViewedFilter.setSelected(true)
                    fragment.binding.tvNotViewedFilter.setSelected(false)
                    fragment.adapter.filter.filter("1")
                    fragment.firebaseAnalytics.logEvent("SubCourse_doc_fltr_viewed_click", null)
                } else {
                    fragment.binding.tvViewedFilter.setSelected(false)
                    fragment.binding.tvNotViewedFilter.setSelected(false)
                    fragment.adapter.updateItems(fragment.documentList)
                    // Restoring the full list also resets the views to list visible and no-data
                    // hidden, whatever their earlier state.
                    fragment.binding.rvDocuments.visibility = View.VISIBLE
                    fragment.binding.layoutNoData.noDataLayout.visibility = View.GONE
                }
            }
            5 -> {
                val fragment = target as QuizScoreFragment
                fragment.incorrectDialog?.dismiss()
                // The pager moves only while the fragment is attached to an activity, which is
                // cast to TestResultActivity; index 1 is the second page. The event is logged
                // either way.
                if (fragment.activity != null) {
                    (fragment.activity as TestResultActivity).binding.viewPager.setCurrentItem(1)
                }
                fragment.analytics.logEvent("TestResultScr_practice_incorrect_sol", null)
            }
            6 -> {
                val fragment = target as VideoFragment
                // Mirrors kind 4 for videos, keyed on the not-viewed chip and the filter value
                // "0".
                if (!fragment.binding.tvNotViewed.isSelected) {
                    fragment.binding.tvViewed.isSelected = false
                    fragment.binding.tvNotViewed.isSelected = true
                    fragment.firebaseAnalytics.logEvent("SubCourse_vid_fltr_notViewed_click", null)
                    fragment.adapter.filter.filter("0")
                } else {
                    fragment.binding.tvViewed.isSelected = false
                    fragment.binding.tvNotViewed.isSelected = false
                    fragment.adapter.updateItems(fragment.videoList)
                    fragment.binding.rvVideos.visibility = View.VISIBLE
                    fragment.binding.layoutEmpty.noDataLayout.visibility = View.GONE
                }
            }
            7 -> {
                AnalysisFragNewKot.onBottomSheetClick(target as BottomSheetDialog, view)
            }
            8 -> {
                val activity = target as MyPurchasesActivityK
                // Setting visibleCount to the list size shows every item, so the view-more button
                // has nothing left to reveal.
                activity.myExamAdapter!!.visibleCount = activity.myExamList.size
                (activity.binding as MyPurchasesBinding).tvViewMoreBuyTogether.visibility = View.GONE
                // The full rebind makes the adapter apply the new visibleCount.
                activity.myExamAdapter!!.notifyDataSetChanged()
            }
            9 -> {
                val activity = target as NewCompProfileActivity
                // The payment source is logged before the payment screen opens. catId and catName
                // are sent as nulls, and courseId as "0".
                CommonUtil.logPaymentSource(activity, "Other Profile Infinity Text")
                val bundle = Bundle().apply {
                    putString("catId", null)
                    putString("catName", null)
                    putString("courseId", "0")
                    putString("source", "Other User Profile")
                    putString("ad_text", activity.getString(R.string.valmerix_infinity_member))
                }
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                activity.firebaseAnalytics.logEvent("OtherProfile_infinity_user_text", null)
            }
            10 -> {
                (target as Dialog).dismiss()
            }
            11 -> {
                val activity = target as Activity
                activity.startActivity(Intent(activity, NewSignUpActivity::class.java))
            }
            else -> {
                (target as Bank).onClick(view)
            }
        }
    }
}
