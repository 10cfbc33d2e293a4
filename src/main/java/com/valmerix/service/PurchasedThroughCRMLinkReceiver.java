package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

/**
 * Gets the "NowInfinityMember" push while the app is in the background (the Learn tab's runtime
 * receiver of "purchased_broadcast" is not registered then): it keeps the
 * "offline_subscription__recieved" flag, which the Learn tab turns into "purchased_broadcast" when
 * it next opens.
 */
public class PurchasedThroughCRMLinkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("offline_subscription__recieved", true).apply();
    }
}
