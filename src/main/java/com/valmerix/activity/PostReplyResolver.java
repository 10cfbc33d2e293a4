/*
 * Handles the response to the Forum_SavePostReply request from ReplyActivity. The send button is
 * re-enabled on error and on success. A 406 status shows a warning dialog; any other status treats
 * the reply as posted and updates the screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class PostReplyResolver extends ResponseResolver<FeedbackResponse> {
    public final ReplyActivity activity;

    public PostReplyResolver(ReplyActivity replyActivity, ReplyActivity hostActivity, String params) {
        super(hostActivity, true, true, "Forum_SavePostReply", params);
        this.activity = replyActivity;
    }

    @Override
    public final void onError(APIError error) {
        // Only the button is restored, so the typed reply stays for another try.
        this.activity.sendButton.setEnabled(true);
    }

    @Override
    public void success(FeedbackResponse feedbackResponse) {
        ReplyActivity replyActivity = this.activity;
        replyActivity.sendButton.setEnabled(true);
        // A 406 shows the server's message in a dialog whose button does nothing, and the input is
        // kept.
        if (feedbackResponse.getStatus() == 406) {
            (new CommonDialog(replyActivity)).show("Warning!", feedbackResponse.getMessage(), replyActivity.getString(R.string.okay), false, new WarningDismissListener());
        } else {
            // A local "question_deleted" broadcast lets in-app receivers refresh.
            Intent intent = new Intent("question_deleted");
            LocalBroadcastManager.getInstance(replyActivity).sendBroadcast(intent);
            replyActivity.replyInput.setText("");
            // Toast duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(replyActivity, "Reply Posted", 1).show();
            ReplyActivity.onReplyPosted(replyActivity);
            String str = CommonUtil.AD_TEXT_KEY;
            // Runs after onReplyPosted and after the input is cleared.
            CommonUtil.Companion.hideKeyboard(replyActivity, replyActivity.replyInput);
        }
    }
}
