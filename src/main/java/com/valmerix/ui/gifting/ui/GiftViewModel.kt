package com.valmerix.ui.gifting.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.ViewMorePlansModel
import retrofit2.Response

/** What the gifting screens keep: the receiver, the plans, the chosen plan and the coupon. */
class GiftViewModel : ViewModel() {
    var userName: String? = null
    var userEmail: String? = null
    var userPhone: String? = null
    /** The receiver as the payment screen takes it. */
    var giftName: String? = null
    var giftEmail: String? = null
    var giftPhone: String? = null
    var paymentData: SubscriptionPaymentData? = null
    var plans: ArrayList<ViewMorePlansModel.PlanItem> = ArrayList()
    /** The chosen plan's position; -1 while none is chosen. */
    var selectedPosition: Int = -1
    val inviteCode = MutableLiveData<String>()
    /** The applied referral or coupon code ("" when none). */
    val currentUserData = MutableLiveData<String>()
    /** 1 while a referral is being applied. */
    val referralState = MutableLiveData<Int>()
    val plansResponse = MutableLiveData<Response<ViewMorePlansModel>>()
    var couponDiscount: Double = 0.0

    /** Loads the plans and payment data again with [params] (token, bundleId, couponCode, ...). */
    fun fetchSubscriptionData(params: Map<String, String>) {
    }
}
