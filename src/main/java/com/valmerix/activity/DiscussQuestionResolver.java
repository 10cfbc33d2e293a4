/*
 * Turns the server reply to a discuss-question request from ForumActivity1 into feedback for the
 * user. A successful reply shows its message in a dialog, or opens the message as a link when it
 * contains "href". An unsuccessful reply that still carries a forum id offers a dialog whose
 * positive button opens QuestionActivity for that entry. Errors are ignored.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialogHolder;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class DiscussQuestionResolver extends ResponseResolver<FeedbackResponse> {
    public final ForumActivity1 activity;

    public DiscussQuestionResolver(ForumActivity1 activity, ForumActivity1 mView, String sectionName) {
        // Passes the view, two fixed true flags, the label "Forum_DiscussQuestion" and the section
        // name to the superclass.
        super(mView, true, true, "Forum_DiscussQuestion", sectionName);
        this.activity = activity;
    }

    @Override
    public void onError(APIError error) {

    }

    @Override
    public void success(FeedbackResponse feedbackResponse) {
        if (feedbackResponse.isSuccess()) {
            String message = feedbackResponse.getMessage();
            // A message counts as a link only if it contains "href"; an empty message, or e.g.
            // "Question posted", goes into a plain OK dialog.
            if (TextUtils.isEmpty(message) || !message.contains("href")) {
                new CommonDialog(this.activity).show(null, feedbackResponse.getMessage(), "OK", true, () -> {});
            } else {
                try {
                    // The whole message is parsed as a URI; any exception while opening it is
                    // printed and replaced by a short generic error toast.
                    CommonUtil.Companion.openLink(android.net.Uri.parse(message), this.activity, "ForumActivity1");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (!TextUtils.isEmpty(feedbackResponse.getForumId())) {
            new CommonDialogHolder(this.activity).show(
                    null, this.activity.getString(R.string.discuss_test_que_success),
                    this.activity.getString(R.string.view), this.activity.getString(R.string.cancel), false,
                    new CommonDialogHolder.CommonDialogListener() {
                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick() {
                            Bundle bundle = new Bundle();
                            // The extras tell QuestionActivity which entry to load, and set the
                            // answer-dialog flag to false and the share-dialog flag to true.
                            bundle.putString("forum_id", feedbackResponse.getForumId());
                            bundle.putBoolean("OpenAnswerDialog", false);
                            bundle.putBoolean("ShareQuestionDialog", true);
                            Intent intent = new Intent(activity, QuestionActivity.class);
                            intent.putExtras(bundle);
                            Context context = activity;
                            // The launch flag is set only when the REORDER_TASKS permission check
                            // returns 0; otherwise the intent starts without it.
                            if (ContextCompat.checkSelfPermission(context, "android.permission.REORDER_TASKS") == 0) {
                                intent.setFlags(131072);
                            }
                            context.startActivity(intent);
                            CommonUtil.Companion.trackScreen(context, "ForumActivity1");
                        }
                    });
        }
    }
}
