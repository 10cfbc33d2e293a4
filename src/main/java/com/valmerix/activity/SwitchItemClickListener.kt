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
    override fun onItemClick(i: Int, view: View) {
        when (kind) {
            0 -> {
                val c1 = owner as PlansPurchaseFragment
                // Negative positions do nothing; positions at or past the list size are also
                // ignored, but a null list throws at integer!!.
                if (i > -1) {
                    val b = list as ArrayList<Coupon?>?
                    var d1: Double? = null
                    val integer: Int? = b?.size
                    if (i < integer!!) {
                        Log.e("helloCoupon", "" + c1.currencyType)
                        val d2 = c1.firebaseAnalytics!!
                        d2.logEvent("SubScr_coupon_apply_click", null)
                        val u1 = b!![i]
                        // A null coupon or coupon code at this position throws here, before any
                        // preference or dialog work.
                        val s: String = u1?.couponCode!!
                        val u2 = b[i]
                        if (u2 != null) {
                            d1 = u2.offAmount
                        }
                        val doubleValue: Double = d1!!
                        // The off amount is formatted with the fragment's priceFormat and passed
                        // as text alongside the code to applyReferral2.
                        val s1 = c1.priceFormat.format(doubleValue)
                        Log.e("couponOffAmountApply", "" + s1)
                        c1.applyReferral(s, s1)
                        // The dialog is dismissed only while the hosting activity is not
                        // finishing.
                        if (!c1.requireActivity().isFinishing) {
                            val d3 = c1.alertDialog
                            d3?.dismiss()
                        }
                        Log.e("bbb", "dismiss-api")
                    }
                }
            }
            1 -> {
                val b = list as RecommendedDocFragment
                b.firebaseAnalytics.logEvent("LearnScr_headerTestScr_popular_click", null)
                val c1 = owner as TestListResponse
                // An empty test list or position -1 does nothing.
                if (c1.tests.size != 0 && i != -1) {
                    val test = c1.tests[i] as Test
                    NavigationUtil.openTest(b.activity, test.testId, test.courseId, 0, "Popular Tests")
                }
            }
            else -> {
                val c1 = owner as SelectPlanFragment
                if (i > -1) {
                    val b = list as ArrayList<Coupon?>?
                    var d1: Double? = null
                    val integer: Int? = b?.size
                    // Same bounds rule as kind 0, but a null coupon or code does not throw: the
                    // view model's code is set only when non-null.
                    if (i < integer!!) {
                        c1.firebaseAnalytics.logEvent("SubScr_coupon_apply_click", null)
                        val u1 = if (b != null) b[i] else null
                        val s: String? = u1?.couponCode
                        val u2 = b!![i]
                        val d2: Double? = if (u2 != null) u2.offAmount else d1
                        c1.priceFormat.format(d2)
                        if (s != null) {
                            c1.viewModel.currentUserData.setValue(s)
                        }
                        // The loading dialog is shown only while the activity is not finishing.
                        if (!c1.requireActivity().isFinishing) {
                            ProgressDialogHelper.showProgress(c1.requireActivity())
                        }
                    }
                }
            }
        }
    }
}
