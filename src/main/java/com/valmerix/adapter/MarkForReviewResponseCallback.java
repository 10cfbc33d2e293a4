package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** Answer to marking a question for review; the page already shows the new state. */
public final class MarkForReviewResponseCallback extends ResponseResolver<FeedbackResponse> {
    public MarkForReviewResponseCallback(Activity activity, String tag, String requestText) {
        super(activity, tag, requestText);
    }

    @Override
    public void success(FeedbackResponse response) {
    }

    @Override
    public void onError(APIError error) {
    }
}
