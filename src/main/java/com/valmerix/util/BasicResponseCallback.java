package com.valmerix.util;

import android.app.Activity;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A call whose answer the screen doesn't wait for: a failure is logged with its tag and request. */
public class BasicResponseCallback<T> implements Callback<T> {
    public final Activity activity;
    public final String tag;
    public final String requestBody;

    public BasicResponseCallback(Activity activity, String tag, String requestBody) {
        this.activity = activity;
        this.tag = tag;
        this.requestBody = requestBody;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            Log.e(tag, response.code() + " for " + requestBody);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(tag, "failed for " + requestBody, t);
    }
}
