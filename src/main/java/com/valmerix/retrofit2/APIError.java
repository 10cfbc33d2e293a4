package com.valmerix.retrofit2;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

/**
 * An API error: the body {"status":..,"message":..} of a non-2xx answer, or code 900 for a request
 * that got no answer.
 */
public class APIError {
    @SerializedName("status")
    private int statusCode;
    private String message;

    public APIError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    /** The error a non-2xx answer carries in its body; its status line when the body isn't one. */
    public static APIError parseError(retrofit2.Response<?> response) {
        try {
            APIError error = new com.google.gson.Gson().fromJson(response.errorBody().string(), APIError.class);
            if (error != null && error.message != null) {
                return error;
            }
        } catch (Exception e) {
            Log.e("APIError", "unreadable error body", e);
        }
        return new APIError(response.code(), response.message());
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /** True for a request that got no answer (code 900), as when the device is offline. */
    public boolean isNoInternet() {
        return statusCode == 900;
    }

    public void logError() {
        Log.e("APIError", statusCode + ": " + message);
    }

    @Override
    public String toString() {
        return "APIError(" + statusCode + ", " + message + ")";
    }
}
