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

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void logError() {
        Log.e("APIError", statusCode + ": " + message);
    }

    @Override
    public String toString() {
        return "APIError(" + statusCode + ", " + message + ")";
    }
}
