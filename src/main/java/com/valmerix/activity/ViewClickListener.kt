/*
 * Routes one View click to one of twenty behaviours chosen by actionId. Each behaviour casts the
 * single target to the screen, adapter, dialog or binding it needs, then navigates, logs an
 * analytics event or closes a dialog. Because only target is passed, every branch reaches other
 * state through that object's fields. Several branches build a Bundle and start
 * PaymentBaseActivity, JoinNewCourseActivity or SubCourseActivity. Id 17 is the largest: it opens
 * an optional info dialog plus a coupon dialog and queues a network request for the coupon list. A
 * mismatched id and target fails at the cast with ClassCastException.
 */
package com.valmerix.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.CouponClickListener
import com.valmerix.Course.SubCourseActivity
import com.valmerix.R
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.databinding.DialogInfoBinding
import com.valmerix.databinding.FragmentSelectPlanBinding
import com.valmerix.databinding.InfinityOldAdBinding
import com.valmerix.databinding.ProfileDialogBinding
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.fragment.RecommendedCourseFragment
import com.valmerix.fragment.UnAttemptedTestFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.CouponListCallback
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.ShareUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.payu.custombrowser.Bank
import kotlin.jvm.internal.Ref

/**
 * actionId must match target's type; any id above 18 expects the cancel-reason bottom sheet from
 * the payment UI library.
 */
