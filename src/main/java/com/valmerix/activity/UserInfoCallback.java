package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The user's profile fetched by the older plans screen replaces the cached one. */
public final class UserInfoCallback extends ResponseResolver<UserProfile> {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final boolean isReferralFlow;
    public final boolean networkCall;

    public UserInfoCallback(SubscriptionPaymentActivity_Depricated activity, Activity context, String params,
                            boolean isReferralFlow, boolean networkCall) {
        super(context, "GetUserInfo", params);
        this.activity = activity;
        this.isReferralFlow = isReferralFlow;
        this.networkCall = networkCall;
    }

    @Override
    public void success(UserProfile profile) {
        if (profile != null) {
            activity.userCache.saveUser(profile);
        }
    }

    @Override
    public void onError(APIError error) {
    }
}
