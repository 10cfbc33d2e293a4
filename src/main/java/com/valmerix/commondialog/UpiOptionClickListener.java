/*
 * Handles a tap on the UPI option of PaymentOptionsDialogFragment. It writes method 2 and the
 * "UPI" label into the fragment. It starts the payment with code 2 only when needsPhoneNumber() is
 * false; otherwise it shows a toast asking for a phone number.
 */
package com.valmerix.commondialog;

import android.view.View;

import com.valmerix.util.ToastUtil;

/** The payment options dialog's UPI option: the payment starts with option 2 when no phone number is needed. */
public final class UpiOptionClickListener implements View.OnClickListener {

    public final PaymentOptionsDialogFragment fragment;

    public UpiOptionClickListener(PaymentOptionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionsDialogFragment dialogFragment = fragment;
        // The method and label are stored before startPayment, so the fragment's fields already
        // describe the chosen option when the payment begins.
        dialogFragment.paymentMethod = 2;
        dialogFragment.paymentOption = "UPI";
        if (!dialogFragment.needsPhoneNumber()) {
            dialogFragment.startPayment(2);
        } else {
            ToastUtil.show(dialogFragment.requireActivity(), "Phone number is required to proceed with the selected payment option.");
        }
        // The dialog closes in both cases, after a started payment and after the toast.
        dialogFragment.dismissSafely();
    }
}
