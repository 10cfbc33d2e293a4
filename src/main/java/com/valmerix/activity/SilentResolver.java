/*
 * A request callback that ignores both the response and any error. Its constructor only passes the
 * activity, tag and request text on to ResponseResolver.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class SilentResolver extends ResponseResolver<FeedbackResponse> {
    @Override
    public final void onError(APIError error) {
    }

    @Override
    public final void success(FeedbackResponse feedbackResponse) {
    }

    public SilentResolver(Activity activity, String tag, String requestText) {
        super(activity, tag, requestText);
    }
}
