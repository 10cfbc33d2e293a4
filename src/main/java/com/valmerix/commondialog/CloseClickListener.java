/*
 * Closes the payment options dialog through its dismissSafely when the close button is tapped.
 */
package com.valmerix.commondialog;

import android.view.View;

/** The payment options dialog's close button. */
public final class CloseClickListener implements View.OnClickListener {

    public final PaymentOptionsDialogFragment fragment;

    public CloseClickListener(PaymentOptionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dismissSafely();
    }
}
