package com.valmerix.commondialog;

import com.valmerix.callback.PaymentGatewayListener;

/** What the payment options dialog hears while its payment starts: the transaction id goes to the dialog and its host. */
public final class PaymentOptionsCallback implements PaymentGatewayListener {

    public final PaymentOptionsDialogFragment fragment;

    public PaymentOptionsCallback(PaymentOptionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransactionIdReceived(String transactionId) {
        fragment.setTxnId(transactionId);
        fragment.paymentCallback.onTxnIdReceived(transactionId);
    }

    @Override
    public void onPaymentUrlReceived(String url) {
    }
}
