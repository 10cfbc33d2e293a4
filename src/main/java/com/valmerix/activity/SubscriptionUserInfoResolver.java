/*
 * Handles the GetUserInfo response for the subscription payment screen. On a non-null profile it
 * adds the screen's bundle id to the purchased bundles when one is set, logs an analytics event
 * and passes the profile to onUserInfo. Errors and null profiles are ignored.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.datamodels.BundleIdEntry;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class SubscriptionUserInfoResolver extends ResponseResolver<UserProfile> {

    public final SubscriptionPaymentBaseClass paymentBase;

    public final boolean forceRefresh;

    public final boolean skipCheck;

    public SubscriptionUserInfoResolver(SubscriptionPaymentBaseClass spbc, Activity activity, String str, boolean force, boolean skip) {
        super(activity, "GetUserInfo", str);
        paymentBase = spbc;
        forceRefresh = force;
        skipCheck = skip;
    }

    @Override
    public final void onError(APIError aPIError) {
    }

    @Override
    public void success(UserProfile userProfile) {
        if (userProfile != null) {
            if (forceRefresh || !skipCheck) {
                if (!userProfile.isSubscribed()) {
                    userProfile.getSubscriptionPlan();
                    userProfile.getSubscriptionExpiry();
                }
            }
            // A non-empty bundleIdString must be numeric, or Long.valueOf throws
            // NumberFormatException; for example "123" becomes 123.
            if (!TextUtils.isEmpty(paymentBase.bundleIdString)) {
                BundleIdEntry bundleId = new BundleIdEntry(Long.valueOf(paymentBase.bundleIdString));
                // The id is only added when the profile already has a purchased bundles list; a
                // null list stays null.
                if (userProfile.getPurchasedBundles() != null) {
                    userProfile.getPurchasedBundles().add(bundleId);
                }
            }
            paymentBase.firebaseAnalytics.logEvent("banner_list_api_hit", null);
            // onUserInfo receives the profile after the bundle id has been appended.
            paymentBase.onUserInfo(userProfile);
        }
    }
}
