package com.valmerix.activity;

import com.valmerix.fragment.StoreFragment;
import com.valmerix.fragment.TopEducatorsObserver;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The store screen's observer of a repeated request (no first-commit file holds its body): kind 1
 * is the top-educators list, laid out again as TopEducatorsObserver lays it out, without starting
 * another request when it completes.
 */
public final class StoreResultObserver implements Observer<Object> {
    private final StoreFragment fragment;
    private final int kind;

    public StoreResultObserver(StoreFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object result) {
        if (kind == 1) new TopEducatorsObserver(fragment).onNext(result);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
