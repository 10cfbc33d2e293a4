/*
 * Routes a view click to one of several screen actions chosen by caseId, with target holding the
 * object that action works on. Each case casts target to the type it expects, so the caseId and
 * target passed to the constructor must match or the click throws ClassCastException. Any caseId
 * outside 0 to 6 goes to the AnalysisFragNewKot handler.
 */
package com.valmerix.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.valmerix.fragment.LearnFragment
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.util.CommonUtil
import com.valmerix.util.PaymentUtil
import com.valmerix.commondialog.CommonDialogHolder
import java.util.Locale

class ActionClickListener5(val target: Any, val caseId: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {

        when (caseId) {
            0 -> {
                (target as ContentDisplayActivity).onCreateLambda12(target, v)
            }

            1 -> {
                (target as Dialog).dismiss()
            }

            2 -> {
                (target as HomeActivity.ReminderDialogHandler)
                // The bare cast above smart-casts target for this apply block. The reminder dialog
                // is dismissed before the practice reminder sheet is opened.
                target.apply {
                homeActivity.alertDialog.dismiss()
                HomeActivity.showPracticeReminderSheet(homeActivity, true)
                }
            }

            3 -> {
                (target as MySavedListActivity)
                target.apply {
                val bundle = Bundle()
                firebaseAnalytics.logEvent("MySavedList_explore_click", null)
                // The explore button opens JoinNewCourseActivity with default_selection off and
                // both course-listing flags on.
                bundle.putBoolean("default_selection", false)
                bundle.putBoolean("show_all_courses", true)
                bundle.putBoolean("show_category_courses", true)
                val intent = Intent(target, JoinNewCourseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                }
            }


            4 -> {
                (target as PlansPurchaseFragment)
                target.apply {
                paymentBottomSheet!!.dismiss()
                paymentMethodName = "PayPal"
                val paymentUtil = PaymentUtil(requireActivity())
                // Uppercasing uses Locale.ROOT so the result does not depend on the device locale,
                // e.g. "usd" becomes "USD". A null or empty currency is passed on unchanged.
                if (!TextUtils.isEmpty(currencyType)) {
                    currencyType = currencyType!!.uppercase(Locale.ROOT)
                }
                paymentUtil.startPayPalPayment(
                    subscriptionViewModel.courseId,
                    subscriptionViewModel.catId,
                    subscriptionViewModel.catName,
                    inviteCode, purchasedType,
                    currencyType,
                    giftName,
                    giftEmail,
                    giftPhone,
                    subscriptionViewModel.bundleId
                )
                }
            }

            5 -> {
                val dialogViewBinding = (target as CommonDialogHolder)
                dialogViewBinding.apply {
                // The helper's callback runs before the dialog is dismissed.
                helper.onButtonClick()
                dialog.dismiss()
                }

            }
            6 -> {
                (target as LearnFragment)
                target.apply {
                analytics.logEvent("LearnScr_renew_ad_click", null)
                CommonUtil.logPaymentSource(activity, "Learn Tab Renew Reminder")
                val bundle = Bundle()
                // When a last opened course exists, its id becomes catId and nextItemType is tried
                // as an integer bundleId. A non-numeric value is dropped, so no bundleId is sent.
                // Otherwise categoryId is used.
                if (!TextUtils.isEmpty(lastOpenedCourseId)) {
                    try {
                        bundle.putInt("bundleId", Integer.valueOf(nextItemType))
                    } catch (e: Exception) {
                    }
                    bundle.putString("catId", lastOpenedCourseId)
                } else
                    bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Renew Reminder")
                // The renew banner's visible text is sent as ad_text, together with a fixed source
                // label.
                bundle.putString("ad_text", binding.renew.tvRenewText.getText().toString())

                val intent = Intent(activity, SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                }
            }

            else -> {
                AnalysisFragNewKot.handleViewClick(target as AnalysisFragNewKot, v);
            }
        }


    }
}
