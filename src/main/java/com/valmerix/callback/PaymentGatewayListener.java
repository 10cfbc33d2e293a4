package com.valmerix.callback;

/** What a payment gateway hands back while a payment starts: its transaction id, and a page to open. */
public interface PaymentGatewayListener {
    void onTransactionIdReceived(String transactionId);

    void onPaymentUrlReceived(String url);
}
