/*
 * Handles the proceed button: when no phone number is needed it starts the payment with option 0,
 * otherwise it shows a toast, and in both cases it dismisses the dialog fragment.
 */
package com.valmerix.commondialog;

import android.view.View;

import com.valmerix.util.ToastUtil;

public final class ProceedClickListener implements View.OnClickListener {

    public final PaymentOptionsDialogFragment fragment;

    public ProceedClickListener(PaymentOptionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionsDialogFragment dialogFragment = fragment;
        if (!dialogFragment.needsPhoneNumber()) {
            dialogFragment.startPayment(0);
        } else {
            ToastUtil.show(dialogFragment.requireActivity(), "Phone number is required to proceed with the selected payment option.");
        }
        dialogFragment.dismissSafely();
    }
}
