package com.valmerix.service;

import android.app.Notification;
import android.app.NotificationManager;

import androidx.activity.G;
import androidx.core.app.p;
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
        // The value is elapsed seconds and is scaled to milliseconds, so 90 becomes 90000. A null
        // value would throw when it is unboxed.
        Long elapsedTimeSeconds = (Long) value;
        // While paused, updates are dropped, and notification 1 keeps the last time it showed.
        if (!this.service.isPaused) {
            p builder = this.service.getNotificationBuilder();
            String timeText = G.x(elapsedTimeSeconds * 1000L, false);

            builder.f = p.c(timeText);
            Notification notification = builder.b();
            this.notificationManager.notify(1, notification);
        }
    }
}
