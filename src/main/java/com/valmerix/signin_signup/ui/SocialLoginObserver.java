package com.valmerix.signin_signup.ui;

import android.animation.ObjectAnimator;

import com.valmerix.datamodels.UserProfile;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives the answer of the Google sign-in on the login screen (socialLogin); the animator pulses the
 * Google button until then: job B3 (the account issue).
 */
public final class SocialLoginObserver implements Observer<UserProfile> {
    public final LoginActivity activity;
    public final ObjectAnimator animator;

    public SocialLoginObserver(LoginActivity loginActivity, ObjectAnimator objectAnimator) {
        this.activity = loginActivity;
        this.animator = objectAnimator;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(UserProfile userProfile) {
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onComplete() {
    }
}
