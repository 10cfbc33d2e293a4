package com.valmerix.activity

import android.util.Log
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.ConversionResponse
import com.valmerix.datamodels.SubscriptionPaymentData
import com.google.firebase.analytics.FirebaseAnalytics

class CurrencyOptionClickListener(
    val fragment: PlansPurchaseFragment,
    val currencies: ArrayList<ConversionResponse.CurrencyOption>
) : ItemClickCallback2 {
    override fun onItemClick(i: Int, view: View) {
        val a1 = fragment
        a1.isPromoApplied = true
        val b = currencies
        val a2 = b[i]
        var s: String = a2.currencyType
        a1.currencyCodeText = s
        a1.setPriceText(a1.amount)
        // The rest runs only when the chosen currency differs, ignoring case; choosing the current
        // one only refreshes the label and prices.
        if (!a1.currencyType.equals(a2.currencyType, true)) {
            a1.currencyType = a2.currencyType
            a1.currencySymbol = a2.currencySymbol
            a1.subscriptionViewModel.defaultPreferences.edit().putString("temporaryCurrency", a1.currencyType)
                .putString("temporaryCurrencySymbol", a1.currencySymbol).apply()
            // INR shows the Indian payment methods and hides the international layout; any other
            // currency does the reverse (8 is GONE, 0 is VISIBLE).
            if (a1.currencyType.equals("INR", true)) {
                a1.subscriptionViewModel.isInr = true
                val data: SubscriptionPaymentData? = a1.subscriptionViewModel.paymentData
                data?.setInr(true)
                a1.binding.layoutInternationalPayment.root.setVisibility(8)
                (a1.binding.layoutIndianPayment.clPaymentMethods as ConstraintLayout).setVisibility(0)
            } else {
                a1.subscriptionViewModel.isInr = false
                val data: SubscriptionPaymentData? = a1.subscriptionViewModel.paymentData
                data?.setInr(false)
                a1.binding.layoutInternationalPayment.root.setVisibility(0)
                (a1.binding.layoutIndianPayment.clPaymentMethods as ConstraintLayout).setVisibility(8)
            }
            // Every option is cleared before the chosen one is marked, so exactly one stays
            // selected.
            val size: Int = b.size
            for (i1 in 0 until size) {
                if (b.get(i1).isSelected) {
                    b.get(i1).isSelected = false
                }
            }
            val bundle: Bundle = Bundle()
            bundle.putString("currency_name", a1.currencyType)
            val d2: FirebaseAnalytics = a1.firebaseAnalytics!!
            d2.logEvent("Sub_curr_popup_option_click", bundle)
            a2.isSelected = true
            // Later price conversion uses the chosen option's rate and factor.
            a1.selectedConversionRate = a2.conversionRate
            a1.selectedConversionFactor = a2.conversionFactor
            a1.currencyOptionAdapter?.notifyDataSetChanged()
            a1.offerBottomSheet?.dismiss()
            Log.e("PaymentBase_", "onClick:--- inviteCode...." + a1.inviteCode + "....." + a1.couponCode)
            // Re-apply a pending invite or coupon code with the new currency
            if (TextUtils.isEmpty(a1.inviteCode) && TextUtils.isEmpty(a1.couponCode)) {
                // With no invite or coupon code pending, details are simply refetched; an invite
                // code wins over a coupon code when both are set.
                a1.apiCallForSubscriptionData()
            } else if (!TextUtils.isEmpty(a1.inviteCode)) {
                a1.applyReferral(a1.inviteCode ?: "", "")
            } else {
                a1.applyReferral(a1.couponCode ?: "", "")
            }
        }
    }
}
