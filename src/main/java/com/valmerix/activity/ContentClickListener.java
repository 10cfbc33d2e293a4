package com.valmerix.activity;

import android.view.View;

/**
 * Template type 0 sends clicks to the options' save-to-list action. Every other value goes to the
 * content screen's save toggle (onCreateLambda10).
 */
public final class ContentClickListener implements View.OnClickListener {
    public final ContentDisplayActivity activity;
    public final int templateType;
    public ContentClickListener(ContentDisplayActivity activity, int templateType) {
        this.activity = activity;
        this.templateType = templateType;
    }

    @Override
    public void onClick(View v) {
        switch (templateType) {
            case 0:
                ContentDisplayActivity.Companion.onSaveToListClick(activity, v);
                break;
            default:
                activity.onCreateLambda10(activity, v);
                break;
        }
    }
}
