/*
 * Passes each emitted status to the screen's payment handling, together with the screen's final
 * amount and the wallet flag given at construction. An error only takes the loader and dialog
 * down, and subscribing and completing do nothing.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.GiftInfo;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** The status of a payment the older plans screen checks after a gateway returned (Rx). */
public final class TransactionDetailsObserver implements Observer<GiftInfo> {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final String giftName;
    public final String giftEmail;
    public final boolean addedToWallet;
    public final String isPaymentDoneAtApp;

    public TransactionDetailsObserver(SubscriptionPaymentActivity_Depricated activity, String giftName, String giftEmail,
                                      boolean addedToWallet, String isPaymentDoneAtApp) {
        this.activity = activity;
        this.giftName = giftName;
        this.giftEmail = giftEmail;
        this.addedToWallet = addedToWallet;
        this.isPaymentDoneAtApp = isPaymentDoneAtApp;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(GiftInfo info) {
        // The amount is read from the screen when the item arrives, not when the observer was
        // built, so it reflects any later change to finalAmount.
        activity.handlePaymentStatus(String.valueOf(activity.finalAmount), addedToWallet, info);
    }

    @Override
    public void onError(Throwable e) {
        activity.hideLoader();
        activity.dismissDialog();
    }

    @Override
    public void onComplete() {
    }
}
