/*
 * Posts a notification described entirely by its alarm's extras. It is skipped when there is no
 * target intent, no text at all, or a weekday list that excludes today. The tap target is the
 * "intent" extra itself, given every other extra of the alarm so the opened screen can read them.
 */
package com.valmerix.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;

/**
 * Posts the notification an app alarm describes: extras "title", "text", optional "icon" (large
 * icon drawable) and "notification_id"; a tap opens the screen of the "intent" extra, handed the
 * alarm's other extras (courseId, conId, quizId, catId, inviteCode, ...).
 */
public class MyNotificationPublisher extends BroadcastReceiver {
    public static final String CHANNEL_ID = "offers_and_reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("text");
        Intent open = intent.getParcelableExtra("intent");
        // Either text alone is enough; only both being empty, or no target, drops the alarm.
        if (open == null || (TextUtils.isEmpty(title) && TextUtils.isEmpty(text))) {
            return;
        }
        // A weekday reminder (a course's) posts only on its days: Calendar's 1 = Sunday .. 7 = Saturday.
        int[] days = intent.getIntArrayExtra("days");
        // No "days" extra means the reminder posts on any day. Example: days {2, 4} (Monday,
        // Wednesday) on a Thursday (5) leave due false, so nothing is posted.
        if (days != null) {
            int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
            boolean due = false;
            for (int day : days) {
                due |= day == today;
            }
            if (!due) {
                return;
            }
        }
        Bundle extras = new Bundle(intent.getExtras());
        // Removed so the target intent doesn't carry a copy of itself among its extras.
        extras.remove("intent");
        open.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The same id is the PendingIntent request code and the notify id. Alarms with distinct
        // ids give separate notifications with separate tap targets, while equal ids, including
        // the default 0, replace each other.
        int id = intent.getIntExtra("notification_id", 0);
        PendingIntent tap = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Offers and reminders",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(tap)
                .setAutoCancel(true);
        // 0 is taken as no large icon.
        int icon = intent.getIntExtra("icon", 0);
        if (icon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
        }
        manager.notify(id, builder.build());
    }
}
