/*
 * Resolver for FeedbackResponse calls whose outcome the caller does not act on. Both onError and
 * success are empty, so only the handling in ResponseResolver itself runs.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class EmptyResponseResolver extends ResponseResolver<FeedbackResponse> {
    public EmptyResponseResolver(Activity act,String tag,String requestText){
        super(act,tag,requestText);
    }
    @Override
    public final void onError(APIError error) {}
    @Override
    public void success(FeedbackResponse feedbackResponse) {}
}
