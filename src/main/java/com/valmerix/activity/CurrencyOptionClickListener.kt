/*
 * Handles a tap on a currency option in PlansPurchaseFragment. The tap always marks a promo as
 * applied, sets the currency code text and redraws the price. When the chosen currency differs
 * from the current one, the code stores it in preferences, switches the INR flag and the payment
 * layouts, and moves the selection mark. It then logs the choice, applies the option's conversion
 * rate and factor, refreshes the adapter and closes the offer sheet. Finally it reloads plan data
 * or re-applies a pending code. Choosing the same currency does none of these later steps.
 */
package com.valmerix.activity

import android.util.Log
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.ConversionResponse
import com.valmerix.datamodels.SubscriptionPaymentData
import com.google.firebase.analytics.FirebaseAnalytics

class CurrencyOptionClickListener(
    val fragment: PlansPurchaseFragment,
    val currencies: ArrayList<ConversionResponse.CurrencyOption>
) : ItemClickCallback2 {
    override fun onItemClick(position: Int, view: View) {
        val plansFragment = fragment
        plansFragment.isPromoApplied = true
        val options = currencies
        val chosenOption = options[position]
        var chosenCurrency: String = chosenOption.currencyType
        plansFragment.currencyCodeText = chosenCurrency
        plansFragment.setPriceText(plansFragment.amount)
        // The comparison ignores case, so a current "usd" and a chosen "USD" count as the same
        // currency and stop here.
        if (!plansFragment.currencyType.equals(chosenOption.currencyType, true)) {
            plansFragment.currencyType = chosenOption.currencyType
            plansFragment.currencySymbol = chosenOption.currencySymbol
            // The currency and symbol are kept under "temporaryCurrency" keys in the view model's
            // default preferences.
            plansFragment.subscriptionViewModel.defaultPreferences.edit().putString("temporaryCurrency", plansFragment.currencyType)
                .putString("temporaryCurrencySymbol", plansFragment.currencySymbol).apply()
            // INR shows the Indian payment methods and hides the international layout; every other
            // currency does the reverse, and the payment data's INR flag follows too.
            if (plansFragment.currencyType.equals("INR", true)) {
                plansFragment.subscriptionViewModel.isInr = true
                val data: SubscriptionPaymentData? = plansFragment.subscriptionViewModel.paymentData
                data?.setInr(true)
                plansFragment.binding.layoutInternationalPayment.root.setVisibility(View.GONE)
                plansFragment.binding.layoutIndianPayment.clPaymentMethods.setVisibility(View.VISIBLE)
            } else {
                plansFragment.subscriptionViewModel.isInr = false
                val data: SubscriptionPaymentData? = plansFragment.subscriptionViewModel.paymentData
                data?.setInr(false)
                plansFragment.binding.layoutInternationalPayment.root.setVisibility(View.VISIBLE)
                plansFragment.binding.layoutIndianPayment.clPaymentMethods.setVisibility(View.GONE)
            }
            val size: Int = options.size
            // Clearing every flag before the chosen one is set leaves a single option selected.
            for (index in 0 until size) {
                if (options.get(index).isSelected) {
                    options.get(index).isSelected = false
                }
            }
            val bundle: Bundle = Bundle()
            bundle.putString("currency_name", plansFragment.currencyType)
            val analytics: FirebaseAnalytics = plansFragment.firebaseAnalytics!!
            analytics.logEvent("Sub_curr_popup_option_click", bundle)
            chosenOption.isSelected = true
            // The rate and factor are stored on the fragment before the reload or the referral
            // call below.
            plansFragment.selectedConversionRate = chosenOption.conversionRate
            plansFragment.selectedConversionFactor = chosenOption.conversionFactor
            plansFragment.currencyOptionAdapter?.notifyDataSetChanged()
            plansFragment.offerBottomSheet?.dismiss()
            Log.e("PaymentBase_", "onClick:--- inviteCode...." + plansFragment.inviteCode + "....." + plansFragment.couponCode)
            // Re-apply a pending invite or coupon code with the new currency
            if (TextUtils.isEmpty(plansFragment.inviteCode) && TextUtils.isEmpty(plansFragment.couponCode)) {
                plansFragment.apiCallForSubscriptionData()
            } else if (!TextUtils.isEmpty(plansFragment.inviteCode)) {
                plansFragment.applyReferral(plansFragment.inviteCode ?: "", "")
            } else {
                plansFragment.applyReferral(plansFragment.couponCode ?: "", "")
            }
        }
    }
}
