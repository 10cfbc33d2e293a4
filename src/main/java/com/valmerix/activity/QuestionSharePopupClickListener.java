/*
 * On click, records the tap for analytics as "Question Screen Share Question popup" and asks
 * QuestionActivity to create a share link with the flag false. It then closes the share bottom
 * sheet, after the link request has been made.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.util.CommonUtil;

public final class QuestionSharePopupClickListener implements View.OnClickListener {
    public final QuestionActivity activity;

    public QuestionSharePopupClickListener(QuestionActivity questionActivity) {
        this.activity = questionActivity;
    }

    @Override
    public final void onClick(View view) {
        String str = CommonUtil.AD_TEXT_KEY;
        QuestionActivity questionActivity = this.activity;
        CommonUtil.Companion.trackScreenClick(questionActivity, "Question Screen Share Question popup");
        QuestionActivity.createShareLink(questionActivity, false);
        questionActivity.shareBottomSheet.dismiss();
    }
}
