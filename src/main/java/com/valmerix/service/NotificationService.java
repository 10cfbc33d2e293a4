package com.valmerix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;

/**
 * The study timer's service: its notification (1) shows the time studied, which ElapsedTimeObserver
 * updates while the timer isn't paused. Nothing in the build starts the timer yet.
 */
public class NotificationService extends Service {
    public boolean isPaused;
    private NotificationCompat.Builder notificationBuilder;

    public NotificationCompat.Builder getNotificationBuilder() {
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this, "study_progress_channel_id_01")
                    .setSmallIcon(R.drawable.ic_valmerix_notification).setOnlyAlertOnce(true);
        }
        return notificationBuilder;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
