package com.valmerix.activity

import android.os.Bundle
import androidx.compose.animation.core.j0
import com.valmerix.datamodels.BackendResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class BackendUpdateCoroutine(
    val fragment: PlansPurchaseFragment,
    val response: Response<BackendResponse>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bundle = Bundle()
        bundle.putString("api", "updatebackend")
        // Concatenating with "" turns a null bundle id into the text "null" rather than a missing
        // value.
        bundle.putString("bundleId", "" + fragment.getSubscriptionViewModel().bundleId)
        bundle.putString("purchaseTYpe", "" + fragment.purchasedType)
        bundle.putString("screen", "subscriptionscreen")
        j0.j(
            StringBuilder("__"),
            fragment.getSubscriptionViewModel().txnId,
            bundle,
            "txnId"
        )
        // Only an HTTP 200 with a non-null body is read, and any exception while reading it is
        // swallowed, so this coroutine never throws from here.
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
