/*
 * Handles a tap on a pricing plan by selecting that plan in PlansPurchaseFragment and bringing its
 * price, titles, coupon state, saved coupon preferences and analytics in line with it. Tapping a
 * new index refreshes plan details. Tapping the selected plan again refreshes only when the view
 * model's firstName list is empty, and clicks Proceed for the top plan. The plan at
 * selectedPlanIndex then supplies the amounts, title and type the fragment stores. The coupon
 * section is rebuilt by plan type, with type 1 getting the cannot-apply message. It ends by
 * replaying the auto-renew click if enabled, then calling updatePlanUi.
 */
package com.valmerix.activity

import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.valmerix.R
import com.valmerix.adapter.PlanAdapter
import com.valmerix.datamodels.ViewMorePlansModel

/**
 * Positions passed to onPricingPlanClick are used directly as indexes into plans.
 */
class PricingPlanClickListener(
    val fragment: PlansPurchaseFragment,
    val plans: List<ViewMorePlansModel.PlanItem>
) : PlanAdapter.PlanItemListener {
    override fun onPricingPlanClick(
        v: LinearLayout,
        position: Int,
        filterforcourse: MutableList<Int>,
        isTopPlan: Boolean
    ) {
        Log.e("planClicked", "onPricingPlanClick" + fragment.selectedPlanIndex + "__" + position )
        // Positions outside plans, such as -1, return before any state changes.
        if (position <= -1 || position >= plans.size) return
        Log.e("planClicked ii", "onPricingPlanClick" + fragment.selectedPlanIndex + "__" + position )
        // selectedPlanIndex is updated before refreshPlanDetails runs. Every later step in this
        // method reads the plan at that index.
        if (fragment.selectedPlanIndex != position) {
            fragment.selectedPlanIndex = position
            Log.e("planClicked", "Topplan")
            Log.e("plan", "setdataOnclick called 6771")
            fragment.refreshPlanDetails()
        } else {
            if (fragment.subscriptionViewModel.firstName.size == 0) {
                fragment.refreshPlanDetails()
            }
            // isTopPlan only matters on a repeat tap: tapping the already selected top plan acts
            // as a tap on Proceed.
            if (isTopPlan) fragment.binding.btnProceed.performClick()
        }

        Log.e("rrrrrrrr", "setDataOnClickingOnPlan")

        if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plans.size) {
            // couponAmount takes the plan's usedEmoney. The coupon arithmetic further down adds
            // this value to the discount.
            fragment.couponAmount = plans[fragment.selectedPlanIndex].usedEmoney
        }

        val rect = Rect()
        fragment.binding.nsvPlans.getHitRect(rect)
        val removeRefresh = fragment.binding.shimmerPayButton
        removeRefresh.visibility = View.GONE

        if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plans.size) {
            if (!(TextUtils.isEmpty(plans[fragment.selectedPlanIndex].includedCourses))) {
                // The heading depends on the size of the firstName list, not on courseCount. With
                // one entry, the course list is hidden and fixed singular texts are used. With
                // more, the list is shown and courseCount is used, e.g. courseCount 12 gives
                // Includes 12+ Courses. An empty list leaves the texts unchanged.
                if (fragment.subscriptionViewModel.firstName.size == 1) {
                    fragment.binding.layoutPaymentSummary.tvIncludedCourses.text = "Includes 1 Course"
                    fragment.binding.layoutIncludedCourses.tvIncludedCoursesTitle.text = String.format("Includes 1 Course for\n%s", fragment.getPlanTypeLabel())
                    fragment.binding.tvUnlockContent.text = "Unlock all tests, videos & notes"
                    fragment.binding.layoutIncludedCourses.rvIncludedCourses.visibility = View.GONE
                } else if (fragment.subscriptionViewModel.firstName.size > 1) {
                    fragment.binding.layoutIncludedCourses.rvIncludedCourses.visibility = View.VISIBLE
                    val headingtext = if (plans[fragment.selectedPlanIndex].courseCount == 1) {
                        "Included Course"
                    } else {
                        String.format("Includes %d+ Courses", plans[fragment.selectedPlanIndex].courseCount)
                    }
                    val headigTextPrice = if (plans[fragment.selectedPlanIndex].courseCount == 1) {
                        String.format("Included Course for\n%s", fragment.getPlanTypeLabel())
                    } else {
                        String.format("Includes %d+ Courses for\n%s", plans[fragment.selectedPlanIndex].courseCount, fragment.getPlanTypeLabel())
                    }
                    fragment.binding.tvUnlockContent.text = headingtext
                    fragment.binding.layoutPaymentSummary.tvIncludedCourses.text = headingtext
                    fragment.binding.layoutIncludedCourses.tvIncludedCoursesTitle.text =headigTextPrice
                }
            }
        }



        if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plans.size && plans[fragment.selectedPlanIndex].plantype != null) {
            // Each plan type code logs one event: 1 monthly, 2 yearly, 4 biyearly, and 7, 8, 9 the
            // Year3 to Year5 events. A null or any other code logs nothing.
            if (plans[fragment.selectedPlanIndex].plantype!!.toInt() == 1) fragment.firebaseAnalytics!!.logEvent("Sub_plan_monthly", null)
        }
        if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plans.size && plans[fragment.selectedPlanIndex].plantype != null) {
            if (plans[fragment.selectedPlanIndex].plantype!!.toInt() == 2) fragment.firebaseAnalytics!!.logEvent("Sub_plan_yearly", null)
        }

        if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plans.size && plans[fragment.selectedPlanIndex].plantype != null) {
            if (plans[fragment.selectedPlanIndex].plantype!!.toInt() == 4) fragment.firebaseAnalytics!!.logEvent("Sub_plan_biyearly", null)
        }

        if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plans.size && plans[fragment.selectedPlanIndex].plantype != null) {
            if (plans[fragment.selectedPlanIndex].plantype!!.toInt() == 7) fragment.firebaseAnalytics!!.logEvent("Sub_plan_Year3", null)
        }
        if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plans.size && plans[fragment.selectedPlanIndex].plantype != null) {
            if (plans[fragment.selectedPlanIndex].plantype!!.toInt() == 8) fragment.firebaseAnalytics!!.logEvent("Sub_plan_Year4", null)
        }
        if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plans.size && plans[fragment.selectedPlanIndex].plantype != null) {
            if (plans[fragment.selectedPlanIndex].plantype!!.toInt() == 9) fragment.firebaseAnalytics!!.logEvent("Sub_plan_Year5", null)
        }
        if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plans.size && plans[fragment.selectedPlanIndex].isCustomPlan) {
            // evaluated without keeping the results
            fragment.subscriptionViewModel
            plans[fragment.selectedPlanIndex].actualAmount!!.toDouble()
            plans[fragment.selectedPlanIndex].finalPriceAfterUseEmoney.toDouble()
        }

        // These fields carry the selected plan into the fragment. amount is the price after
        // e-money, actualAmount is the showing price, and couponType2 is the plan title.
        fragment.bundleEndDate = plans[fragment.selectedPlanIndex].bundleEndDate
        plans[fragment.selectedPlanIndex].message
        fragment.amount = plans[fragment.selectedPlanIndex].finalPriceAfterUseEmoney.toDouble()
        fragment.actualAmount = plans[fragment.selectedPlanIndex].showingprice.toDouble()
        fragment.couponType2 = plans[fragment.selectedPlanIndex].planTitle
        // the same title under the name that leaving the screen reads for the saved payment title
        fragment.categoryTitle = fragment.couponType2

        var title = "For %s plan"
        // A title equal to yearly, in any letter case, becomes the one_year string. Otherwise
        // every occurrence of For followed by a space is removed, e.g. For 6 Months gives For 6
        // Months plan.
        title = String.format(title, if (fragment.couponType2!!.equals("yearly", ignoreCase = true)) fragment.getString(R.string.one_year) else fragment.couponType2!!.replace("For ", ""))
        // With an applied coupon PriceRefreshTask runs the price down to the plan's discounted amount; only the plain amount of the new plan
        // is written otherwise.
        if (!fragment.isCouponApplied2) {
            fragment.setPriceText(fragment.amount)
        }
        // posted, so that a coupon being applied has its figures (applyCoupon's discountAmount) stored first
        if (fragment.isCouponApplied2) fragment.binding.tvPrice.post(PriceRefreshTask(fragment, true))
        fragment.binding.tvPlanDuration.text = title
        fragment.binding.tvPlanName.text = fragment.couponType2
        // the price layout's title, which a coupon fills, follows the tapped plan too
        fragment.binding.tvPlanTitle.text = fragment.couponType2
        fragment.purchasedType = plans[fragment.selectedPlanIndex].plantype.toInt()
        fragment.binding.tvProceedToPayment.visibility = View.VISIBLE
        fragment.binding.shimmerPayButton.visibility = View.GONE
        Log.e("rrrrrrrr", "rrr=" + fragment.binding.shimmerPayButton.visibility)

        // When the coupon code equals the invite code, ignoring case, and the plan's actualAmount
        // equals its amount, both saved coupon keys are removed. Otherwise a non-empty invite code
        // is saved as valid_coupon_code, and the saved discount key is left as it was.
        if (fragment.couponCode != null && fragment.couponCode!!.equals(fragment.inviteCode, ignoreCase = true) && (fragment.plansList!![fragment.selectedPlanIndex].actualAmount == fragment.plansList!![fragment.selectedPlanIndex].amount.toDouble())) {
            fragment.subscriptionViewModel.defaultPreferences.edit()
                .remove("valid_coupon_code").apply()
            Log.d("PaymentBase_", "setDataOnClickingOnPlan=----rrrrr6413")
            fragment.subscriptionViewModel.defaultPreferences.edit().remove("valid_coupon_code_discount")
                .apply()
        } else {
            Log.d("PaymentBase_", "setDataOnClickingOnPlan: else---")
            Log.d("PaymentBase_", "setDataOnClickingOnPlan:inviteCode " + fragment.inviteCode)
            if (!TextUtils.isEmpty(fragment.inviteCode)) {
                fragment.subscriptionViewModel.defaultPreferences.edit().putString("valid_coupon_code", fragment.inviteCode).apply()
            }
        }

        // The coupon section has three outcomes. A valid invite code on a non-monthly plan
        // computes the discount texts. A type 1 plan shows the cannot-apply message. A non-monthly
        // plan without a valid invite code offers coupon entry. A null plan type counts as
        // non-monthly in every case.
        if (!TextUtils.isEmpty(fragment.inviteCode) && fragment.isCouponValid2) {
            if (plans[fragment.selectedPlanIndex].plantype == null || plans[fragment.selectedPlanIndex].plantype!!.toInt() != 1) {
                fragment.binding.llCouponApplied.visibility = View.GONE
                val finalAmount = plans[fragment.selectedPlanIndex].couponDiscount.toDouble()
                val remainingAmount = plans[fragment.selectedPlanIndex].couponDiscount.toDouble() - finalAmount
                val couponOffAmount = if (remainingAmount < 0.0) 0.0 else remainingAmount
                var couponAmount = 0.0
                if (couponOffAmount == 0.0) {
                    fragment.couponCode2 = fragment.priceFormat.format(finalAmount)
                    Log.d("couponOffAmount255", "" + fragment.couponCode2)
                    // With a nonzero couponAmount, the e-money is added to the formatted discount
                    // and the extra-discount row is shown, e.g. 150 plus 50 gives a discountValue
                    // of 200 in priceFormat. If either string fails to parse, couponAmount stays
                    // 0.0.
                    if (!TextUtils.isEmpty(fragment.couponAmount) && !fragment.couponAmount.equals("0", ignoreCase = true)) {
                        try {
                            couponAmount = fragment.couponCode2!!.toDouble() + fragment.couponAmount!!.toDouble()
                        } catch (e: NumberFormatException) { }
                        fragment.discountValue = fragment.priceFormat.format(couponAmount)
                        fragment.binding.tvExtraDiscount.visibility = View.VISIBLE
                        fragment.additionalDiscount = fragment.discountValue
                    } else {
                        fragment.discountValue = fragment.priceFormat.format(finalAmount)
                        fragment.additionalDiscount = fragment.discountValue
                    }
                } else {
                    val couponDiscount = plans[fragment.selectedPlanIndex].couponDiscount.toDouble()
                    try {
                        couponAmount = couponDiscount - fragment.couponAmount!!.toDouble()
                    } catch (e: NumberFormatException) { }
                    fragment.couponCode2 = couponAmount.toString()
                    fragment.binding.tvExtraDiscount.visibility = View.VISIBLE
                    fragment.additionalDiscount = fragment.priceFormat.format(couponDiscount)
                }
            } else {
                Log.e("helloPlansMonthly99", "hello")
                fragment.showMorePlansButton()
                fragment.additionalDiscount = ""
                // the breakup's discount row reads couponCode2: this plan's coupon amount, not the one of the plan shown before
                fragment.couponCode2 = plans[fragment.selectedPlanIndex].couponDiscount
                fragment.binding.tvHaveCoupon.text = "Coupon codes can’t be applied on Monthly plans"
                fragment.binding.layoutCoupon.clCouponInput.visibility = View.GONE
                fragment.binding.tvHaveCoupon.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_info_outline_black_24dp, 0, 0, 0)
            }
        } else if (plans[fragment.selectedPlanIndex].plantype == null || plans[fragment.selectedPlanIndex].plantype!!.toInt() != 1) {
            // showMorePlansButton is called when there is no coupon code, in course mode, or when
            // isCouponApplied3 is set. Otherwise the applied-coupon row is hidden, and the input
            // is shown only if there is no invite code.
            if (TextUtils.isEmpty(fragment.couponCode) || fragment.isCourseMode || fragment.isCouponApplied3) {
                fragment.showMorePlansButton()
            }else {
                Log.d("PaymentBase_", "setupCachedCoupon: ....2.")
                fragment.binding.llCouponApplied.visibility = View.GONE
                if (TextUtils.isEmpty(fragment.inviteCode)) {
                    fragment.binding.layoutCoupon.clCouponInput.visibility = View.VISIBLE
                }
            }
            fragment.binding.tvHaveCoupon.setText(R.string.have_referral_code)
            fragment
                .binding
                .tvHaveCoupon
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_discount_small, 0, R.drawable.next_arrow, 0
                )
        } else {
            fragment.additionalDiscount = ""
            fragment.binding.tvHaveCoupon.text = "Coupon codes can’t be applied on Monthly plans"
            fragment.binding.layoutCoupon.clCouponInput.visibility = View.GONE
            fragment.binding.tvHaveCoupon.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_info_outline_black_24dp, 0, 0, 0)
        }
        // With auto-renew on, the auto-renew row is clicked so its click handler runs for the
        // newly selected plan before updatePlanUi.
        if (fragment.isAutoRenewEnabled) fragment.binding.layoutPaymentSummary.llAutoRenew.performClick()
        fragment.updatePlanUi()
    }

}
