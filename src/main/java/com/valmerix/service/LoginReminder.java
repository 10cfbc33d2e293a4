/*
 * Shows a login reminder while the user has no cached token, then chains the next reminder from a
 * JSON list kept in "login_alarm_prefs", so each alarm schedules the one after it. The alarm's own
 * extras carry the title and description, while the list and the current position live in
 * preferences. An alarm that fires after sign-in ends the chain, because it returns before
 * scheduling anything.
 */
package com.valmerix.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.activity.SplashActivity;
import com.valmerix.datamodels.ReminderItem;
import com.valmerix.util.UserCacheManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Shows the login reminder that SplashActivity scheduled for a signed-out user, then schedules the
 * next entry of the list saved in "login_alarm_prefs".
 */
public class LoginReminder extends BroadcastReceiver {
    public static final String CHANNEL_ID = "login_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A user who has signed in since gets no more login reminders.
        if (!TextUtils.isEmpty(new UserCacheManager(context).getToken())) {
            return;
        }
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        // 334435 is the notification id, the tap's request code and the alarm's request code. Each
        // reminder therefore replaces the previous one, and each new alarm replaces any pending
        // one instead of adding another.
        PendingIntent openApp = PendingIntent.getActivity(context, 334435,
                new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.login_reminders), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(334435, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title)
                .setContentText(description)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());

        // login_alarm_index is the entry shown now; the one after it is scheduled like the first.
        SharedPreferences loginAlarmPrefs = context.getSharedPreferences("login_alarm_prefs", Context.MODE_PRIVATE);
        // A missing key parses as "[]", an empty list, so the size check below ends the chain.
        // Gson returns null for the literal "null", which the null check covers.
        ArrayList<ReminderItem> reminders = new Gson().fromJson(
                loginAlarmPrefs.getString("login_alarm_notifications", "[]"),
                new TypeToken<ArrayList<ReminderItem>>() {}.getType());
        int next = loginAlarmPrefs.getInt("login_alarm_index", 0) + 1;
        // Example with three entries: at shown index 0, next is 1, which is saved and scheduled.
        // At index 2, next is 3, equal to the size, so the chain ends and the index stays at 2.
        if (reminders == null || next >= reminders.size()) {
            return;
        }
        // Saved before scheduling so the next onReceive treats this entry as the one it is
        // showing.
        loginAlarmPrefs.edit().putInt("login_alarm_index", next).apply();
        ReminderItem reminder = reminders.get(next);
        Intent alarmIntent = new Intent(context, LoginReminder.class);
        alarmIntent.putExtra("title", reminder.getTitle());
        alarmIntent.putExtra("description", reminder.getDescription());
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 334435, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 31, setExact throws SecurityException when exact alarms aren't allowed. The
        // inexact set is used then, and the system may deliver the alarm late.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, reminder.getTime(), alarmPendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, reminder.getTime(), alarmPendingIntent);
        }
    }
}
