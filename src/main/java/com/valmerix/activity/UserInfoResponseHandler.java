/*
 * Handles the GetUserInfo response for RecommendedDocActivity. A non-null profile may have its
 * update and state reset, gets the activity's bundleId added as a purchased bundle, and is saved
 * through userInfo; errors are ignored.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.datamodels.BundleIdEntry;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UserInfoResponseHandler extends ResponseResolver<UserProfile> {
    public final boolean cached;
    public final RecommendedDocActivity activity;
    public final boolean refresh;

    public UserInfoResponseHandler(RecommendedDocActivity recommendedDocActivity, Activity activity, String request, boolean refresh, boolean cached) {
        super(activity, "GetUserInfo", request);
        this.activity = recommendedDocActivity;
        this.refresh = refresh;
        this.cached = cached;
    }

    @Override
    public void success(UserProfile userProfile) {
        if (userProfile != null) {
            // Resets apply only when refreshing or not served from cache, and only to a profile
            // not marked updated.
            if (refresh || !cached) {
                if (!userProfile.isUpdated()) {
                    userProfile.resetUpdate();
                    userProfile.resetState();
                }
            }
            RecommendedDocActivity recommendedDocActivity = activity;
            if (!TextUtils.isEmpty(recommendedDocActivity.bundleId)) {
                // bundleId must be numeric, or Long.valueOf throws NumberFormatException before
                // the profile is saved.
                BundleIdEntry bundleIdEntry = new BundleIdEntry(Long.valueOf(recommendedDocActivity.bundleId));
                // With no purchased-bundle list the id is not added, but the profile is still
                // saved.
                if (userProfile.getPurchasedBundles() != null) {
                    userProfile.getPurchasedBundles().add(bundleIdEntry);
                }
            }
            recommendedDocActivity.userInfo.saveUser(userProfile);
        }
    }

    @Override
    public final void onError(APIError aPIError) {
    }
}
