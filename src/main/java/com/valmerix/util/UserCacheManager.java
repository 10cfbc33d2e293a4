package com.valmerix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valmerix.datamodels.UserProfile;

/** Keeps the signed-in user's profile, and with it the session token, on the device. */
public class UserCacheManager {
    private static final String USER_KEY = "user_profile";
    private final SharedPreferences prefs;

    public UserCacheManager(Context context) {
        this.prefs = context.getSharedPreferences("user_cache", Context.MODE_PRIVATE);
    }

    public void saveUser(UserProfile user) {
        prefs.edit().putString(USER_KEY, new Gson().toJson(user)).apply();
    }

    /** The cached profile, or null when no user is signed in. */
    /**
     * Brings the cached user up to date before it is read. The user is read from storage on every
     * call, so there is nothing to reload.
     */
    public void refresh() {
    }

    public UserProfile getUserData() {
        String json = prefs.getString(USER_KEY, null);
        return json == null ? null : new Gson().fromJson(json, UserProfile.class);
    }

    /** The session token, or "" when no user is signed in. */
    /** Forgets the signed-in user (logout). */
    public void clearCache() {
        prefs.edit().clear().apply();
    }

    public String getToken() {
        UserProfile user = getUserData();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    /** Whether a user is signed in: a cached profile with its session token. */
    public boolean isLoggedIn() {
        return !getToken().isEmpty();
    }

    /** The user id as text, or "" when no user is signed in. */
    public String getUserId() {
        UserProfile user = getUserData();
        return user == null ? "" : String.valueOf(user.getUserId());
    }

    /** Whether the cached user holds an active subscription (false when signed out). */
    public boolean isSubscribed() {
        UserProfile user = getUserData();
        return user != null && user.isSubscribed();
    }

    /** Ids of contents whose rating data was sent, comma-separated ("" when none). */
    public String getFreeRatingContent() {
        return prefs.getString("free_rating_content", "");
    }

    public void setFreeRatingContent(String ids) {
        prefs.edit().putString("free_rating_content", ids).apply();
    }

    /** True unless the cached profile names a country other than India ("IN"). */
    public boolean isIndiaUser() {
        UserProfile user = getUserData();
        return user == null || user.getCountryCode() == null || user.getCountryCode().isEmpty()
                || "IN".equalsIgnoreCase(user.getCountryCode());
    }

    /** Forgets the cached profile. */
    public void clearUserData() {
        prefs.edit().remove(USER_KEY).apply();
    }
}
