/*
 * Stops a timer notification: on API 24 and above the chronometer in the given RemoteViews is
 * switched to count up, then notification 6432, the id NotificationCountdownTask posts, is
 * cancelled on every API level.
 */
package com.valmerix.service;

import android.app.NotificationManager;
import android.os.Build;
import android.widget.RemoteViews;

import com.valmerix.R;

public final class RemoteTimerTask implements Runnable {
    public final RemoteViews remoteViews;
    public final NotificationManager notificationManager;

    public RemoteTimerTask(RemoteViews remoteViews, NotificationManager notificationManager) {
        this.remoteViews = remoteViews;
        this.notificationManager = notificationManager;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 24) {
            remoteViews.setChronometerCountDown(R.id.timerTV, false);
        }


        notificationManager.cancel(6432);
    }
}
