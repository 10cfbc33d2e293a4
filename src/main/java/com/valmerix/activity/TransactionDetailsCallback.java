package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.GiftInfo;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The server's account of a payment the older plans screen verified: the screen shows success or
 * failure from it. An error only takes the loaders down.
 */
public final class TransactionDetailsCallback extends ResponseResolver<GiftInfo> {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final boolean status;
    public final String conclusion;

    public TransactionDetailsCallback(SubscriptionPaymentActivity_Depricated activity, Activity context, String params,
                                      boolean status, String conclusion) {
        super(context, "GetTransactionDetailsAfterPayment", params);
        this.activity = activity;
        this.status = status;
        this.conclusion = conclusion;
    }

    @Override
    public void success(GiftInfo data) {
        activity.hideLoader();
        if (data != null) {
            activity.handlePaymentStatus(String.valueOf(activity.finalAmount), false, data);
        }
    }

    @Override
    public void onError(APIError error) {
        activity.hideLoader();
        activity.dismissDialog();
    }
}
