/*
 * Each request's outcome passes through one path: the constructor may open the progress dialog,
 * and then onResponse or onFailure leads either to success or to fail. fail closes the dialog,
 * logs the error, shows a toast if asked, and then calls onError. An error body is parsed as JSON
 * into APIError. If that fails, the error is rebuilt from the HTTP status code and message.
 */
package com.valmerix.retrofit2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valmerix.customViews.ProgressDialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of one API request: a 2xx answer goes to success, anything else to onError. With
 * showLoading a progress dialog shows until the answer comes; with showError the error message
 * is also shown as a toast. The tag and the request text name the request in the log.
 */
public abstract class ResponseResolver<T> implements Callback<T> {
    private final Context context;
    private final boolean showLoading;
    private final boolean showError;
    private final String tag;
    private final String requestText;

    public ResponseResolver(Context context, String tag, String requestText) {
        this(context, false, false, tag, requestText);
    }

    public ResponseResolver(Context context, boolean showLoading, String tag, String requestText) {
        this(context, showLoading, false, tag, requestText);
    }

    public ResponseResolver(Context context, boolean showLoading, boolean showError, String tag, String requestText) {
        this.context = context;
        this.showLoading = showLoading;
        this.showError = showError;
        this.tag = tag;
        this.requestText = requestText;
        // The dialog opens only for an Activity context, but dismissLoading checks only
        // showLoading, so dismissProgress is still called for other contexts.
        if (showLoading && context instanceof Activity) {
            ProgressDialogHelper.showProgress((Activity) context);
        }
    }

    public abstract void success(T t);

    public abstract void onError(APIError error);

    public static String getErrorMessage(Throwable t) {
        return t.getMessage() != null ? t.getMessage() : t.toString();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // The dialog closes before success runs, so the subclass's handler never sees it still
            // open.
            dismissLoading();
            success(response.body());
            return;
        }
        // A parse exception is swallowed and leaves error null. For example, a 404 with an HTML
        // body falls back to APIError(404, response.message()).
        APIError error = null;
        try {
            error = new Gson().fromJson(response.errorBody().string(), APIError.class);
        } catch (Exception ignored) {
        }
        // A body that parses but has no message is treated like one that did not parse.
        if (error == null || error.getMessage() == null) {
            error = new APIError(response.code(), response.message());
        }
        fail(error);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // No HTTP answer arrived, so the code 900 is used with the throwable's message, or its
        // toString when the message is null.
        fail(new APIError(900, getErrorMessage(t)));
    }

    /**
     * The dialog is dismissed before onError, so error handlers run with it gone.
     */
    private void fail(APIError error) {
        dismissLoading();
        Log.e(tag, requestText + " -> " + error);
        if (showError && context != null) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
        onError(error);
    }

    private void dismissLoading() {
        if (showLoading) {
            ProgressDialogHelper.dismissProgress();
        }
    }
}
