/*
 * Receives the outcome of a Facebook login for FriendsActivity1. Error and cancel each show a long
 * toast. Success uses the returned access token to start an asynchronous Graph API request for the
 * current user, whose response goes to FacebookRequestCallback.
 */
package com.valmerix.activity;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;

public final class FacebookLoginCallback implements FacebookCallback {
    public final FriendsActivity1 activity;

    public FacebookLoginCallback(FriendsActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(activity, "Login unsuccessful!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "Login failed!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object result) {
        // The callback is raw-typed, so the result arrives as Object and is cast to LoginResult;
        // any other type would throw ClassCastException.
        com.facebook.login.LoginResult loginResult = (com.facebook.login.LoginResult) result;
        FacebookRequestCallback callback = new FacebookRequestCallback(this);
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), callback);
        android.os.Bundle parameters = new android.os.Bundle();
        // The me request asks for the friends field only.
        parameters.putString("fields", "friends");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
