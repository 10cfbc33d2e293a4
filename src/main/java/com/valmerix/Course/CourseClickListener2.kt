/*
 * Dispatches one shared click handler to a screen-specific action. The integer caseId picks a
 * branch, and that branch casts target to the type it expects, then works through that object's
 * view model, bindings or preferences. Most branches do one of two things: log an analytics event
 * and open a payment screen with a Bundle of extras, or update the target's UI state and close a
 * dialog or activity. Only caseId decides the cast, so a listener built with a target of another
 * type throws ClassCastException on click. Any caseId outside 0 to 12 falls to the last branch,
 * which expects the payment library's cancel-reason bottom sheet.
 */
package com.valmerix.Course

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.valmerix.activity.AskValmerixAi
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.ReferralCodeCallback
import com.valmerix.databinding.AdBannerBinding
import com.valmerix.fragment.CodeInputDialog
import com.valmerix.fragment.CoursesForTestFragment
import com.valmerix.fragment.RecommendedCourseFragment
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.payu.custombrowser.Bank

/**
 * Click handler shared by several screens; [caseId] selects the action run on [target].
 */
class CourseClickListener2(
    private val caseId: Int,
    private val target: Any
) : View.OnClickListener {

    /**
     * Only branch 9 uses the clicked view; every other branch acts on target alone.
     */
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val activity = target as CourseActivity
                // The popup click is logged before the network check, so it is counted even
                // offline; the buy event and payment source are logged only when a network is
                // available.
                activity.viewModel.firebaseAnalytics.logEvent(
                    "Course_halfScr_popup_locked_btn_click",
                    null
                )
                if (CommonUtil.isNetworkAvailable(activity.activity)) {
                    activity.viewModel.firebaseAnalytics.logEvent("CourseScr_BuyNow", null)
                    CommonUtil.logPaymentSource(activity.activity, "Course Ad")
                    val extras = Bundle().apply {
                        putString("courseId", activity.viewModel.courseId)
                        putString("source", "Course Ad")
                        // bundleId falls back to 0 when course details have not loaded or hold no
                        // course, and isInfinity below falls back to true when it is unset.
                        putInt(
                            "bundleId",
                            activity.viewModel.courseDetailsLiveData.value?.getCourse()?.getBundleId() ?: 0
                        )
                        putBoolean(
                            "isInfinity",
                            activity.viewModel.isInfinity.value ?: true
                        )
                        putString("ad_text", null)
                        putString("catId", activity.viewModel.catId)
                        // id carries the course id with a cid= prefix; for example, course id 42
                        // gives "cid=42".
                        putString("id", "cid=" + activity.viewModel.courseId)
                    }
                    activity.startActivity(
                        Intent(
                            activity,
                            PaymentBaseActivity::class.java
                        ).apply { putExtras(extras) })
                } else {
                    CommonUtil.showNoInternet(activity.activity)
                }
            }
            1 -> {
                val activity = target as AskValmerixAi
                activity.firebaseAnalytics!!.logEvent("AskAI_chatScr_ask_ques", null)
                // Returns RESULT_OK with result_key false and then finishes, so the calling
                // screen's activity-result handling decides what follows.
                val data = Intent()
                data.putExtra("result_key", false)
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
            2 -> {
                val activity = target as HeaderSingleViewActivity
                // Switches the header to the free filter: the tabs swap selection, the adapter
                // shows only free items, and a full notifyDataSetChanged rebinds every row under
                // the new filter.
                activity.binding.tvAll.isSelected = false
                activity.binding.tvFree.isSelected = true
                activity.adapter!!.showOnlyFree = true
                activity.allSelected = false
                activity.adapter!!.notifyDataSetChanged()
                activity.firebaseAnalytics!!.logEvent("LearnScr_header_free_fltr", null)
            }
            3 -> {
                val plansPurchaseFragment = target as PlansPurchaseFragment
                CommonUtil.logPaymentSource(
                    plansPurchaseFragment.requireActivity(),
                    "Learn Tab Renew Reminder"
                )
                val extras = Bundle().apply {
                    putString("catId", plansPurchaseFragment.subscriptionViewModel.catId)
                    putString("catName", plansPurchaseFragment.subscriptionViewModel.catName)
                    // courseId is the fixed "0" here, so the payment screen gets only the category
                    // and the renew-reminder source.
                    putString("courseId", "0")
                    putString("source", "Learn Tab Renew Reminder")
                    putString("ad_text", "Your Plan expires in ")
                }
                val intent = Intent(
                    plansPurchaseFragment.requireActivity(),
                    PaymentBaseActivity::class.java
                ).apply { putExtras(extras) }
                // REORDER_TO_FRONT is set only when REORDER_TASKS is granted; otherwise the
                // payment screen starts with default flags.
                if (ContextCompat.checkSelfPermission(
                        plansPurchaseFragment.requireActivity(),
                        Manifest.permission.REORDER_TASKS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
                plansPurchaseFragment.startActivity(intent)
            }
            // Delegates entirely to the activity's own onActionClick.
            4 -> {
                (target as RecommendedTestActivity).onActionClick()
            }
            5 -> {
                val callback = target as ReferralCodeCallback
                Log.d(
                    "SubscriptionPaymentActivity_Depricated",
                    "success: .referralCode....00000"
                )
                // Prices are refreshed on the callback's activity before its dialog is dismissed.
                callback.activity.refreshPriceUi()
                callback.activity.dialog.dismiss()
            }
            6 -> {
                val coursesForTestFragment = target as CoursesForTestFragment
                // Opens JoinNewCourseActivity showing all courses with no course preselected.
                val extras = Bundle().apply {
                    putBoolean("default_selection", false)
                    putBoolean("show_all_courses", true)
                }
                coursesForTestFragment.startActivity(
                    Intent(
                        coursesForTestFragment.activity,
                        JoinNewCourseActivity::class.java
                    ).putExtras(extras)
                )
            }
            7 -> {
                val recommendedCourseFragment = target as RecommendedCourseFragment
                CommonUtil.logPaymentSource(recommendedCourseFragment.activity, "LearnTab Header Course")
                val extras = Bundle().apply {
                    putString("catId", recommendedCourseFragment.categoryIds)
                    putString("catName", recommendedCourseFragment.categoryName)
                    putString("courseId", "0")
                    putString("source", "Learn Tab Header Course")
                    // ad_text reuses the infinity banner's title, and the same text is logged as
                    // Ad_Text with the click event after the payment screen starts.
                    putString(
                        "ad_text",
                        (recommendedCourseFragment.binding.llInfinityBanner as AdBannerBinding).tvTitle.text.toString()
                    )
                }
                val intent = Intent(
                    recommendedCourseFragment.activity,
                    PaymentBaseActivity::class.java
                ).apply { putExtras(extras) }
                // Same permission check as branch 3 before the payment screen is launched.
                if (ContextCompat.checkSelfPermission(
                        recommendedCourseFragment.activity!!,
                        Manifest.permission.REORDER_TASKS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
                recommendedCourseFragment.startActivity(intent)
                val bundle = Bundle()
                bundle.putString("Ad_Text", (recommendedCourseFragment.binding.llInfinityBanner as AdBannerBinding).tvTitle.text.toString())
                recommendedCourseFragment.analytics.logEvent(
                    "LearnScr_headerCourseScr_Infinity_Ad_c",
                    bundle
                )
            }
            8 -> {
                val dialog = target as CodeInputDialog
                // Logs the validity flag and the error message before acting; for example, a valid
                // code logs "sdtrue_" followed by the message.
                val builder = StringBuilder("sd").append(dialog.isCodeValid).append('_')
                Log.e("ccc", builder.append(dialog.errorMessage).toString())
                if (dialog.isCodeValid) {
                    // A valid code clears the field error and disables it.
                    dialog.binding.tilCode.error = ""
                    dialog.binding.tilCode.isErrorEnabled = false
                    // The typed code is forwarded and the dialog closed only when postData exists
                    // with code 0; otherwise the dialog stays open and shows no error.
                    if (dialog.postData != null && dialog.postData!!.getCode() == 0) {
                        val code = dialog.binding.etCode.text.toString()
                        dialog.listener.onCodeEntered(code)
                        dialog.dismiss()
                        val resultBuilder = StringBuilder("__").append(dialog.postData?.getCode()).append("__")
                        Log.e("ccc", resultBuilder.append(dialog.postData?.getResult()).toString())
                    }
                } else {
                    val textInputLayout = dialog.binding.tilCode
                    // An invalid code shows errorMessage on the input layout and leaves the dialog
                    // open.
                    textInputLayout.error = dialog.errorMessage
                    textInputLayout.isErrorEnabled = true
                }
            }
            9 -> {
                AnalysisFragNewKot.handleViewClick(target as AnalysisFragNewKot, view)
            }
            10 -> {
                val activity = target as FlashCardActivityNew
                // catId and catName come from preferences and each defaults to "0" when absent;
                // unlike the other payment launches, no source extra is added.
                val extras = Bundle().apply {
                    putString(
                        "catId",
                        activity.preferences!!.getString("catId", "0")
                    )
                    putString(
                        "catName",
                        activity.preferences!!.getString("catName", "0")
                    )
                    putString("courseId", "0")
                }
                activity.startActivity(
                    Intent(
                        activity,
                        PaymentBaseActivity::class.java
                    ).apply { putExtras(extras) })
            }
            11 -> {
                val selectPlanFragment = target as SelectPlanFragment
                selectPlanFragment.firebaseAnalytics.logEvent(
                    "Popup_gift_select_plan_continue_click",
                    null
                )
                val intent = Intent(
                    selectPlanFragment.getActivity(),
                    PaymentOptionActivity::class.java
                )
                // Plan extras are added only when plans exist; with no plans the intent carries
                // only the shared extras below.
                if (selectPlanFragment.viewModel.plans.size > 0) {
                    // No selection (-1) falls back to the first plan, and that choice is written
                    // back into the view model.
                    if (selectPlanFragment.viewModel.selectedPosition == -1) {
                        selectPlanFragment.viewModel.selectedPosition = 0
                    }
                    val plan = selectPlanFragment.viewModel.plans[selectPlanFragment.viewModel.selectedPosition]
                    intent.putExtra("purchaseType", plan.getPlantype().toInt())
                    intent.putExtra("actualAmount", plan.getShowingprice().toDouble())
                    intent.putExtra("subscriptionValidDate", plan.getValidDate())
                    intent.putExtra("plan_name", plan.getPlanName())
                    // finalAmount reads the same plan again by the same position, taking its price
                    // after e-money is applied.
                    intent.putExtra(
                        "finalAmount",
                        selectPlanFragment.viewModel
                            .plans[selectPlanFragment.viewModel.selectedPosition].getFinalPriceAfterUseEmoney().toDouble()
                    )
                }
                intent.putExtra("courseId", "0")
                intent.putExtra("catId", selectPlanFragment.preferences.getString("catId", ""))
                intent.putExtra("catName", selectPlanFragment.preferences.getString("catName", ""))
                intent.putExtra("savedAmount", selectPlanFragment.savedAmount)
                intent.putExtra("inviteCode", selectPlanFragment.viewModel.inviteCode.value)
                // These extras are read from paymentData through ?., so they depend on payment
                // data having been loaded.
                intent.putExtra(
                    "currencyType",
                    selectPlanFragment.viewModel.paymentData?.getCurrencyType()
                )
                intent.putExtra(
                    "defaultPaymentGateway",
                    selectPlanFragment.viewModel.paymentData?.getDefaultPaymentGateway()
                )
                intent.putExtra("GiftEmail", selectPlanFragment.viewModel.giftEmail)
                intent.putExtra("GiftName", selectPlanFragment.viewModel.giftName)
                intent.putExtra("GiftPhn", selectPlanFragment.viewModel.giftPhone)
                intent.putExtra(
                    "bundleId",
                    selectPlanFragment.viewModel.paymentData?.getBundleId()?.toInt()
                )
                intent.putExtra(
                    "isIndianIP",
                    selectPlanFragment.viewModel.paymentData?.isIndianIP()
                )
                intent.putExtra(
                    "isRazorPaySupport",
                    selectPlanFragment.viewModel.paymentData?.isFirstLoad()
                )
                intent.putExtra(
                    "isPaypalSupport",
                    selectPlanFragment.viewModel.paymentData?.isPaypalReady()
                )
                // Started from the hosting activity with request code 101, so the result goes to
                // that activity's onActivityResult and not to this fragment.
                selectPlanFragment.requireActivity().startActivityForResult(intent, 101)
            }
            12 -> {
                (target as BottomSheetDialog).dismiss()
            }
            else -> {
                val cancelSheet = target as com.payu.commonui.view.customViews.CancelReasonBottomSheet
                // dismissAllowingStateLoss closes the sheet even after the host's state has been
                // saved, where a plain dismiss would throw.
                cancelSheet.roundedCornerBottomSheet.dismissAllowingStateLoss()
                // For "other", the reason is replaced with the typed text before it is passed on.
                if (cancelSheet.isOtherReason) {
                    cancelSheet.reason = cancelSheet.etOtherReason.text.toString()
                }
                val listener = cancelSheet.listener
                if (listener != null) {
                    // A null reason is passed as an empty string.
                    val reason = cancelSheet.reason ?: ""
                    (listener.bank as Bank).cancelTransaction(reason)
                }
                // The reason options are cleared from the radio group after the listener has been
                // called.
                cancelSheet.radioGroup.removeAllViews()
            }
        }
    }
}
