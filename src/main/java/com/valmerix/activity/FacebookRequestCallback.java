package com.valmerix.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Answer of the Graph "me" request of FacebookLoginCallback: the user's friends are uploaded as
 * the account's contacts.
 */
public final class FacebookRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLoginCallback owner;

    public FacebookRequestCallback(FacebookLoginCallback facebookLoginCallback) {
        this.owner = facebookLoginCallback;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        JSONObject friends = object == null ? null : object.optJSONObject("friends");
        if (friends != null) FriendsActivity1.uploadContacts(owner.activity, String.valueOf(friends.optJSONArray("data")));
    }
}
