/*
 * Handles a tap in one of three lists, chosen by kind, and list and owner are cast to different
 * types in each case. For kind 0 it applies the tapped coupon's code and formatted off amount
 * through PlansPurchaseFragment.applyReferral, then dismisses the fragment's alert dialog. Kind 1
 * opens the tapped popular test from RecommendedDocFragment. Any other kind pushes the coupon code
 * into SelectPlanFragment's view model and shows a progress dialog. The two coupon cases ignore
 * negative positions and positions at or past the list size.
 */
package com.valmerix.activity

import android.util.Log
import android.view.View
import com.valmerix.callback.ItemClickCallback2 as ItemClickListener
import com.valmerix.datamodels.CouponItem as Coupon
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.TestListResponse
import com.valmerix.fragment.RecommendedDocFragment
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.util.NavigationUtil
import java.util.ArrayList

/**
 * kind 0: coupon picked in PlansPurchaseFragment, 1: popular test picked in
 * RecommendedDocFragment, any other: coupon picked in SelectPlanFragment.
 */
class SwitchItemClickListener(
    val kind: Int,
    val list: Any?,
    val owner: Any?
) : ItemClickListener {
    override fun onItemClick(position: Int, view: View) {
        when (kind) {
            0 -> {
                val plansFragment = owner as PlansPurchaseFragment
                // Negative positions do nothing; positions at or past the list size are also
                // ignored, but a null list throws at couponCount!!.
                if (position > -1) {
                    val coupons = list as ArrayList<Coupon?>?
                    var offAmount: Double? = null
                    val couponCount: Int? = coupons?.size
                    if (position < couponCount!!) {
                        Log.e("helloCoupon", "" + plansFragment.currencyType)
                        val analytics = plansFragment.firebaseAnalytics!!
                        analytics.logEvent("SubScr_coupon_apply_click", null)
                        val coupon = coupons!![position]
                        // The coupon, its code and, at the next !!, its off amount must all be
                        // non-null.
                        val couponCode: String = coupon?.couponCode!!
                        val couponForAmount = coupons[position]
                        if (couponForAmount != null) {
                            offAmount = couponForAmount.offAmount
                        }
                        val doubleValue: Double = offAmount!!
                        // The off amount is formatted with the fragment's priceFormat before it is
                        // passed to applyReferral.
                        val offAmountText = plansFragment.priceFormat.format(doubleValue)
                        Log.e("couponOffAmountApply", "" + offAmountText)
                        plansFragment.applyReferral(couponCode, offAmountText)
                        // The alert dialog is dismissed only while the activity is not finishing.
                        if (!plansFragment.requireActivity().isFinishing) {
                            val dialog = plansFragment.alertDialog
                            dialog?.dismiss()
                        }
                        Log.e("bbb", "dismiss-api")
                    }
                }
            }
            1 -> {
                val fragment = list as RecommendedDocFragment
                fragment.firebaseAnalytics.logEvent("LearnScr_headerTestScr_popular_click", null)
                val response = owner as TestListResponse
                // An empty test list or position -1 is ignored, and other positions index the list
                // directly.
                if (response.tests.size != 0 && position != -1) {
                    val test = response.tests[position] as Test
                    // The test opens with "Popular Tests" as its source label.
                    NavigationUtil.openTest(fragment.activity, test.testId, test.courseId, 0, "Popular Tests")
                }
            }
            else -> {
                val selectPlanFragment = owner as SelectPlanFragment
                if (position > -1) {
                    val coupons = list as ArrayList<Coupon?>?
                    var offAmount: Double? = null
                    val couponCount: Int? = coupons?.size
                    if (position < couponCount!!) {
                        selectPlanFragment.firebaseAnalytics.logEvent("SubScr_coupon_apply_click", null)
                        // Unlike kind 0, a coupon with a null code is allowed here and skips the
                        // view model update.
                        val coupon = if (coupons != null) coupons[position] else null
                        val couponCode: String? = coupon?.couponCode
                        val couponForAmount = coupons!![position]
                        val couponOffAmount: Double? = if (couponForAmount != null) couponForAmount.offAmount else offAmount
                        selectPlanFragment.priceFormat.format(couponOffAmount)
                        if (couponCode != null) {
                            // setValue publishes the coupon code to the view model's observers at
                            // once.
                            selectPlanFragment.viewModel.currentUserData.setValue(couponCode)
                        }
                        if (!selectPlanFragment.requireActivity().isFinishing) {
                            // The progress dialog is shown after the code is posted, and only
                            // while the activity is not finishing.
                            ProgressDialogHelper.showProgress(selectPlanFragment.requireActivity())
                        }
                    }
                }
            }
        }
    }
}
