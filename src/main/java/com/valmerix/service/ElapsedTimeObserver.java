/*
 * Keeps an ongoing notification showing elapsed time: each new value, a whole number of seconds,
 * is formatted as HH:MM:SS and posted under id 1 with the service's shared builder, unless the
 * service reports it is paused.
 */
package com.valmerix.service;

import android.app.Notification;
import android.app.NotificationManager;

import java.util.Locale;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;

public final class ElapsedTimeObserver implements Observer {
    public final NotificationManager notificationManager;
    public final NotificationService service;

    public ElapsedTimeObserver(NotificationService service, NotificationManager notificationManager) {
        this.service = service;
        this.notificationManager = notificationManager;
    }

    @Override
    public final void onChanged(Object value) {
        Long elapsedTimeSeconds = (Long) value;
        if (!this.service.isPaused) {
            NotificationCompat.Builder builder = this.service.getNotificationBuilder();
            long ms = elapsedTimeSeconds * 1000L;
            // Seconds become milliseconds, then hours, minutes and seconds are split off; hours do
            // not wrap, so 3725 s gives 01:02:05 and 360000 s gives 100:00:00.
            String timeText = String.format(Locale.US, "%02d:%02d:%02d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60);

            builder.setContentText(timeText);
            Notification notification = builder.build();
            this.notificationManager.notify(1, notification);
        }
    }
}
