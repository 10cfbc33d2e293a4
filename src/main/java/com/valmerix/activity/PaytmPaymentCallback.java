package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.PaymentInfo;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The Paytm order the server opened for the older plans screen. Paytm's app and SDK are not
 * available here, so the payment cannot be made: it ends as cancelled.
 */
public final class PaytmPaymentCallback extends ResponseResolver<PaymentInfo> {
    public final SubscriptionPaymentActivity_Depricated activity;

    public PaytmPaymentCallback(SubscriptionPaymentActivity_Depricated activity, Activity context, String params) {
        super(context, true, true, "PaytmSdkPayment", params);
        this.activity = activity;
    }

    @Override
    public void success(PaymentInfo info) {
        if (info != null && info.getOrderId() != null) {
            activity.orderId = info.getOrderId();
        }
        activity.handlePaymentFailure("Transaction Cancelled");
    }

    @Override
    public void onError(APIError error) {
    }
}
