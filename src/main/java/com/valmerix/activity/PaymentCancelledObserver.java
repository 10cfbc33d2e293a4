package com.valmerix.activity;

import android.util.Log;

import com.valmerix.datamodels.FeedbackResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** The server heard that the user cancelled a payment; nothing on screen changes. */
public final class PaymentCancelledObserver implements Observer<FeedbackResponse> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(FeedbackResponse response) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("PaymentCancelled", "not reported: " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
