/*
 * Closes QuestionActivity's share bottom sheet when the view it is attached to is clicked, leaving
 * the rest of the question screen unchanged.
 */
package com.valmerix.activity;

import android.view.View;

public final class QuestionDismissClickListener implements View.OnClickListener {
    public final QuestionActivity activity;

    public QuestionDismissClickListener(QuestionActivity questionActivity) {
        this.activity = questionActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.shareBottomSheet.dismiss();
    }
}
