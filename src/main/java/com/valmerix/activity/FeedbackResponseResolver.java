/*
 * Callback for the feedback request in which both overrides are empty, so neither a successful
 * response nor an API error produces any reaction here.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class FeedbackResponseResolver extends ResponseResolver<FeedbackResponse> {

    public FeedbackResponseResolver(Activity activity, String tag, String params) {
        super(activity, tag, params);
    }

    @Override
    public void success(FeedbackResponse response) {
    }

    @Override
    public final void onError(APIError error) {
    }
}
