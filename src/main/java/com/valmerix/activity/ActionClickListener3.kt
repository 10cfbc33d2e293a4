/*
 * Routes a click to one of eleven actions chosen by `mode`, casting `target` to the type that
 * action needs, so a mismatched pair fails with ClassCastException at click time. The actions
 * cover closing the assistant screen with a result, filtering the document list, sharing a course,
 * navigating from quiz results, showing the UPI help popup, restarting flash cards, requesting or
 * sharing an invite coupon, and expanding the gift plan list. Modes 1 and 7 hand the clicked view
 * to static handlers on the target's class. Every other mode ignores the view and reads or changes
 * fields on the target directly.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast
import com.valmerix.Course.SubCourseActivity
import com.valmerix.R
import com.valmerix.adapterk.ItemAdapter
import com.valmerix.databinding.ActivityFlashCardBinding
import com.valmerix.databinding.FragmentSelectPlanBinding
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.fragment.UpiPaymentFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.activities.CouponCodeCallback
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

/**
 * One instance serves one button: `mode` picks the branch and `target` must be the object that
 * branch casts to. Any mode above 10 falls to the plan-list branch.
 */
class ActionClickListener3(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {
    /**
     * Only modes 1 and 7 use `view`, and both force it non-null.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 ->{
                // Mode 0 sets an OK result carrying `result_key = true` before finishing, so the
                // activity that started this screen receives the result.
                val activity = target as AskValmerixAi
                val resultIntent = Intent()
                resultIntent.putExtra("result_key", true)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
                return
            }
            1 -> {
                // Mode 1 passes the holder object and the clicked view to the content screen's
                // static feedback-sheet handler.
                ContentDisplayActivity.showFeedbackSheetClick47(target as Ref.ObjectRef<*>, view!!)
            }
            2 -> {
                // Mode 2 selects the "all documents" filter. It flips both filter tabs, sets the
                // flag on the adapter and on the activity, then redraws the list. Both
                // `documentAdapter` and `firebaseAnalytics` must already be set, or the `!!`
                // throws.
                val activity = target as HeaderSingleViewActivity
                activity.binding.tvFilterAll.isSelected = true
                activity.binding.tvFilterOther.isSelected = false
                activity.documentAdapter!!.showAllDocs = true
                activity.isAllDocsSelected = true
                activity.documentAdapter!!.notifyDataSetChanged()
                activity.firebaseAnalytics!!.logEvent("LearnScr_header_allDocs_fltr", null)
            }
            3 -> {
                val adapter = target as ItemAdapter
                // Mode 3 forwards to the adapter's listener. If no listener is set, the click does
                // nothing.
                adapter.listener?.onNext()
            }
            4 -> {
                val fragment = target as CourseSubFragment
                // Mode 4 dismisses the share dialog before logging and sharing.
                fragment.shareDialog.dismiss()
                CommonUtil.logShareEvent(fragment.requireActivity(), "Course Screen WhatsApp Share")
                // The click is logged as share kind 3. With no share URL it falls back to
                // shareCourse(1, 16, true).
                fragment.logShareClick(3)
                // `TextUtils.isEmpty` is true for both null and "", so either sends the share
                // through `shareCourse` instead of the screenshot path.
                if (TextUtils.isEmpty(fragment.shareUrl)) {
                    fragment.shareCourse(1, 16, true)
                } else {
                    fragment.takeAndShareScreenshot(1, fragment.shareUrl)
                }
            }
            5 -> {
                val fragment = target as QuizScoreFragment
                fragment.analytics.logEvent("TestResultScr_view_all_click", null)
                // A course id counts only when it is non-empty and not "0" or "-1". Sub-course
                // takes priority over course. For example, subCourseId "-1" with courseId "42"
                // opens course "42". If neither id counts, the "view all" link is hidden instead.
                if (!TextUtils.isEmpty(fragment.subCourseId) && !fragment.subCourseId.equals(
                        "0",
                        ignoreCase = true
                    ) && !fragment.subCourseId.equals("-1", ignoreCase = true)
                ) {
                    // The sub-course screen receives the sub-course id as `courseId` and the
                    // parent id as `baseCourseId`, together with the infinity flag.
                    val bundle = Bundle()
                    bundle.putString("courseId", fragment.subCourseId)
                    bundle.putString("baseCourseId", fragment.courseId)
                    bundle.putBoolean("isInfinity", fragment.isInfinity)
                    fragment.startActivity(
                        Intent(
                            fragment.activity,
                            SubCourseActivity::class.java
                        ).putExtras(bundle)
                    )
                } else if (!TextUtils.isEmpty(fragment.courseId) && !fragment.courseId.equals(
                        "0",
                        ignoreCase = true
                    ) && !fragment.courseId.equals("-1", ignoreCase = true)
                ) {
                    NavigationUtil.openCourse(fragment.activity, fragment.courseId)
                } else {
                    fragment.binding.upNext1.tvViewAll.visibility = View.GONE
                }
            }
            6 -> {
                val fragment = target as UpiPaymentFragment
                // Mode 6 inflates the UPI help layout with no parent. Its root must be a
                // RelativeLayout because of the cast below.
                val view = LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.upi_helper, null, false)
                val closeButton = R.id.close_button
                // The close button is required. If it is absent, this throws with the resource
                // name, the same check a generated view binding performs.
                val imgClose = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, closeButton) as ImageView?
                if (imgClose == null) {
                    val missingId = view.resources.getResourceName(closeButton)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
                val rlPopup = view as RelativeLayout

                // Holding the window in an ObjectRef lets the close button's ViewClickListener
                // (mode 12) reach this same window.
                val popupWindow = Ref.ObjectRef<PopupWindow>()
                // -1 by -1 is MATCH_PARENT in both directions, so the popup covers the screen.
                // `true` makes it focusable.
                popupWindow.element = PopupWindow(rlPopup, -1, -1, true)
                imgClose.setOnClickListener(ViewClickListener(popupWindow, 12))
                // Gravity 17 is CENTER. The popup is anchored to the fragment's root layout.
                popupWindow.element!!.showAtLocation(fragment.binding.layoutRoot, 17, 0, 0)

            }
            7 -> {
                // Mode 7 delegates to the analysis fragment's static click handler with the
                // clicked view.
                AnalysisFragNewKot.handleViewClick(target as AnalysisFragNewKot, view!!)
            }
            8 -> {
                // Mode 8 restarts flash cards. The pager returns to the first card before the job
                // is relaunched, so the new run starts from card 0.
                val fcan = target as FlashCardActivityNew
                (fcan.getViewBinding() as ActivityFlashCardBinding).vPagerFlashCard.currentItem = 0
                fcan.launchFlashCardJob()
                fcan.firebaseAnalytics.logEvent("FlashCard_restart_btn_click", null)
            }
            9 -> {
                val kot = target as EditProfileActivityKot
                // Mode 9 closes the confirmation dialog if one is showing.
                kot.confirmDialog?.dismiss()
            }
            10 -> {
                val activity = target as NewCompProfileActivity
                // Mode 10 shares an invite. With no stored coupon code, it only requests one
                // through CouponCodeCallback and shares nothing on this tap. Once a code is
                // stored, the invite text is shared.
                FirebaseAnalytics.getInstance(activity).logEvent("Otherprofile_invite_friend_click",null)
                if(TextUtils.isEmpty(activity.defaultSharedPref.getString("user_coupon_code", ""))){
                    val hashMap = CommonParams.Builder()
                    hashMap.add(activity.userCacheManager.getToken(),"token")
                    hashMap.add("YOUR_API_KEY","apiKey")
                    val commonParams = CommonParams(hashMap)
                    RestClient.getApiService().getUserSpecificCouponCode(commonParams.map).enqueue(CouponCodeCallback(activity))
                }else if(TextUtils.isEmpty(activity.defaultSharedPref.getString("user_coupon_code", ""))) {
                    Toast.makeText(activity,R.string.something_went_wrong,Toast.LENGTH_SHORT).show()
                }else {
                    // The stored coupon code is appended as the store link's `referrer` value.
                    val url = "Hey, I am using the Learnly app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.learnly.app&referrer=${activity.defaultSharedPref.getString("user_coupon_code","")}"
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, url)
                    // Wrapping the intent in a chooser asks the user to pick an app each time.
                    activity.startActivity(Intent.createChooser(intent, "Share using"))
                }
            }
            else -> {
                // Any other mode toggles the gift plan list between expanded and collapsed.
                val fragment = target as SelectPlanFragment
                fragment.firebaseAnalytics.logEvent("Popup_gift_select_plan_viewAllPlan_click", null)
                val planAdapter = fragment.planAdapter
                if (planAdapter != null) {
                    planAdapter.isExpanded = !planAdapter.isExpanded
                }
                // With no adapter, nothing toggles and the label falls back to "View More" with a
                // down arrow.
                if (planAdapter != null && planAdapter.isExpanded) {
                    (fragment.binding!! as FragmentSelectPlanBinding).tvViewAll.text = "View Less"
                    (fragment.binding!! as FragmentSelectPlanBinding).tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_up_blue,
                        0
                    )
                } else {
                    (fragment.binding!! as FragmentSelectPlanBinding).tvViewAll.text = "View More"
                    (fragment.binding!! as FragmentSelectPlanBinding).tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_down_blue,
                        0
                    )
                }
                // The adapter is refreshed so it re-reads `isExpanded` and shows more or fewer
                // plans.
                fragment.planAdapter?.notifyDataSetChanged()
            }
        }
    }
}
