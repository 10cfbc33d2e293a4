/*
 * Makes sure the plan fragment has FAQs for the current bundle, and saves the plan payload. FAQs
 * already in the view model are left alone. Otherwise, a JSON list cached in preferences under
 * "FaqList" plus the bundle id is parsed and posted, and only when that cache is absent does it
 * launch fetchFaqs in the view model's scope. Separately, when the payment data has plans and no
 * promo is applied, the whole payment data is saved to preferences as JSON.
 */
package com.valmerix.activity

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.retrofit2.CommonParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

/***
 * Fetches the subscription FAQs for Plan Purchase Fragment and caches the plan response.
 */

class SubscriptionFaqFetcher(

    val fragment: PlansPurchaseFragment,

    val paymentData: SubscriptionPaymentData

) {

    fun fetch() {

        val faqs = fragment.subscriptionViewModel.faqList.value

        // A null list and an empty list both count as missing FAQs.
        if(faqs.isNullOrEmpty()) {

            val strFaqList = fragment.subscriptionViewModel.defaultPreferences.

                        getString("FaqList" + fragment.subscriptionViewModel.bundleId, null)

            if(strFaqList != null) {

                // The TypeToken keeps the generic element type, so Gson builds BundleFAQ objects
                // instead of plain maps.
                val type = object : TypeToken<ArrayList<SubscriptionPaymentData.BundleFAQ>>() {}.type

                // postValue hands the parsed list to observers through the main thread.
                fragment.subscriptionViewModel.faqList.postValue(Gson().fromJson<ArrayList<SubscriptionPaymentData.BundleFAQ>>(strFaqList,type))

            }else {

                val builder = CommonParams.Builder()

                builder.add(fragment.userCacheManager?.token, "token")

                builder.add("YOUR_API_KEY", "apiKey")

                builder.add(fragment.subscriptionViewModel.bundleId, "bundleid")

                val commonParamFaq = CommonParams(builder)

                val viewModel = fragment.subscriptionViewModel

                val map = commonParamFaq.map

                viewModel.viewModelScope.launch { viewModel.fetchFaqs(map) }

            }

        }

        if (paymentData.subsPaymentPlans.size > 0) {

            val gson = Gson()

            // While a promo is applied nothing is saved, so the stored entry keeps the last
            // response without a promo.
            if (!fragment.isPromoApplied) {

                // This plans-only JSON is only logged; the value stored is the full paymentData.
                val sPlanResponse = gson.toJson(paymentData.subsPaymentPlans)
                fragment.subscriptionViewModel.defaultPreferences.edit().putString("subscription_cached_data",
                    Gson().toJson(paymentData)).apply()


                Log.e("llll", "api aplan_response$sPlanResponse")

            }

        }

    }

}
