/*
 * Shows a server-planned reminder carried in its alarm's extras, then arms the alarm for the next
 * planned entry, so the reminders run as a chain of one-shot alarms. The plan is a JSON list in
 * the "offline_notifications" preferences, while the position of the next entry is kept in the
 * default preferences. When the position reaches the end of the list, a network request takes
 * over, and its callback receives this receiver, the context and the request parameters. intentFor
 * builds the alarm intent that brings the chain back to onReceive.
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
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.OfflineNotificationReceiverActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.OfflineNotification;
import com.valmerix.util.UserCacheManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one reminder the server planned for the user (extras title, desc, link; a tap opens
 * OfflineNotificationReceiverActivity, which saves it to the account's list and opens the link) and sets the alarm for the next entry of the cached list
 * ("offline_data", position "next_notification_index"); once the list is used up it asks the
 * server for a new one (OfflineNotificationCallback).
 */
public class OfflineNotificationPublisher extends BroadcastReceiver {
    public static final String CHANNEL_ID = "offline_reminders";
    /**
     * Shared by the notification id, the tap PendingIntent and the alarm PendingIntent. A new
     * reminder replaces the one shown, and each new alarm replaces the pending one, since only one
     * alarm with this request code and component can be set.
     */
    public static final int REQUEST_CODE = 600;

    public SharedPreferences offlineDataPreferences;
    public SharedPreferences notificationIndexPreferences;
    /**
     * Month/day/year with a 12-hour clock and an AM/PM marker. Locale.US keeps the marker
     * parseable in English whatever the device language.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Assigned before show and scheduleNext, which read them. Both steps run on each
        // broadcast, so an alarm with empty text still advances the chain.
        offlineDataPreferences = context.getSharedPreferences("offline_notifications", Context.MODE_PRIVATE);
        notificationIndexPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        show(context, intent);
        scheduleNext(context);
    }

    private void show(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("desc");
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            return;
        }
        // Every alarm extra (link, image, type, buttons and the rest) is copied onto the tap
        // intent for the opened activity.
        Intent open = new Intent(context, OfflineNotificationReceiverActivity.class).putExtras(intent);
        PendingIntent openApp = PendingIntent.getActivity(context, REQUEST_CODE, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(REQUEST_CODE, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title)
                .setContentText(description)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }

    private void scheduleNext(Context context) {
        ArrayList<OfflineNotification> list = new Gson().fromJson(offlineDataPreferences.getString("offline_data", "[]"),
                new TypeToken<ArrayList<OfflineNotification>>() {}.getType());
        int next = notificationIndexPreferences.getInt("next_notification_index", 0);
        // A missing key gives an empty list, so a first run with nothing cached goes straight to
        // the server.
        if (list == null || next >= list.size()) {
            // The planned list is used up: a new one is fetched, and its first entry scheduled.
            CommonParams.Builder builder = new CommonParams.Builder()
                    .add(new UserCacheManager(context).getToken(), "token")
                    .add("YOUR_API_KEY", "apiKey")
                    .add("0", "catId");
            CommonParams params = builder.build();
            RestClient.getApiService().getOfflineNotifications(params.getMap())
                    .enqueue(new OfflineNotificationCallback(this, context, params));
            return;
        }
        OfflineNotification notification = list.get(next);
        // Advanced before the time is parsed, so an entry whose time is missing or unparsable is
        // passed over, and this call sets no alarm.
        notificationIndexPreferences.edit().putInt("next_notification_index", next + 1).apply();
        Date time = null;
        try {
            time = notification.getScheduledTime() == null ? null : dateFormat.parse(notification.getScheduledTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (time == null) {
            return;
        }
        PendingIntent alarm = PendingIntent.getBroadcast(context, REQUEST_CODE, intentFor(context, notification),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An inexact RTC_WAKEUP alarm wakes the device but may fire somewhat after the planned
        // time.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTime(), alarm);
    }

    /** The alarm intent for one planned reminder, with the extras onReceive reads. */
    public static Intent intentFor(Context context, OfflineNotification notification) {
        Intent intent = new Intent(context, OfflineNotificationPublisher.class);
        intent.putExtra("link", notification.getLink());
        intent.putExtra("desc", notification.getDescription());
        intent.putExtra("title", notification.getTitle());
        intent.putExtra("image", notification.getImage());
        intent.putExtra("type", notification.getType());
        intent.putExtra("notiTypeId", notification.getNotificationTypeId());
        intent.putExtra("name", notification.getName());
        if (notification.getButtons() != null && notification.getButtons().size() != 0) {
            // Added only when non-empty, so whoever reads the intent finds the key absent rather
            // than holding an empty list.
            intent.putExtra("notificationsButtons", notification.getButtons());
        }
        return intent;
    }
}
