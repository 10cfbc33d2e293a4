/*
 * Handles a tap on the Wallets option of PaymentOptionsDialogFragment. It writes method 5 and the
 * "Wallets" label into the fragment. It starts the payment with code 5 only when
 * needsPhoneNumber() is false; otherwise it shows a toast asking for a phone number.
 */
package com.valmerix.commondialog;

import android.view.View;

import com.valmerix.util.ToastUtil;

/** The payment options dialog's Wallets option: the payment starts with option 5 when no phone number is needed. */
public final class WalletOptionClickListener implements View.OnClickListener {

    public final PaymentOptionsDialogFragment fragment;

    public WalletOptionClickListener(PaymentOptionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionsDialogFragment dialogFragment = fragment;
        // The method and label are set before startPayment runs, so the fragment holds the chosen
        // option while the payment starts.
        dialogFragment.paymentMethod = 5;
        dialogFragment.paymentOption = "Wallets";
        if (!dialogFragment.needsPhoneNumber()) {
            dialogFragment.startPayment(5);
        } else {
            ToastUtil.show(dialogFragment.requireActivity(), "Phone number is required to proceed with the selected payment option.");
        }
        // The dialog closes whether the payment started or the toast was shown.
        dialogFragment.dismissSafely();
    }
}
