package com.valmerix.signin_signup.ui;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.activity.BaseActivity;

/** Signs in with a phone number and a one-time password. */
public class LoginOtpActivity extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
