package com.valmerix.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Base of the subscription payment screens: the referral-code and offer dialogs they share. */
public class SubscriptionPaymentBaseClass extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;
    /** The "have a referral code?" dialog, while it is built. */
    public Dialog applyCodeDialog;
    /** The "offer applied" popup, while it is built. */
    public Dialog offerAppliedDialog;
    /** The referral or coupon code the user entered last. */
    public String appliedCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /** Takes the code the user typed in the referral dialog. */
    public void applyCode(String code) {
        appliedCode = code;
    }

    /** The intro video's player once started (YouTubeInitListener), and whether it plays at once. */
    public com.google.android.youtube.player.YouTubePlayer youTubePlayer;
    public boolean autoPlayVideo;
}
