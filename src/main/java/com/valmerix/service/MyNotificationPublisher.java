package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A course's study reminder: its alarm (request code = the course id) posts the reminder. Later
 * issues fill it in.
 */
public class MyNotificationPublisher extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
