/*
 * Receives the practice summary from an RxJava stream, saves it to the Learn tab's preferences as
 * JSON, then shows it.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.LearnDataModel
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** The practice summary: cached for a day (loadWeakTopicData reads it back) and shown. */
class WeakTopicTestCallback(private val fragment: LearnFragment) : Observer<LearnDataModel> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(data: LearnDataModel) {
        // The cache is written before the attach check, so a detached fragment still keeps the
        // data.
        fragment.prefs.edit().putString("weak_topic_test_caching", Gson().toJson(data)).apply()
        if (fragment.isAdded) fragment.showPracticeSummary(data)
    }

    /**
     * A failed stream leaves both the cache and the screen unchanged.
     */
    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
