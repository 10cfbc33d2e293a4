/*
 * Handles the server response after a class message is saved, and closes the host activity with a
 * result on success.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class SaveClassMessageResolver extends ResponseResolver<FeedbackResponse> {
    public final ClassMessageHost host;

    public SaveClassMessageResolver(ClassMessageHost classMessageHost, Activity activity, String requestParams) {
        super(activity, true, true, "Class_SaveClassMessage", requestParams);
        this.host = classMessageHost;
    }

    @Override
    public final void onError(APIError error) {
    }

    @Override
    public void success(FeedbackResponse feedbackResponse) {
        ClassMessageHost classMessageHost = this.host;
        // Result -1 is Activity.RESULT_OK, which tells the caller that started this screen that
        // the save succeeded, just before the screen closes.
        classMessageHost.activity.setResult(-1);
        classMessageHost.activity.finish();
    }
}
