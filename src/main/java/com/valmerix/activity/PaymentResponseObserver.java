/*
 * Turns a PaymentInfo emission into a Paytm transaction. The order id, merchant id, transaction
 * token from the nested Paytm response, amount and callback URL form a PaytmOrder. A
 * TransactionManager started on the activity reports back through a PaytmCallbackListener, which
 * wraps this observer to reach the activity.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.PaymentInfo;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Handles the payment-info result: stores the order id, hides the progress dialog and starts the
 * Paytm transaction. onError hides the progress dialog and informs the user; onComplete does nothing.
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
        // The source must emit PaymentInfo, because onNext casts without checking.
        PaymentInfo paymentInfo = (PaymentInfo) o;
        this.activity.orderId = paymentInfo.getOrderId();
        ProgressDialogHelper.dismissProgress();
        com.paytm.pgsdk.PaytmOrder order = new com.paytm.pgsdk.PaytmOrder(paymentInfo.getOrderId(), paymentInfo.getMid(), paymentInfo.getPaytmResponse().getBody().getTxnToken(), paymentInfo.getAmount(), paymentInfo.getCallbackUrl());
        try {
            com.paytm.pgsdk.TransactionManager transactionManager = new com.paytm.pgsdk.TransactionManager(order, new PaytmCallbackListener(this));
            transactionManager.showPaymentPage = true;
            transactionManager.startTransaction(activity);
        } catch (Exception e) {
            Bundle bundle = new Bundle();
            bundle.putString("err", e.getMessage());
            this.activity.firebaseAnalytics.logEvent("paymentfail_ptm", bundle);
            this.activity.firebaseAnalytics.logEvent("paymentfail_ptm" + this.activity.userCacheManager.getUserId(), null);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        ProgressDialogHelper.dismissProgress();
        Toast.makeText(activity, "Payment could not be started. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onComplete() {
    }
}
