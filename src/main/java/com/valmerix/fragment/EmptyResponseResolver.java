/*
 * A resolver for a feedback request whose reply and errors are both ignored. The tag and request
 * text go straight to ResponseResolver.
 */
package com.valmerix.fragment;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class EmptyResponseResolver extends ResponseResolver<FeedbackResponse>
{
    public EmptyResponseResolver(Activity activity, String tag,  String requestText) {
        super(activity, tag, requestText);
    }

    @Override
    public final void onError(APIError error) {

    }

    @Override
    public void success(FeedbackResponse response) {
    }
}
