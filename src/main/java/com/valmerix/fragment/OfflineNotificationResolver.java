/*
 * Handles the offline-notification response for LearnFragment. It logs the notifications, removes
 * duplicates while keeping their order, and saves the list as JSON in offline preferences. It then
 * schedules only the first notification as an exact alarm broadcast to
 * OfflineNotificationPublisher, and records 1 as the next index to use. Nothing is stored or
 * scheduled when the fragment is not added or the list is null or empty. Errors are ignored.
 */
package com.valmerix.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.service.OfflineNotificationPublisher;
import com.valmerix.util.OfflineNotification;
import com.valmerix.util.OfflineNotificationObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;

public final class OfflineNotificationResolver extends ResponseResolver<OfflineNotificationObject> {
    public final LearnFragment fragment;

    @Override
    public void success(OfflineNotificationObject offlineNotificationObject) {
        if (offlineNotificationObject.getNotifications() != null) {
            Log.d("HomeActivity", "success: " + offlineNotificationObject.getNotifications().toString());
            for (int i = 0; i < offlineNotificationObject.getNotifications().size(); i++) {
                Log.d("HomeActivity", "success: ooofdsjhfjsfshfjsdhj" + ((OfflineNotification) offlineNotificationObject.getNotifications().get(i)).getDescription());
            }
        }
        // The pattern reads month/day/year with a 12-hour clock and an AM/PM marker; Locale.US
        // makes the AM/PM text parse the same on every device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        // Without isAdded, getActivity could be null and the preferences write would be pointless.
        if (fragment.isAdded() && offlineNotificationObject.getNotifications() != null && offlineNotificationObject.getNotifications().size() != 0) {
            // LinkedHashSet drops repeated entries, as judged by the notifications' equals and
            // hashCode, and keeps the first occurrence of each in its original order.
            LinkedHashSet linkedHashSet = new LinkedHashSet(offlineNotificationObject.getNotifications());
            offlineNotificationObject.getNotifications().clear();
            offlineNotificationObject.setNotifications(new ArrayList(linkedHashSet));
            // The JSON saved is the de-duplicated list, not the raw response.
            String json = fragment.gson.toJson(offlineNotificationObject.getNotifications());
            fragment.offlineDataPrefs.edit().putString("offline_data", json).apply();
            Log.d("HomeActivity", "success: ....." + offlineNotificationObject.getNotifications().toString());
            try {
                OfflineNotification offlineNotification = (OfflineNotification) offlineNotificationObject.getNotifications().get(0);
                // Index 1 is stored because entry 0 is the one scheduled below.
                fragment.prefs.edit().putInt("next_notification_index", 1).apply();
                if (offlineNotification.getButtons() != null) {
                    ((OfflineNotification) offlineNotificationObject.getNotifications().get(0)).getButtons().size();
                    offlineNotification.getButtons().size();
                }

                Intent intent = new Intent(fragment.getActivity(), OfflineNotificationPublisher.class);
                intent.putExtra("link", offlineNotification.getLink());
                intent.putExtra("desc", offlineNotification.getDescription());
                intent.putExtra("title", offlineNotification.getTitle());
                intent.putExtra("image", offlineNotification.getImage());
                intent.putExtra("type", offlineNotification.getType());
                intent.putExtra("notiTypeId", offlineNotification.getNotificationTypeId());
                intent.putExtra("name", offlineNotification.getName());
                // Buttons are attached to the intent only when the list is non-null and non-empty.
                if (!(offlineNotification.getButtons() == null || offlineNotification.getButtons().size() == 0)) {
                    intent.putExtra("notificationsButtons", offlineNotification.getButtons());
                }
                // A null scheduled time gives a null date, so the old alarm is cancelled below but
                // no new one is set.
                Date parse = offlineNotification.getScheduledTime() != null ? simpleDateFormat.parse(offlineNotification.getScheduledTime()) : null;
                // A fixed request code combined with FLAG_UPDATE_CURRENT makes each call reuse the
                // same PendingIntent and replace its extras, so only one such alarm exists at a
                // time.
                PendingIntent broadcast = PendingIntent.getBroadcast(fragment.getActivity(), OfflineNotificationPublisher.REQUEST_CODE, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = fragment.getActivity() != null ? (AlarmManager) fragment.getActivity().getSystemService(Context.ALARM_SERVICE) : null;
                if (alarmManager != null) {
                    // Cancelling first clears any alarm left from an earlier response before the
                    // new time is set.
                    alarmManager.cancel(broadcast);
                    if (parse != null) {
                        // RTC_WAKEUP uses wall-clock milliseconds from the parsed date and wakes
                        // the device when it fires.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, parse.getTime(), broadcast);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Failures are swallowed, so stored data and any existing alarm stay as they were.
     */
    @Override
    public void onError(APIError aPIError) {
    }

    public OfflineNotificationResolver(LearnFragment fragment, FragmentActivity activity, String requestText) {
        // The tag and request text are passed to ResponseResolver along with the activity.
        super(activity, "GetNotification_offline", requestText);
        this.fragment = fragment;

    }
}
