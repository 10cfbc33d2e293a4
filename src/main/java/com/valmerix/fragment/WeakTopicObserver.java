/*
 * Shows the weak topics of an AttemptedTestFragment from a stream of learn data. A model with at
 * least one weak topic is cached as JSON under weak_topic_test_caching and passed to
 * showWeakTopics. Anything else hides the weak topic section, and errors are swallowed.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.datamodels.LearnDataModel;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class WeakTopicObserver implements Observer<LearnDataModel> {
    public final AttemptedTestFragment fragment;

    public WeakTopicObserver(AttemptedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(LearnDataModel model) {
        AttemptedTestFragment attemptedFragment = this.fragment;

        if (model != null && model.getWeakTopics() != null && model.getWeakTopics().size() != 0) {
            String json = (new Gson()).toJson(model);
            // The cache is written before the topics are shown; a null or empty model leaves any
            // earlier cached JSON in place.
            attemptedFragment.preferences.edit().putString("weak_topic_test_caching", json).apply();
            attemptedFragment.showWeakTopics(model);
        } else {
            attemptedFragment.binding.llWeakTopics.llImproveWeak.setVisibility(View.GONE);
            attemptedFragment.binding.llWeakTopics.rvWeakTopics.setVisibility(View.GONE);
            attemptedFragment.binding.llWeakTopics.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        throwable.getLocalizedMessage();
    }

    @Override
    public final void onComplete() {
    }
}
