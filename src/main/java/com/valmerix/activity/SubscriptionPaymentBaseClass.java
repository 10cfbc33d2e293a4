package com.valmerix.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/** Base of the subscription payment screens: the referral-code and offer dialogs they share. */
public class SubscriptionPaymentBaseClass extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;
    /** The "have a referral code?" dialog, while it is built. */
    public Dialog applyCodeDialog;
    /** The "offer applied" popup, while it is built. */
    public Dialog offerAppliedDialog;
    /** The referral or coupon code the user entered last. */
    public String appliedCode;
    /** Formats a picked coupon's discount. */
    public java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat("#.##");
    /** The bundle being bought, as text; the user-info answer lists it among the bought bundles. */
    public String bundleIdString;
    // The plans and courses of the screen, and the plan picked (PlanSelectListener).
    public ArrayList planItems;
    public ArrayList<Course> courses;
    public int selectedPlanIndex = -1;
    public boolean planSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /** Takes the code the user typed in the referral dialog. */
    public void applyCode(String code) {
        appliedCode = code;
    }

    /** The user's profile fetched again (SubscriptionUserInfoResolver) replaces the cached one. */
    public void onUserInfo(com.valmerix.datamodels.UserProfile profile) {
        new com.valmerix.util.UserCacheManager(this).saveUser(profile);
    }

    /** Draws the plans again once one is picked; the screens that list plans do it. */
    public void updatePlans(java.util.List plans) {
    }

    /** The intro video's player once started (YouTubeInitListener), and whether it plays at once. */
    public com.google.android.youtube.player.YouTubePlayer youTubePlayer;
    public boolean autoPlayVideo;
}
