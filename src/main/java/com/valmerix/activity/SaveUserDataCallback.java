package com.valmerix.activity;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import okhttp3.ResponseBody;

/**
 * Answer to the splash's first call with the device data. Nothing is read from a success; an error
 * is logged with the tag and the request text.
 */
public final class SaveUserDataCallback extends ResponseResolver<ResponseBody> {
    public SaveUserDataCallback(SplashActivity activity, String tag, String requestText) {
        super(activity, tag, requestText);
    }

    @Override
    public void success(ResponseBody body) {
        if (body != null) {
            body.close();
        }
    }

    @Override
    public void onError(APIError error) {
        error.logError();
    }
}
