package com.valmerix.signin_signup.ui;

import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Receives the answer of the email sign-in (signIn): job B2. The signed-in user
 * goes on to home or the exam picker; a refusal shows the server's message and the login error sheet.
 */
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
        activity.setUser(userProfile);
        activity.showLoginSuccessAndNavigate();
    }

    @Override
    public void onError(Throwable th) {
        // the button takes taps again
        activity.setLoginEnabled(true);
        activity.getBinding().btnLogin.setText(R.string.login);
        if (th instanceof HttpException) {
            Toast.makeText(activity, APIError.parseError(((HttpException) th).response()).getMessage(), Toast.LENGTH_LONG).show();
            activity.showLoginErrorDialog();
        } else {
            Toast.makeText(activity, ResponseResolver.getErrorMessage(th), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete() {
    }
}
