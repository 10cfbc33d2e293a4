package com.paytm.pgsdk;

import android.app.Activity;

/**
 * Stand-in for Paytm's transaction starter (Paytm's SDK is not served here). It is a billing
 * service: Paytm's payment page can't be reached from this machine, so every transaction ends
 * unpaid, reported as a page that failed to load.
 */
public class TransactionManager {
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;
    /** Whether the payment page itself is shown (no Paytm app is asked). */
    public boolean showPaymentPage;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void startTransaction(Activity activity) {
        callback.onErrorLoadingWebPage("Paytm is not reachable", order.callbackUrl);
    }
}
