/*
 * Starts a token login in the background while the activity is still reachable. doInBackground
 * reads the cached token through a UserCacheManager, adds the API key and version 492, and
 * enqueues the Retrofit call. It then returns null right away. TokenLoginResponseHandler gets the
 * reply later, along with this task, the activity, the parameters as text and the same cache
 * instance.
 */
package com.valmerix.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public final class TokenLoginTask extends AsyncTask {
    public final WeakReference<Activity> activityRef;
    /**
     * Strong reference passed to the handler's superclass; the handler uses activityRef only for
     * its broadcast.
     */
    public final Activity activity;

    public TokenLoginTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] params = (Void[]) objArr;
        WeakReference<Activity> reference = this.activityRef;
        if (reference != null && reference.get() != null) {
            Context context = (Context) reference.get();
            UserCacheManager userCache = new UserCacheManager(context);
            CommonParams.Builder builder = new CommonParams.Builder();
            // Adds the cached token and the API key to the request parameters.
            builder.add(userCache.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            CommonParams commonParams = builder.add(492, "AppVersion").build();
            Call<UserProfile> call = RestClient.getApiService().tokenLogin(commonParams.getMap());
            String paramsText = commonParams.toString();
            Activity act = this.activity;
            // enqueue returns at once, and the response reaches the handler later.
            call.enqueue(new TokenLoginResponseHandler(this, act, paramsText, userCache));
        }
        return null;
    }
}
