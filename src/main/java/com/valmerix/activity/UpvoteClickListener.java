/*
 * Toggles the upvote on an answered question in the reply screen. A logged-out user gets a login
 * prompt. Otherwise the model's upvoted flag and count change locally, the label and icon are
 * updated, and upvotePost is sent for the post in both directions.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ToastUtil;

public final class UpvoteClickListener implements View.OnClickListener {
    public final ReplyActivity activity;
    public final AnsweredQuestion item;

    public UpvoteClickListener(ReplyActivity replyActivity, AnsweredQuestion answeredQuestion) {
        this.activity = replyActivity;
        this.item = answeredQuestion;
    }

    @Override
    public final void onClick(View view) {
        AnsweredQuestion answeredQuestion = this.item;
        // getClass throws NullPointerException when item is null, before any other work.
        answeredQuestion.getClass();
        ReplyActivity replyActivity = this.activity;
        UserProfile user = replyActivity.userCacheManager.getUserData();
        // A missing profile or a logged-out state only prompts for login, and nothing changes.
        if (user == null || !replyActivity.userCacheManager.isLoggedIn()) {
            ToastUtil.showLoginPrompt(replyActivity, "");
        } else {
            if (answeredQuestion.isUpvoted()) {
                // The count drops only when it is a positive number. For example, "3" becomes 2
                // and shows "2 upvotes", while "1" becomes 0 and shows the plain upvote label. An
                // empty count is left unchanged, but the flag is still cleared.
                if (!TextUtils.isEmpty(answeredQuestion.getUpvoteCount()) && Integer.parseInt(answeredQuestion.getUpvoteCount()) > 0) {
                    int count = Integer.parseInt(answeredQuestion.getUpvoteCount()) - 1;
                    answeredQuestion.setUpvoteCount(String.valueOf(count));
                    if (count != 0) {
                        replyActivity.upvoteText.setText(String.format("%s " + replyActivity.getString(R.string.upvotes), Integer.valueOf(count)));
                    } else {
                        replyActivity.upvoteText.setText(replyActivity.getString(R.string.upvote));
                    }
                }
                answeredQuestion.setUpvoted(false);
                replyActivity.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote, 0, 0, 0);
            } else {
                answeredQuestion.setUpvoted(true);
                // For example, a positive count "4" becomes 5. An empty or "0" count becomes "1",
                // so a first upvote always shows one.
                if (!TextUtils.isEmpty(answeredQuestion.getUpvoteCount()) && Integer.parseInt(answeredQuestion.getUpvoteCount()) > 0) {
                    int count = Integer.parseInt(answeredQuestion.getUpvoteCount()) + 1;
                    answeredQuestion.setUpvoteCount(String.valueOf(count));
                    replyActivity.upvoteText.setText(String.format("%s " + replyActivity.getString(R.string.upvotes), Integer.valueOf(count)));
                } else {
                    answeredQuestion.setUpvoteCount("1");
                    replyActivity.upvoteText.setText(String.format("%s " + replyActivity.getString(R.string.upvotes), "1"));
                }
                // The selected icon marks the upvoted state, and the plain icon restores the other
                // state.
                replyActivity.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_selected, 0, 0, 0);
            }
            String str = CommonUtil.AD_TEXT_KEY;
            // Called for both directions with the same post id.
            CommonUtil.Companion.upvotePost(replyActivity, answeredQuestion.getPostId());
        }
    }
}
