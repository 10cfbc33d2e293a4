/*
 * Handles the response to a request for offline notifications: a non-empty list is saved as JSON
 * in the publisher's preferences, and its first entry is scheduled as a one-shot broadcast alarm
 * to OfflineNotificationPublisher at the entry's scheduled time. The saved list and the stored
 * next index of 1 are state shared with the publisher through its two preference files. A failed
 * request wipes both, so no stale list or index remains, and reports the error.
 */
package com.valmerix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.OfflineNotification;
import com.valmerix.util.OfflineNotificationObject;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OfflineNotificationCallback implements Callback<OfflineNotificationObject> {
    public final Context context;
    public final CommonParams commonParams;
    public final OfflineNotificationPublisher publisher;

    public OfflineNotificationCallback(OfflineNotificationPublisher publisher, Context context, CommonParams commonParams) {
        this.publisher = publisher;
        this.context = context;
        this.commonParams = commonParams;
    }

    @Override
    public final void onResponse(Call<OfflineNotificationObject> call, Response<OfflineNotificationObject> response) {
        OfflineNotificationObject data = response.body();
        // A null body or a missing or empty list leaves the stored list, index and any pending
        // alarm as they were.
        if (data != null && data.getNotifications() != null && data.getNotifications().size() != 0) {
            String json = new Gson().toJson(data.getNotifications());
            this.publisher.offlineDataPreferences.edit().putString("offline_data", json).apply();

            ArrayList<OfflineNotification> notifications = data.getNotifications();
            try {
                final OfflineNotification offlineNotification = notifications.get(0);
                // Entry 0 is the one scheduled below, so the next entry to use is 1.
                publisher.notificationIndexPreferences.edit().putInt("next_notification_index", 1).apply();
                // Each field of the entry travels as an extra, so the alarm's broadcast carries
                // the entry itself.
                final Intent receiverIntent = new Intent(this.context, OfflineNotificationPublisher.class);
                receiverIntent.putExtra("link", offlineNotification.getLink());
                receiverIntent.putExtra("desc", offlineNotification.getDescription());
                receiverIntent.putExtra("title", offlineNotification.getTitle());
                receiverIntent.putExtra("image", offlineNotification.getImage());
                receiverIntent.putExtra("type", offlineNotification.getType());
                receiverIntent.putExtra("name", offlineNotification.getName());
                receiverIntent.putExtra("notiTypeId", offlineNotification.getNotificationTypeId());
                receiverIntent.putExtra("notiTypeId", offlineNotification.getNotificationTypeId());
                // Buttons are added only when the list is non-null and non-empty.
                if(offlineNotification.getButtons()!=null && offlineNotification.getButtons().size()!=0)
                    receiverIntent.putExtra("notificationsButtons", offlineNotification.getButtons());
                Date nextNotificationTime = null;
                if (offlineNotification.getScheduledTime() != null) {
                    try {
                        // A time that fails to parse with the publisher's date format leaves
                        // nextNotificationTime null, so no new alarm is set.
                        nextNotificationTime = publisher.dateFormat.parse(offlineNotification.getScheduledTime());
                    } catch (ParseException e2) {
                        e2.printStackTrace();
                    }
                }
                // A fixed request code with FLAG_UPDATE_CURRENT means each response reuses the
                // same PendingIntent and overwrites its extras with this entry.
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this.context, OfflineNotificationPublisher.REQUEST_CODE, receiverIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager2 != null) {
                    // Any alarm already set with that PendingIntent is cancelled first, even when
                    // no new time is available, so at most one such alarm is pending.
                    alarmManager2.cancel(pendingIntent2);
                    if (nextNotificationTime != null)
                        alarmManager2.set(AlarmManager.RTC_WAKEUP, nextNotificationTime.getTime(), pendingIntent2);
                }
            } catch (androidx.core.net.ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Call<OfflineNotificationObject> call, Throwable t) {
        String url = commonParams.toString();
        publisher.offlineDataPreferences.edit().clear().apply();
        publisher.notificationIndexPreferences.edit().remove("next_notification_index").apply();
        // The failure is wrapped with code 900 and the message ResponseResolver derives from the
        // throwable, then handed to handleApiError with the label GetNotification_offline and the
        // string form of commonParams.
        APIError error = new APIError(900, ResponseResolver.getErrorMessage(t));
        CommonUtil.Companion.handleApiError(context, error, error.getMessage(), "GetNotification_offline", url);
    }
}
