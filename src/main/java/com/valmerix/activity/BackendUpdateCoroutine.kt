/*
 * Implements a suspending function over a CoroutineScope for a PlansPurchaseFragment. When
 * invoked, it gathers the update details from the fragment and its view model into a Bundle: the
 * bundle id, the purchase type and the transaction id. It then reads the Retrofit response body
 * only when the response is non-null and has HTTP status 200.
 */
package com.valmerix.activity

import android.os.Bundle
import com.valmerix.datamodels.FeedbackResponse as BackendResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class BackendUpdateCoroutine(
    val fragment: PlansPurchaseFragment,
    val response: Response<BackendResponse>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bundle = Bundle()
        bundle.putString("api", "updatebackend")
        // Adding the value to an empty string turns a null into the text "null" instead of
        // failing.
        bundle.putString("bundleId", "" + fragment.subscriptionViewModel.bundleId)
        bundle.putString("purchaseTYpe", "" + fragment.purchasedType)
        bundle.putString("screen", "subscriptionscreen")
        bundle.putString(
            "txnId",
            "__" + fragment.subscriptionViewModel.transactionId
        )
        // A null response or any other status code skips the body read, and exceptions thrown
        // while reading it are swallowed.
        if (response != null && response.code() == 200) {
            try {
                if (response.body() != null) {
                    response.body()
                }
            } catch (e: Exception) {
            }
        }
    }
}
