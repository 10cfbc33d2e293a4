/*
 * Item-click callback for PlansPurchaseFragment whose behaviour is fixed by clickType at
 * construction. Type 0 claims the EDRV250 referral unless a large enough coupon is already
 * applied. Any other type opens PaymentBaseActivity for the clicked pending bundle and finishes
 * the current activity.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.BundleItem

class PlansClickListener2(private val fragment: PlansPurchaseFragment, private val clickType: Int) : com.valmerix.callback.ItemClickCallback {
    override fun onItemClicked(i: Int, view: View?) {
        when (clickType) {
            0 -> {
                fragment.firebaseAnalytics!!.logEvent("Sub_halfScr_popup_1_claim_btn_click", null)
                // couponCode2 has to parse as a number; with the coupon-applied row visible, 300
                // skips the referral while 100 lets it apply.
                if (!TextUtils.isEmpty(fragment.couponCode2)) {
                    val subtotal = fragment.couponCode2!!.toDouble()
                    if ((fragment.binding.layoutCoupon.rlCouponApplied as RelativeLayout).visibility == View.VISIBLE && subtotal >= 250) {
                        return
                    }
                }

                fragment.applyReferral("EDRV250", "0")
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("catId", fragment.subscriptionViewModel.catId)
                bundle.putString("catName", fragment.subscriptionViewModel.catName)
                // pendingItems[i] has to be a BundleItem; its bundleId is sent through toInt, with
                // courseId fixed to 0.
                val bundleId = (fragment.pendingItems[i] as BundleItem).bundleId
                bundle.putInt("bundleId", bundleId.toInt())
                bundle.putString("courseId", "0")
                val intent = Intent(fragment.requireActivity(), PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
                fragment.requireActivity().finish()
            }
        }
    }

}
