/*
 * Handles the server's reply after Paytm's answer was sent for the older plans screen. A success
 * hands a transaction id to the activity's verifyPayment, and an error ends the payment as failed.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.PaymentInfo;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The server took Paytm's answer for the older plans screen; the payment's status is checked next. */
public final class PaytmResponseCallback extends ResponseResolver<PaymentInfo> {
    public final SubscriptionPaymentActivity_Depricated activity;

    public PaytmResponseCallback(SubscriptionPaymentActivity_Depricated activity, Activity context, String params) {
        super(context, true, true, "SubscriptionResponseFromPayTmSDK", params);
        this.activity = activity;
    }

    @Override
    public void success(PaymentInfo info) {
        // Falls back to the order id the activity kept when the reply carries no transaction id,
        // for example when info is null.
        String transactionId = info != null && info.getTxnId() != null ? info.getTxnId() : activity.orderId;
        activity.verifyPayment(transactionId, "Paytm", true);
    }

    @Override
    public void onError(APIError error) {
        activity.handlePaymentFailure("Transaction Failed");
    }
}
