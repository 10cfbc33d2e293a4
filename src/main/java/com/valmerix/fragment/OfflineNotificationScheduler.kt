/*
 * Handles the offline-notification API response. On HTTP 200 it stores today's date, removes
 * duplicate notifications, saves the list as JSON in offlineDataPrefs and sets a wake-up alarm for
 * the first entry's scheduled time. The alarm's PendingIntent broadcasts to
 * OfflineNotificationPublisher with that entry's fields as extras, and next_notification_index is
 * set to 1 once entry 0 is used.
 */
package com.valmerix.fragment

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.valmerix.service.OfflineNotificationPublisher
import com.valmerix.util.OfflineNotification
import com.valmerix.util.OfflineNotificationObject
import com.google.gson.Gson
import retrofit2.Response
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale

class OfflineNotificationScheduler(private val fragment: LearnFragment) : Function1<Response<*>, Unit> {
    override fun invoke(response: Response<*>) {
        if (response.code() == 200) {
            // The call date is stored before the body, isAdded and empty-list checks, so it is
            // saved even when nothing gets scheduled.
            val simple = SimpleDateFormat("yyyy-MM-dd").format(Date())
            fragment.prefs.edit()
                .putString("OFFLINE_NOTIFIACTION_API_CALL_DATE", simple).apply()
            val data = response.body() as OfflineNotificationObject? ?: return
            // scheduledTime must match this 12-hour US pattern with an AM/PM marker. Any other
            // text throws ParseException.
            val sdf: DateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            if (!fragment.isAdded || data.notifications == null || data.notifications.size == 0) return

            // Drop duplicate notifications while keeping their order
            val uniqueList = LinkedHashSet<OfflineNotification>(data.notifications)
            data.notifications.clear()
            data.notifications = ArrayList<OfflineNotification>(uniqueList)
            val gson = Gson().toJson(data.notifications)
            fragment.offlineDataPrefs.edit().putString("offline_data", gson).apply()

            try {
                val notification = data.notifications[0]
                fragment.prefs.edit()
                    .putInt("next_notification_index", 1)
                    .apply()

                val size = data.notifications[0].buttons?.size
                val size1 = notification.buttons?.size

                val intent = Intent(fragment.activity, OfflineNotificationPublisher::class.java)
                intent.putExtra("link", notification.link)
                intent.putExtra("desc", notification.description)
                intent.putExtra("title", notification.title)
                intent.putExtra("image", notification.image)
                intent.putExtra("type", notification.type)
                intent.putExtra("notiTypeId", notification.notificationTypeId)
                intent.putExtra("name", notification.name)
                if (notification.buttons != null && notification.buttons.size != 0)
                    intent.putExtra("notificationsButtons", notification.buttons)

                // Parsing happens before the alarm is cancelled, so a ParseException leaves any
                // earlier alarm in place.
                val date =
                    if (notification.scheduledTime != null) sdf.parse(notification.scheduledTime) else null

                // Request code 600 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras, so each response targets the same alarm. FLAG_IMMUTABLE supplies the
                // explicit mutability flag that API 31 and up requires.
                val pendingIntent = PendingIntent.getBroadcast(
                    fragment.activity,
                    600,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                            or PendingIntent.FLAG_UPDATE_CURRENT
                            or PendingIntent.FLAG_IMMUTABLE
                )

                val alarmManager = if (fragment.activity != null)
                    fragment.requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                else null

                // The old alarm is cancelled first, so a null scheduledTime leaves no alarm set.
                alarmManager?.let {
                    it.cancel(pendingIntent)
                    date?.let {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, date.time, pendingIntent)
                    }
                }

            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }
}
