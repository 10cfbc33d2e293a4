package com.valmerix.activity;

import android.os.Bundle;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.PaymentInfo;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Handles the payment-info result: stores the order id, hides the progress dialog and starts the
 * Paytm transaction. onError and onComplete do nothing.
 */
public final class PaymentResponseObserver implements Observer {

    public final PaymentOptionActivity activity;

    public PaymentResponseObserver(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(Object o) {
        // Assumes every emitted item is a PaymentInfo.
        PaymentInfo paymentInfo = (PaymentInfo) o;
        // Set before the SDK call, so the order id stays recorded even if starting the transaction
        // throws.
        this.activity.orderId = paymentInfo.getOrderId();
        ProgressDialogHelper.dismissProgress();
        androidx.compose.ui.text.input.D order = new androidx.compose.ui.text.input.D(paymentInfo.getOrderId(), paymentInfo.getMid(), paymentInfo.PaytmResponse.body.getTxnToken(), paymentInfo.getAmount(), paymentInfo.getCallbackUrl());
        try {
            com.paytm.pgsdk.m transactionManager = new com.paytm.pgsdk.m(order, new PaytmCallbackListener(this));
            transactionManager.c = true;
            transactionManager.c(activity);
        } catch (Exception e) {
            Bundle bundle = new Bundle();
            bundle.putString("err", e.getMessage());
            this.activity.firebaseAnalytics.logEvent("paymentfail_ptm", bundle);
            this.activity.firebaseAnalytics.logEvent("paymentfail_ptm" + this.activity.userCacheManager.getUserId(), null);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onComplete() {
    }
}
