package com.valmerix.activity

import androidx.fragment.app.FragmentActivity
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * The refreshed profile for the plans screen (getUserInfo): it replaces the cached user. Asked
 * while a purchase starts, it then goes on to the payment options.
 */
class UserInfoResponseResolver(
    val fragment: PlansPurchaseFragment,
    val isAfterPurchase: Boolean,
    val isPurchaseInitiating: Boolean,
    activity: FragmentActivity,
    params: String
) : ResponseResolver<UserProfile>(activity, "GetUserInfo", params) {
    override fun success(user: UserProfile?) {
        if (user == null || !fragment.isAdded) return
        fragment.userCacheManager.saveUser(user)
        if (isPurchaseInitiating) {
            fragment.openPaymentOption(fragment.giftName ?: "", fragment.giftEmail ?: "", fragment.giftPhone ?: "")
        }
    }

    override fun onError(error: APIError) {
        error.logError()
    }
}
