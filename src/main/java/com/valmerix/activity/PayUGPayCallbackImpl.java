/*
 * Handles PayU GPay initialisation callbacks. On failure it builds an alert titled with the error
 * code and showing the message, with an OKAY button that dismisses the dialog.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.payu.gpay.callbacks.PayUGPayCallback;

class PayUGPayCallbackImpl extends PayUGPayCallback {
    @Override
    public void onPaymentInitialisationFailure(int i, String errorMessage) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(null);
        // For example, code 5 gives the title "Error Code: 5".
        builder.setTitle("Error Code: " + i);
        builder.setMessage(errorMessage);
        builder.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                new Intent();
                throw null;
            }
        });
        builder.create();
        throw null;
    }

    @Override
    public void onPaymentInitialisationSuccess() {
        throw null;
    }
}
