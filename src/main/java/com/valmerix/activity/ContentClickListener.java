package com.valmerix.activity;

import android.view.View;

/**
 * Template type 0 sends clicks to onCreateViewClick19. Every other value goes to createClick10.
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
                ContentDisplayActivity.onCreateViewClick19(activity, v);
                break;
            default:
                ContentDisplayActivity.createClick10(activity, v);
                break;
        }
    }
}
