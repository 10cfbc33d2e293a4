/*
 * Handles the forum delete response for QuestionActivity. On success it removes the question
 * locally, closes the screen, broadcasts question_deleted within the app and shows a toast.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class QuestionDeleteResolver extends ResponseResolver<FeedbackResponse> {
    public final QuestionActivity activity;

    public QuestionDeleteResolver(QuestionActivity activity, QuestionActivity context, String analyticKey) {
        super(context, true, true, "Forum_Delete", analyticKey);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse data) {
        QuestionActivity activity = this.activity;
        QuestionActivity.deleteLocalQuestion(activity, this.activity.forumId);
        activity.finish();
        // Sent through LocalBroadcastManager, so only receivers registered in this process for
        // that action hear of the deletion.
        Intent intent = new Intent("question_deleted");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        Toast.makeText(activity, "Deleted successfully", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError(APIError error) {
    }

}
