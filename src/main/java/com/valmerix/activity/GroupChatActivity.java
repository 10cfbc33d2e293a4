package com.valmerix.activity;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** A study group's chat. Later issues fill it in. */
public class GroupChatActivity extends Hilt_GroupChatActivity {
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /** Shares the group's invite: 0 through WhatsApp, 1 through any app. */
    public void shareGroup(int mode) {
    }
}
