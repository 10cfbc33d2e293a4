package com.valmerix.activity;

import com.facebook.GraphRequest;

/**
 * Holds its FacebookLoginCallback owner and declares no methods of its own.
 */
public final class FacebookRequestCallback implements GraphRequest.d {
    public final FacebookLoginCallback owner;

    public FacebookRequestCallback(FacebookLoginCallback facebookLoginCallback) {
        this.owner = facebookLoginCallback;
    }
}
