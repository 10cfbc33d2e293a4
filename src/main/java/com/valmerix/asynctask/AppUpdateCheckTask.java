/*
 * Checks the server for a newer app build and records the outcome in the default shared
 * preferences. doInBackground runs on the AsyncTask worker thread. It sends the API key, build 492
 * and vendor 54, then makes a blocking Retrofit call. Results are stored under update_found,
 * update_version, forceUpdateResponse and force_update, and update_app_check_hit stamps the time
 * of each successful check. Nothing is passed on to onPostExecute.
 */
package com.valmerix.asynctask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.AppUpdateInfo;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public final class AppUpdateCheckTask extends AsyncTask {
    /**
     * Held weakly so the activity can be collected while the request runs; if the reference is
     * cleared, the task does nothing.
     */
    public final WeakReference<Activity> activityRef;

    public AppUpdateCheckTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public final Object doInBackground(Object[] objArr) {
        Void[] params = (Void[]) objArr;
        CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
        builder.add(492, "AppVersion");
        builder.add("54", "VendorId");
        CommonParams commonParams = new CommonParams(builder);
        try {
            Context context = this.activityRef.get();
            if (context != null) {
                CommonUtil.Companion companion = CommonUtil.Companion;
                // With no connectivity, the stored update keys are left as they were, whereas a
                // failed response clears them.
                if (companion.isNetworkAvailable(context)) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((Context) this.activityRef.get());
                    // execute blocks this worker thread until the reply arrives. A network error
                    // throws into the catch below and leaves the preferences unchanged.
                    Response<AppUpdateInfo> response = RestClient.getApiService().checkAppUpdates(commonParams.getMap()).execute();
                    SharedPreferences.Editor editor = preferences.edit();
                    // A non-2xx status or an empty body counts as no update, and commit writes
                    // these removals synchronously.
                    if (!response.isSuccessful() || response.body() == null) {
                        editor.putBoolean("update_found", false);
                        editor.remove("forceUpdateResponse");
                        editor.remove("force_update");
                        editor.commit();
                    } else {
                        // Written through its own editor, so the timestamp is saved only for
                        // successful responses and separately from the update keys.
                        preferences.edit().putLong("update_app_check_hit", System.currentTimeMillis()).apply();
                        AppUpdateInfo appUpdateInfo = response.body();
                        // 492 is this build's version code.
                        if (appUpdateInfo.getVersion() > 492) {
                            // Example: a server version of 495 sets update_found, stores 495,
                            // stores the whole info as Gson JSON and stores its force flag. A
                            // version of 492 or lower takes the else branch and clears them.
                            editor.putBoolean("update_found", true);
                            editor.putInt("update_version", appUpdateInfo.getVersion());
                            editor.putString("forceUpdateResponse", new Gson().toJson(appUpdateInfo));
                            editor.putBoolean("force_update", appUpdateInfo.isForce());
                        } else {
                            editor.putBoolean("update_found", false);
                            editor.remove("forceUpdateResponse");
                            editor.remove("force_update");
                        }
                        editor.apply();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is only printed, and the task still returns null.
            e.printStackTrace();
        }
        return null;
    }
}
