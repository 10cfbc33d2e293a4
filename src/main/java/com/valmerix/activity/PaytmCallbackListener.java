/*
 * Turns each Paytm transaction callback into feedback on the payment activity, reached through the
 * observer that created this listener. Load, UI, network and transaction errors become long
 * toasts. Invalid parameters open a CommonDialog with an error title, an okay button and no
 * callback. A transaction response goes to PaymentOptionActivity.handlePaytmResponse.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;

public final class PaytmCallbackListener implements com.paytm.pgsdk.PaytmPaymentTransactionCallback {
    public final PaymentResponseObserver subscriber;

    public PaytmCallbackListener(PaymentResponseObserver subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onErrorLoadingWebPage(String error, String url) {
        Toast.makeText(this.subscriber.activity, "Unable to load webpage " + error, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onUiError() {
        Toast.makeText(this.subscriber.activity, "UI Error Some error occured while initializing UI of Payment Gateway Activity", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onNetworkNotAvailable() {
        Toast.makeText(this.subscriber.activity, "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onTransactionResponse(Bundle response) {
        // A null response bundle is dropped silently, with no toast or dialog.
        if(response != null)
            PaymentOptionActivity.handlePaytmResponse(subscriber.activity, response);
    }

    @Override
    public final void onInvalidParameters() {
        new CommonDialog(this.subscriber.activity).show(this.subscriber.activity.getString(R.string.error), "Please retry with valid parameters", this.subscriber.activity.getString(R.string.okay), false, (CommonDialog.DialogCallback) null);
    }

    @Override
    public final void onTransactionError(String error) {
        // The gateway's error text is shown to the user unchanged.
        Toast.makeText(this.subscriber.activity, error, Toast.LENGTH_LONG).show();
    }
}
