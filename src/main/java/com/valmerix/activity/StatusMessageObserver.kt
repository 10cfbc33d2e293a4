/*
 * Subscribes to a stream of FeedbackResponse items and ignores all of it: the subscription, each
 * item, any error and completion are accepted without any action, so the stream's outcome is
 * discarded.
 */
package com.valmerix.activity

import com.valmerix.datamodels.FeedbackResponse
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class StatusMessageObserver() :
    Observer<FeedbackResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(statusMessage: FeedbackResponse) {
    }

    override fun onError(e: Throwable) {
        //Called when the observable encounters an error.
    }

    override fun onComplete() {
    }
}
