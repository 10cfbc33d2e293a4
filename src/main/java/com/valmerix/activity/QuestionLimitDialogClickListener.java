/*
 * Handles the button of the daily question-limit dialog. It opens PaymentBaseActivity with catId,
 * catName and courseId all set to "0" plus a source and ad text. It then dismisses the dialog and
 * closes the question screen.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public final class QuestionLimitDialogClickListener implements View.OnClickListener {
    public final QuestionActivity activity;
    public final AlertDialog dialog;

    public QuestionLimitDialogClickListener(QuestionActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", "0");
        bundle.putString("catName", "0");
        bundle.putString("courseId", "0");
        bundle.putString("source", "Question limit popup");
        bundle.putString("ad_text", "Maximum question limit reached for the day");
        QuestionActivity activity = this.activity;
        Intent intent = new Intent(activity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Dismissing before finish() closes the dialog while its activity's window still exists.
        this.dialog.dismiss();
        activity.finish();
    }
}
