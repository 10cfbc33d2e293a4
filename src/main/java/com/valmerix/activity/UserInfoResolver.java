/*
 * Handles the GetUserInfo response by adjusting the profile and saving it through HomeActivity's
 * userCacheManager; errors and null responses leave the cache unchanged.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.datamodels.BundleIdEntry;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UserInfoResolver extends ResponseResolver<UserProfile> {
    public final HomeActivity homeActivity;
    public final boolean refresh;
    public final boolean cacheOnly;

    public UserInfoResolver(HomeActivity homeActivity, Activity activity, String params, boolean refresh, boolean cacheOnly) {
        super(activity, "GetUserInfo", params);
        this.homeActivity = homeActivity;
        this.refresh = refresh;
        this.cacheOnly = cacheOnly;
    }

    @Override
    public void success(UserProfile response) {
        if (response != null) {
            // The resets run when the profile is not marked updated and either refresh is true or
            // cacheOnly is false; for example, refresh=false with cacheOnly=true skips them.
            if ((refresh || !cacheOnly) && !response.isUpdated()) {
                response.resetUpdate();
                response.resetState();
            }
            // A non-empty failedCourseId must be a decimal number, or Long.valueOf throws; it is
            // added to the purchased bundles only when that list exists.
            if (!TextUtils.isEmpty(this.homeActivity.failedCourseId)) {
                BundleIdEntry entry = new BundleIdEntry(Long.valueOf(this.homeActivity.failedCourseId));
                if (response.getPurchasedBundles() != null) {
                    response.getPurchasedBundles().add(entry);
                }
            }

            this.homeActivity.userCacheManager.saveUser(response);
        }
    }

    @Override
    public final void onError(APIError error) {
    }
}
