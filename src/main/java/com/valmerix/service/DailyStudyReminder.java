package com.valmerix.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;

import java.util.Calendar;

/**
 * The daily study reminder's alarm (D6, and "remind me" on a content): posts "time to study" for
 * COURSE_NAME; a tap opens COURSE_INTENT (the course or content to go back to). SCREEN_NAME says
 * which screen set it. A daily reminder: REMINDER_TIME (when it was due) and REQUEST_CODE (its alarm's)
 * let it set the next day's at the same time.
 */
public class DailyStudyReminder extends BroadcastReceiver {
    public static final String CHANNEL_ID = "daily_study_reminder";
    public static final int NOTIFICATION_ID = 4471;

    @Override
    public void onReceive(Context context, Intent intent) {
        String courseName = intent.getStringExtra("COURSE_NAME");
        Intent open = intent.getParcelableExtra("COURSE_INTENT");
        if (open == null) {
            open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        PendingIntent contentIntent = open == null ? null : PendingIntent.getActivity(context, NOTIFICATION_ID,
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Study reminders",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        String text = courseName == null || courseName.isEmpty()
                ? "It's time for your daily study." : "It's time to study " + courseName + ".";
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle("Study reminder")
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
        setNextDay(context, intent);
    }

    /** Sets this reminder's alarm again, due the next day at the same time, as its screen set the first. */
    private static void setNextDay(Context context, Intent intent) {
        long due = intent.getLongExtra("REMINDER_TIME", 0L);
        if (due == 0L) return;
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(due);
        do {
            next.add(Calendar.DAY_OF_MONTH, 1);
        } while (!next.after(Calendar.getInstance()));
        Intent again = new Intent(intent).putExtra("REMINDER_TIME", next.getTimeInMillis());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intent.getIntExtra("REQUEST_CODE", 0), again,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pendingIntent);
        }
    }
}
