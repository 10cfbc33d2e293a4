package com.valmerix.activity;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The user's saved (bookmarked) documents and videos. Later issues fill it in. */
public class MySavedListActivity extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
