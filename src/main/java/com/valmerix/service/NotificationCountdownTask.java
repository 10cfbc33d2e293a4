/*
 * Runs a one-second CountDownTimer for a given number of milliseconds, rewriting notification 6432
 * with the remaining time as HH:MM:SS and removing it when time runs out. The timer is stored on
 * the messaging service, and each tick reads the service's IS_RUNNING preference: any non-zero
 * value cancels that stored timer instead of updating the notification.
 */
package com.valmerix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.CountDownTimer;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

public final class NotificationCountdownTask implements Runnable {
    public final NotificationCompat.Builder notificationBuilder;
    public final Long durationMs;
    public final NotificationManager notificationManager;
    public final MyFirebaseMessagingService messagingService;

    public NotificationCountdownTask(MyFirebaseMessagingService messagingService, Long durationMs, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager) {
        this.messagingService = messagingService;
        this.durationMs = durationMs;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
    }

    @Override
    public final void run() {
        // durationMs is unboxed here, so it must be non-null; ticks come every 1000 ms.
        CountDownTimer timer = (new CountDownTimer(this.durationMs, 1000L) {
            @Override
            public void onTick(long millisUntilFinishedOriginal) {
                if (Integer.valueOf(NotificationCountdownTask.this.messagingService.preferences.getInt("IS_RUNNING", 0)).intValue() != 0) {
                    NotificationCountdownTask.this.messagingService.countDownTimer.cancel();
                } else {
                    NotificationCountdownTask.this.messagingService.preferences.getInt("IS_RUNNING", 0);
                    NotificationCompat.Builder builder = NotificationCountdownTask.this.notificationBuilder;
                    // For 3,725,000 ms remaining this gives 01:02:05.
                    String timeText = String.format(Locale.US, "%02d:%02d:%02d", millisUntilFinishedOriginal / 3600000, millisUntilFinishedOriginal / 60000 % 60, millisUntilFinishedOriginal / 1000 % 60);
                    builder.setContentText(timeText);
                    Notification notification = NotificationCountdownTask.this.notificationBuilder.build();
                    NotificationCountdownTask.this.notificationManager.notify(6432, notification);
                    // A tick with under a second left removes the notification at once rather than
                    // leaving 00:00:00 shown; onFinish cancels the same id again.
                    if (millisUntilFinishedOriginal < 1000L) {
                        NotificationCountdownTask.this.notificationManager.cancel(6432);
                    }
                }
            }

            @Override
            public void onFinish() {
                NotificationCountdownTask.this.notificationManager.cancel(6432);
            }
        }).start();
        // Saved on the service so onTick can cancel this timer through it.
        this.messagingService.countDownTimer = timer;
    }
}
