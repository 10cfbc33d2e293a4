/*
 * Finishes ForumActivity2 with result code -1 (Activity.RESULT_OK) once the
 * "Class_SaveClassMessage" request succeeds. On an error the screen stays open.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class SaveClassMessageResolver extends ResponseResolver<FeedbackResponse> {
    public final ForumActivity2 activity;

    /**
     * The first argument is the activity that success finishes; the second is handed to the base
     * resolver.
     */
    public SaveClassMessageResolver(ForumActivity2 forumActivity2, ForumActivity2 forumActivity22, String requestText) {
        super(forumActivity22, true, true, "Class_SaveClassMessage", requestText);
        this.activity = forumActivity2;
    }

    @Override
    public final void onError(APIError error) {
    }

    @Override
    public final void success(FeedbackResponse feedbackResponse) {
        Activity activity = this.activity;
        activity.setResult(-1);
        activity.finish();
    }
}
