/*
 * Routes a click to one of two static handlers on ContentDisplayActivity. The handler is chosen by
 * the variant fixed at construction, so one class can serve several buttons.
 */
package com.valmerix.activity;

import android.view.View;

public final class ContentDisplayClickListener2 implements View.OnClickListener {
    /**
     * Chosen once in the constructor and never changed; 0 selects onViewLessOptionsClick.
     */
    public final int variant;
    public final ContentDisplayActivity activity;

    public ContentDisplayClickListener2(ContentDisplayActivity contentDisplayActivity, int variant) {
        this.variant = variant;
        this.activity = contentDisplayActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ContentDisplayActivity.onViewLessOptionsClick(this.activity, view);
                return;
            // Any variant other than 0 goes to the share popup's WhatsApp handler.
            default:
                ContentDisplayActivity.onShareDialogWhatsAppClick(this.activity, view);
                return;
        }
    }
}
