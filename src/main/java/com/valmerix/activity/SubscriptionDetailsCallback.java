/*
 * Handles getSubscriptionDetails for the older plans screen. A success stores the data on the
 * activity and binds the summary and plan details through the screen's static binders. Only then
 * does it call loadViewMorePlans, so the plans request follows a successful details load.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The older plans screen's data (getSubscriptionDetails): kept on the screen and shown; the plans
 * are asked for next. An error stays on the loading area as its message.
 */
public final class SubscriptionDetailsCallback extends ResponseResolver<SubscriptionPaymentData> {
    public final SubscriptionPaymentActivity_Depricated activity;

    public SubscriptionDetailsCallback(SubscriptionPaymentActivity_Depricated activity, Activity context, String params) {
        super(context, "GetSubscriptionDetails", params);
        this.activity = activity;
    }

    @Override
    public void success(SubscriptionPaymentData data) {
        // A null reply or a closing screen returns early, leaving the loader up and skipping the
        // plans request.
        if (data == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.hideLoader();
        activity.paymentData = data;
        SubscriptionPaymentActivity_Depricated.bindSubscriptionData(activity, data);
        SubscriptionPaymentActivity_Depricated.bindPlanDetails(activity, data);
        activity.loadViewMorePlans();
    }

    @Override
    public void onError(APIError error) {
        // The spinner stops and hides, but the loader layout stays visible because its tvNoData
        // carries the error message.
        activity.binding.progressWheel.stopSpinning();
        activity.binding.progressWheel.setVisibility(View.GONE);
        activity.binding.layoutLoader.setVisibility(View.VISIBLE);
        activity.binding.tvNoData.setText(error.getMessage());
    }
}
