package com.payu.custombrowser;

import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for PayU's custom browser page (PayU is not served): called members only. A payment
 * through it never completes; its buttons and dialogs only cancel the transaction.
 */
public class Bank implements View.OnClickListener, DialogInterface.OnClickListener {
    /** Why the user left the payment, once cancelled. */
    public String cancelReason;

    /** The user left the payment, giving [reason]. */
    public void cancelTransaction(String reason) {
        cancelReason = reason;
    }

    /** A button of the page: the payment is cancelled. */
    @Override
    public void onClick(View view) {
        cancelTransaction("PayU - Skipped");
    }

    /** A button of the page's dialogs: the payment is cancelled. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        cancelTransaction("PayU - Skipped");
    }
}
