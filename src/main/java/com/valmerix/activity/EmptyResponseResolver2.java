/*
 * Resolves a feedback response with empty error and success callbacks, so whatever the call
 * returns, including an error, leads to no further action in this class.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class EmptyResponseResolver2 extends ResponseResolver<com.valmerix.datamodels.FeedbackResponse> {
    public EmptyResponseResolver2(Activity context, String apiName, String innerDbgMsg) {
        super(context, apiName, innerDbgMsg);
    }

    @Override
    public void onError(APIError error) {

    }

    @Override
    public void success(com.valmerix.datamodels.FeedbackResponse paymentOrderList) {
    }
}
