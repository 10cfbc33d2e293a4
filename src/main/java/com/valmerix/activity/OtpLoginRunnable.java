/*
 * After OTP verification, stores the returned user profile in the local user cache and then
 * requests the user's shared preferences from the server with that profile's token. The request
 * runs on the RxJava IO scheduler. SharedPrefsObserver, bound to the same OTPInputActivity,
 * receives the reply on the Android main thread.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

public final class OtpLoginRunnable implements Runnable {
    public final OTPInputActivity.OtpVerifyObserver parent;
    public final UserProfile loginData;

    public OtpLoginRunnable(OTPInputActivity.OtpVerifyObserver otpVerifyObserver, UserProfile userProfile) {
        this.parent = otpVerifyObserver;
        this.loginData = userProfile;
    }

    @Override
    public final void run() {
        String str = CommonUtil.AD_TEXT_KEY;
        // Saving happens synchronously on this thread, before the request is built and sent.
        new UserCacheManager(this.parent.activity).saveUser(this.loginData);
        OTPInputActivity oTPInputActivity = this.parent.activity;
        String token = this.loginData.getToken();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(token, "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams params = new CommonParams(builder);
        RestClient.getRxApiService().getSharedPreferences(params.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SharedPrefsObserver(oTPInputActivity));
    }
}
