package com.paytm.pgsdk;

import android.os.Bundle;

/** Stand-in for the callback of a Paytm transaction (Paytm's SDK is not served here). */
public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle response);

    void onTransactionError(String message);

    void onUiError();

    void onErrorLoadingWebPage(String error, String url);

    void onInvalidParameters();

    void onNetworkNotAvailable();
}
