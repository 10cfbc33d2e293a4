/*
 * Cancels StoreFragment's dialog when the attached view is clicked; cancel() also runs any cancel
 * listener set on that dialog.
 */
package com.valmerix.fragment;

import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener
{
    public final StoreFragment fragment;

    public DialogCancelClickListener(final StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.dialog.cancel();
    }
}
