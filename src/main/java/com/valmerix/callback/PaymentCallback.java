package com.valmerix.callback;

import android.content.Intent;

import com.payu.paymentparamhelper.PostData;

/** What the payment dialogs hand back to the screen that pays: the UPI sheet and the failure sheet's retry. */
public interface PaymentCallback {
    /** The UPI sheet's id checked out; postData is what PayU posts for it. */
    void onVerifyUPI(PostData postData);

    /** The UPI sheet's learn link: the sheet gives way. */
    void onUPIDialogVisibilityChanged(boolean visible);

    /** A retried PhonePe payment got its transaction id. */
    void onTxnIdReceived(String txnId);

    /** A retried PhonePe payment's page, for the PhonePe app. */
    void openPaymentApp(String txnId, Intent intent);
}
