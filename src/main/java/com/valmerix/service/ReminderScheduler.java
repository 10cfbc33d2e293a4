package com.valmerix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.valmerix.R;
import com.valmerix.callback.AlarmReciever;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The reminders home sets for a signed-in user: the study nudge (AlarmReciever) for tomorrow
 * morning, once at a time ("study_progress_alarm_set", which the nudge clears as it fires); the
 * visit-again offer (VisitAgainReceiver, request code 373) three days on, moved on by every visit;
 * and, for a user who hasn't opened edit profile yet, one complete-your-profile reminder
 * (EditProfileReminder, request code 0, kept in "profile_alarm") two days on.
 */
public final class ReminderScheduler {
    public static final long DAY = AlarmManager.INTERVAL_DAY;

    private ReminderScheduler() {
    }

    public static void scheduleHomeReminders(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (!prefs.getBoolean("study_progress_alarm_set", false)) {
            Calendar morning = Calendar.getInstance();
            morning.add(Calendar.DAY_OF_YEAR, 1);
            morning.set(Calendar.HOUR_OF_DAY, 9);
            morning.set(Calendar.MINUTE, 0);
            morning.set(Calendar.SECOND, 0);
            alarmManager.set(AlarmManager.RTC_WAKEUP, morning.getTimeInMillis(), broadcast(context, 0, new Intent(context, AlarmReciever.class)));
            prefs.edit().putBoolean("study_progress_alarm_set", true).apply();
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3 * DAY,
                broadcast(context, 373, new Intent(context, VisitAgainReceiver.class)));
        SharedPreferences profileAlarm = context.getSharedPreferences("profile_alarm", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("pref_has_opened_edit_profile", false) && !profileAlarm.getBoolean("profile_alarm_set", false)) {
            Intent intent = new Intent(context, EditProfileReminder.class)
                    .putExtra("title", context.getString(R.string.complete_your_profile))
                    .putExtra("description", context.getString(R.string.complete_profile_reminder_text));
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2 * DAY, broadcast(context, 0, intent));
            profileAlarm.edit().putBoolean("profile_alarm_set", true).apply();
        }
        // The study nudge's daily worker (StudyProgressWorker, which nothing else enqueues), kept once,
        // from tomorrow at 9:00 as the alarm's.
        Calendar nine = Calendar.getInstance();
        nine.add(Calendar.DAY_OF_YEAR, 1);
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("study_progress", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(StudyProgressWorker.class, 1, TimeUnit.DAYS)
                        .setInitialDelay(nine.getTimeInMillis() - System.currentTimeMillis(), TimeUnit.MILLISECONDS).build());
    }

    private static PendingIntent broadcast(Context context, int requestCode, Intent intent) {
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
