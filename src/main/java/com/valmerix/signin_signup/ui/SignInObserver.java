package com.valmerix.signin_signup.ui;

import com.valmerix.datamodels.UserProfile;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** Receives the answer of the email sign-in (signIn): job B2 (the account issue). */
public final class SignInObserver implements Observer<UserProfile> {
    public final LoginActivity activity;

    public SignInObserver(LoginActivity loginActivity) {
        this.activity = loginActivity;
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