class ViewClickListener(
    val target: Any?,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val askValmerixAi = target as AskValmerixAi
                // Uses share mode 3 with text built from the activity's pendingText; the !! throws
                // if the activity has no analytics instance.
                ShareUtil.share(
                    3,
                    askValmerixAi,
                    askValmerixAi.firebaseAnalytics!!,
                    CommonUtil.getShareText(askValmerixAi.pendingText).toString()
                )
            }
            1 -> (target as ContentDisplayActivity).onViewAllClick(view)
            2 -> {
                val activity = target as HeaderSingleViewActivity
                activity.firebaseAnalytics!!.logEvent("LearnScr_headerDocVid_ftr_viewPlan_click", null)
                // After the view-plan click is logged, the header's category, bundle and course
                // ids go to the payment screen.
                val bundle = Bundle()
                bundle.putString("catId", activity.catId)
                bundle.putString("catName", activity.catName)
                bundle.putInt("bundleId", activity.bundleId)
                bundle.putString("courseId", activity.courseId)
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
            3 -> {
                val activity = target as RecommendedTestActivity
                activity.startActivity(Intent(activity, OfflineContentActivity::class.java))
            }
            4 -> {
                // The popup reaches the offer dialog and analytics through its host activity.
                val activity = (target as SubscriptionOfferPopup).activity
                activity.firebaseAnalytics.logEvent("Sub_offer_applied_popup_join_click", null)
                activity.offerAppliedDialog.dismiss()
            }
            5 -> (target as FlashCardAdapter).analytics.logEvent("FlashCard_question_view", null)
            6 -> (target as BottomSheetDialog).cancel()
            7 -> {
                val fragment = target as LearnFragment
                val bundle = Bundle()
                // Ids 7 and 8 open JoinNewCourseActivity with the same three flags. Id 8 checks
                // the network first and shows the no-internet notice instead of navigating when
                // offline.
                bundle.putBoolean("default_selection", false)
                bundle.putBoolean("show_all_courses", false)
                bundle.putBoolean("isFromLeaveActivity", true)
                fragment.startActivity(
                    Intent(fragment.activity, JoinNewCourseActivity::class.java).putExtras(bundle)
                )
            }
            8 -> {
                val fragment = target as LearnFragment
                val activity = fragment.requireActivity()
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    CommonUtil.showNoInternet(activity)
                } else {
                    val intent = Intent(fragment.activity, JoinNewCourseActivity::class.java)
                    intent.putExtra("show_all_courses", false)
                    intent.putExtra("default_selection", false)
                    intent.putExtra("isFromLeaveActivity", true)
                    fragment.startActivity(intent)
                }
            }
            9 -> {
                val fragment = target as QuizScoreFragment
                fragment.analytics.logEvent("TestResultScr_docvid_improve_viewAll", null)
                // An empty id, "0" and "-1" all count as no course. subCourseId is tried first and
                // courseId second. If neither is usable, the view-all row is hidden, so it
                // cannot be clicked again with nothing to open.
                if (!TextUtils.isEmpty(fragment.subCourseId) && !fragment.subCourseId.equals("0", ignoreCase = true)
                    && !fragment.subCourseId.equals("-1", ignoreCase = true)
                ) {
                    // subCourseId is sent as courseId, with the parent courseId as baseCourseId
                    // and the isInfinity flag.
                    val bundle = Bundle()
                    bundle.putString("courseId", fragment.subCourseId)
                    bundle.putString("baseCourseId", fragment.courseId)
                    bundle.putBoolean("isInfinity", fragment.isInfinity)
                    val intent = Intent(fragment.activity, SubCourseActivity::class.java)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                } else if (!TextUtils.isEmpty(fragment.courseId) && !fragment.courseId.equals("0", ignoreCase = true)
                    && !fragment.courseId.equals("-1", ignoreCase = true)
                ) {
                    NavigationUtil.openCourse(fragment.activity, fragment.courseId)
                } else {
                    fragment.binding.upNext2.tvViewAll.visibility = View.GONE
                }
            }
            10 -> {
                val fragment = target as RecommendedCourseFragment
                // The payment source is recorded before the payment screen starts.
                CommonUtil.logPaymentSource(fragment.activity, "LearnTab Header Course old")
                val bundle = Bundle()
                bundle.putString("catId", fragment.categoryIds)
                bundle.putString("catName", fragment.categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Header Course")
                bundle.putString(
                    "ad_text_old",
                    (fragment.binding.infinityOld as InfinityOldAdBinding).oldAdTitle.text.toString()
                )
                val intent = Intent(fragment.activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                // 0 is PERMISSION_GRANTED. When granted, FLAG_ACTIVITY_REORDER_TO_FRONT brings an
                // existing PaymentBaseActivity in the task forward instead of stacking another.
                // Assigning flags replaces any flags already set, and fragment.activity!! throws
                // if the fragment is detached.
                if (ContextCompat.checkSelfPermission(
                        fragment.activity!!,
                        "android.permission.REORDER_TASKS"
                    ) == 0
                ) {
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
                fragment.startActivity(intent)
                val adBundle = Bundle()
                adBundle.putString("Ad_Text_old", (fragment.binding.infinityOld as InfinityOldAdBinding).oldAdTitle.text.toString())
                fragment.analytics.logEvent("LearnScr_headerCourseScr_Infinity_Ad_c_o", adBundle)
            }
            11 -> {
                val fragment = target as UnAttemptedTestFragment
                val bundle = Bundle()
                // Unlike ids 7 and 8, this one lists all courses and uses the fragment's
                // hostActivity as context.
                bundle.putBoolean("default_selection", false)
                bundle.putBoolean("show_all_courses", true)
                fragment.startActivity(
                    Intent(fragment.hostActivity, JoinNewCourseActivity::class.java).putExtras(bundle)
                )
            }
            // Ref.ObjectRef is the box Kotlin makes for a captured mutable local, so element is
            // read at click time and holds whatever was assigned after this listener was created.
            12 -> ((target as Ref.ObjectRef<*>).element as PopupWindow).dismiss()

            // The whole behaviour is delegated to the fragment's companion handler with the
            // clicked view.
            13 -> AnalysisFragNewKot.handleViewClick(target as AnalysisFragNewKot, view)
            14 -> {
                val activity = target as FlashCardActivityNew
                activity.firebaseAnalytics.logEvent("FlashCard_close_click", null)
                activity.finish()
            }
            // Replays the action button's click so both views share its handler.
            15 -> (target as ProfileDialogBinding).actionButton.performClick()
            16 -> {
                val activity = target as NewCompProfileActivity
                activity.startActivity(Intent(activity, JoinNewCourseActivity::class.java))
            }
            17 -> {
                val fragment = target as SelectPlanFragment
                val binding = fragment.binding
                // The referral and coupon flow runs only when the title does not contain "Coupon
                // codes", compared case-sensitively; otherwise the click does nothing.
                if (!(binding!! as FragmentSelectPlanBinding).tvCouponTitle.text.toString().contains("Coupon codes", false)) {
                    val value = fragment.viewModel.referralState.value
                    // When referralState is 1, an info dialog with a transparent window is shown
                    // first, with its close button wired through ActionClickListener id 6. The
                    // coupon dialog below is still built and shown after it.
                    if (value != null && value == 1) {
                        val context = fragment.requireContext()
                        val dialog = Dialog(context)
                        val dialogBinding = DialogInfoBinding.inflate(fragment.layoutInflater)
                        dialog.setCancelable(true)
                        dialog.setContentView(dialogBinding.rootLayout as RelativeLayout)
                        val closeListener = ActionClickListener(dialog, 6)
                        dialogBinding.btnClose.setOnClickListener(closeListener)
                        val window = dialog.window
                        window!!.setBackgroundDrawable(ColorDrawable(0))
                        dialog.show()
                    }
                    if (fragment.requireView().id == R.id.tvApplyReferral) {
                        fragment.firebaseAnalytics.logEvent("Sub_input_have_a_referral_code", null)
                    } else {
                        fragment.firebaseAnalytics.logEvent("Sub_input_have_a_referral_code_end", null)
                    }
                    val couponView = View.inflate(fragment.requireContext(), R.layout.dialog_apply_coupon, null)
                    (couponView.findViewById<View>(R.id.tvCouponFailMsg) as TextView).visibility = View.GONE
                    val etCoupon = couponView.findViewById<View>(R.id.etCoupon) as EditText
                    val tvOr = couponView.findViewById<View>(R.id.tvOR) as TextView
                    val rvCoupons = couponView.findViewById<View>(R.id.rvCoupons) as RecyclerView
                    val progressWheel = couponView.findViewById<View>(R.id.progress_wheel) as ProgressWheel
                    rvCoupons.layoutManager = LinearLayoutManager(fragment.requireContext())
                    // Request params are the user token, a key and the currency from the cached
                    // plans response.
                    val builder = CommonParams.Builder()
                    builder.add(fragment.userCacheManager!!.getToken(), "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    var model: ViewMorePlansModel? = null
                    val response = fragment.viewModel.plansResponse.value
                    if (response != null) {
                        model = response.body()
                    }
                    // This !! throws if plansResponse holds nothing or its body is null, before
                    // any spinner or dialog appears.
                    builder.add(model!!.currencyType, "currentCurrencyType")
                    val params = CommonParams(builder)
                    progressWheel.visibility = View.VISIBLE
                    progressWheel.startSpinning()
                    // The spinner starts before the request is queued. Retrofit's enqueue returns
                    // at once, and CouponListCallback later fills the list and label it was given.
                    val availableCoupons = RestClient.getApiService().getAvailableCoupons(params.map)
                    val activity = fragment.requireActivity()
                    val paramsText = params.toString()
                    availableCoupons.enqueue(
                        CouponListCallback(progressWheel, tvOr, rvCoupons, fragment, activity, paramsText)
                    )
                    (couponView.findViewById<View>(R.id.tvApplyCoupon) as TextView)
                        .setOnClickListener(CouponClickListener(10, etCoupon, fragment))
                    // The coupon dialog is kept in fragment.couponDialog, replacing any earlier
                    // one, and gets a transparent window background like the info dialog.
                    val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
                    dialogBuilder.setView(couponView)
                    dialogBuilder.setCancelable(true)
                    fragment.couponDialog = dialogBuilder.create()
                    val couponWindow = fragment.couponDialog.window
                    if (couponWindow != null) {
                        couponWindow.setBackgroundDrawable(ColorDrawable(0))
                    }
                    // show is skipped for a finishing or destroyed activity, and any exception
                    // here is printed rather than rethrown.
                    try {
                        if (!fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed) {
                            fragment.couponDialog.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // A null target makes this branch a no-op.
            18 -> (target as AlertDialog?)?.dismiss()
            else -> {
                (target as com.payu.commonui.view.customViews.CancelReasonBottomSheet).run {
                    // dismissAllowingStateLoss closes the sheet even after state has been saved.
                    // Then, if a listener is set, its bank transaction is cancelled with the
                    // skipped reason, and the reason radio buttons are cleared.
                    roundedCornerBottomSheet.dismissAllowingStateLoss()
                    listener?.let {
                        (it.bank as Bank).cancelTransaction(
                            "PayU - Skipped"
                        )
                    }
                    radioGroup.removeAllViews()
                }
            }
        }
    }
}
