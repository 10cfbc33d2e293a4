package com.valmerix.activity;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The list of the user's notifications. Later issues fill it in. */
public class NotificationActivity extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /** The screen's action button: back to the screen that opened it. */
    public void onActionClick() {
        finish();
    }
}
