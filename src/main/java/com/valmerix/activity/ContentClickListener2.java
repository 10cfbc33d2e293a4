package com.valmerix.activity;

import android.view.View;

/**
 * type picks the handler: 0 closes the share popup, and any other value is the options' share
 * (onCreateLambda11).
 */
public final class ContentClickListener2 implements View.OnClickListener {
    public final int type;
    public final ContentDisplayActivity activity;

    public ContentClickListener2(ContentDisplayActivity contentDisplayActivity, int type) {
        this.type = type;
        this.activity = contentDisplayActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The clicked view is passed through to the handler unchanged.
                ContentDisplayActivity.onShareDialogCloseClick(this.activity, view);
                return;
            default:
                this.activity.onCreateLambda11(this.activity, view);
                return;
        }
    }
}
