package com.valmerix.activity;

import android.view.View;

/**
 * type picks the handler: 0 goes to shareDialogClick60, and any other value to createClick11.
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
                ContentDisplayActivity.shareDialogClick60(this.activity, view);
                return;
            default:
                ContentDisplayActivity.createClick11(this.activity, view);
                return;
        }
    }
}
