package com.valmerix.ui.gifting.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.retrofit2.RestClient
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.ViewMorePlansModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response

/** What the gifting screens keep: the receiver, the plans, the chosen plan and the coupon. */
class GiftViewModel : ViewModel() {
    var userName: String? = null
    var userEmail: String? = null
    var userPhone: String? = null
    /** The receiver as the payment screen takes it: the details the receiver's form set. */
    val giftName: String? get() = userName
    val giftEmail: String? get() = userEmail
    val giftPhone: String? get() = userPhone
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
        RestClient.getRxApiService().getViewMorePurchasePlans(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                plans = ArrayList(model.plans.orEmpty())
                plansResponse.value = Response.success(model)
            }, { plansResponse.value = null })
    }
}
