package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.PaymentResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The server's answer to a Razorpay payment the older plans screen completed: a recorded payment
 * (200) is verified, anything else counts as failed. The screen's own progress dialog goes first.
 */
public final class RazorPayCompletePaymentCallback extends ResponseResolver<PaymentResponse> {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final boolean showProgress;

    public RazorPayCompletePaymentCallback(SubscriptionPaymentActivity_Depricated activity, Activity context, String params,
                                           boolean showProgress) {
        super(context, "Subscription_RazorPay_Complete", params);
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void success(PaymentResponse response) {
        if (showProgress) {
            activity.dismissDialog();
        }
        if (response != null && response.getStatusCode() == 200) {
            activity.verifyPayment(activity.transactionId, "RazorPay", true);
        } else {
            activity.handlePaymentFailure("Transaction Failed");
        }
    }

    @Override
    public void onError(APIError error) {
        if (showProgress) {
            activity.dismissDialog();
        }
    }
}
