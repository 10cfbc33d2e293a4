package com.valmerix.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.payu.gpay.callbacks.PayUGPayCallback;

class PayUGPayCallbackImpl extends PayUGPayCallback {
    @Override
    public void onPaymentInitialisationFailure(int i, String errorMessage) {
        androidx.appcompat.app.g.a builder = new androidx.appcompat.app.g.a(null);
        builder.a.e = android.support.v4.media.a.e(i, "Error Code: ");
        builder.a.g = errorMessage;
        builder.d("OKAY", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                new Intent();
                throw null;
            }
        });
        builder.a();
        throw null;
    }

    @Override
    public void onPaymentInitialisationSuccess() {
        throw null;
    }
}
