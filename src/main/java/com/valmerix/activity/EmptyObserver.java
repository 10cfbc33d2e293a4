/*
 * Observer of FeedbackResponse streams whose four callbacks are all empty, so subscribing with it
 * ignores every value, error and completion.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.FeedbackResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class EmptyObserver implements Observer<FeedbackResponse> {
    @Override
    public void onSubscribe(Disposable disposable) {}

    @Override
    public void onNext(FeedbackResponse feedbackResponse) {}

    @Override
    public void onError(Throwable throwable) {}

    @Override
    public void onComplete() {}
}
