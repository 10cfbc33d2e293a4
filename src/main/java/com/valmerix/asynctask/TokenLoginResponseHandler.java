/*
 * Receives the Retrofit reply to the token login started by TokenLoginTask. Errors are only
 * logged. A profile with a positive last-sync time is saved to the user cache and announced by a
 * local profile_updated broadcast, sent through the activity the owning task holds weakly.
 */
package com.valmerix.asynctask;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.UserCacheManager;

public final class TokenLoginResponseHandler extends ResponseResolver<UserProfile> {
    public final TokenLoginTask tokenTask;
    public final UserCacheManager userCache;

    public TokenLoginResponseHandler(TokenLoginTask tokenLoginTask, Activity activity, String requestText, UserCacheManager userCacheManager) {
        super(activity, "TokenLogin", requestText);
        this.tokenTask = tokenLoginTask;
        this.userCache = userCacheManager;
    }

    @Override
    public final void onError(APIError aPIError) {
        aPIError.logError();
    }

    @Override
    public void success(UserProfile userProfile) {
        // Any exception while saving or broadcasting is swallowed, so such a failure is silent.
        try {
            // Example: a lastSync of 0 or below leaves the cache untouched and sends no broadcast.
            if (userProfile.getLastSync() > 0L) {
                this.userCache.saveUser(userProfile);
                Intent intent = new Intent("profile_updated");
                intent.putExtra("switchTab", false);
                LocalBroadcastManager.getInstance(this.tokenTask.activityRef.get()).sendBroadcast(intent);
            }
        } catch (Exception unused) {
        }
    }
}
