/*
 * Handles a Google sign-in web token in the background while a progress dialog covers the
 * activity. onPreExecute shows the dialog on the main thread. doInBackground builds a builder from
 * the two static objects, limits it to the default_web_client_id string resource, builds from it
 * and passes webToken to that object's method. onPostExecute dismisses the dialog. It then either
 * hands a SignInResponse's email, name, social id, photo URL and id token to
 * CommonUtil.showSignInResult, or shows an error toast. Steps that need the activity are skipped
 * once it is gone.
 */
package com.valmerix.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.SignInResponse;
import com.valmerix.util.CommonUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.Collections;

public final class GoogleSignInTask extends AsyncTask {
    /**
     * Both fields are static, so every task instance shares the same two objects.
     */
    public static final com.google.api.client.json.gson.a jsonFactory = com.google.api.client.json.gson.a.a_2.a;
    public static final com.google.api.client.http.javanet.a httpTransport = new com.google.api.client.http.javanet.a();
    public final WeakReference<Activity> activityRef;
    /**
     * Kept for the task's lifetime and used only at the end of doInBackground.
     */
    public final String webToken;

    public GoogleSignInTask(Activity activity, String webToken) {
        this.activityRef = new WeakReference<>(activity);
        this.webToken = webToken;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] params = (Void[]) objArr;
        Context context = this.activityRef.get();
        if (context != null) {
            com.google.api.client.googleapis.auth.oauth2.b.a builder = new com.google.api.client.googleapis.auth.oauth2.b.a(httpTransport, jsonFactory);
            // Only tokens issued for this app's web client id are accepted.
            builder.b = Collections.singletonList(context.getString(R.string.default_web_client_id));
            com.google.api.client.googleapis.auth.oauth2.b verifier = new com.google.api.client.googleapis.auth.oauth2.b(builder);
            try {
                verifier.a(this.webToken);
            } catch (GeneralSecurityException | IOException e) {
                // Security and I/O failures are printed and swallowed, so the task still completes
                // normally.
                e.getLocalizedMessage();
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        SignInResponse signInResponse = (SignInResponse) obj;
        super.onPostExecute(signInResponse);
        // Called before the activity check, so the dialog is dismissed even if the activity has
        // been collected.
        ProgressDialogHelper.dismissProgress();
        Context context = this.activityRef.get();
        if (context != null) {
            if (signInResponse != null) {
                CommonUtil.Companion companion = CommonUtil.Companion;
                companion.showSignInResult((Activity) this.activityRef.get(), signInResponse.getEmail(), signInResponse.getName(), signInResponse.getSocialId(), signInResponse.getPhotoUrl(), signInResponse.getIdToken(), true);
            } else {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText((Context) this.activityRef.get(), R.string.something_went_wrong, 0).show();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        Context context = this.activityRef.get();
        if (context != null) {
            // Shown on the main thread before doInBackground starts; onPostExecute dismisses it.
            ProgressDialogHelper.showProgress((Activity) this.activityRef.get());
        }
    }
}
