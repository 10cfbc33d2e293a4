/*
 * Runs when a chapter's progress reaches 100 percent. It records the chapter once in a JSON set
 * kept in default preferences, then schedules an immediate broadcast to MyNotificationPublisher
 * that shows a congratulation notification opening HomeActivity. The in-memory set on the activity
 * is checked first, then replaced by the stored copy before the new id is added, so ids saved
 * earlier are kept. setType must describe HashSet<String> for that parse to work.
 */
package com.valmerix.Course

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.valmerix.activity.HomeActivity
import com.valmerix.service.MyNotificationPublisher
import com.google.gson.Gson
import java.lang.reflect.Type
import java.util.Calendar
import java.util.HashSet
import java.util.Random

class ChapterCompletionCallback(
    private val activity: SubCourseActivity,
    private val setType: Type
) : (Int?) -> Unit {
    override fun invoke(percent: Int?) {
        if (percent == null || percent != 100) return

        // The in-memory set must be non-null here; an id already present stops both the save and
        // the notification.
        val alreadyCompleted = activity.uniqueCompleteChapters!!.contains(activity.viewModel.subCourseId)
        if (alreadyCompleted == true) return

        val json = Gson()
        val storedJson = activity.viewModel.defaultPreferences.getString("uniqueCompleteChapters", null)
        if (storedJson != null) {
            activity.uniqueCompleteChapters = json.fromJson<HashSet<String>>(storedJson, setType)
        }

        activity.uniqueCompleteChapters!!.add(activity.viewModel.subCourseId.toString())
        val updatedJson = Gson().toJson(activity.uniqueCompleteChapters)
        activity.viewModel.defaultPreferences.edit().putString("uniqueCompleteChapters", updatedJson).apply()

        val notificationText = "${activity.viewModel.courseTitle} done and dusted, tap to study the next one!"
        // A random request code in 1..10000 makes it likely that each completion gets its own
        // PendingIntent, instead of FLAG_UPDATE_CURRENT overwriting the extras of an earlier one.
        val pendingIntentRequestCode = Random().nextInt(10000) + 1

        val eventParams = Bundle()
        val launchIntent = Intent(activity, HomeActivity::class.java).apply {
            putExtras(eventParams)
        }

        val notificationIntent = Intent(activity, MyNotificationPublisher::class.java).apply {
            putExtra("intent", launchIntent)
            putExtra("title", "Kudos on completing a full chapter!👏")
            putExtra("text", notificationText)
            putExtra("notification_id", 487)
            putExtra("offlineNotificationTypeID", "10098")
            putExtra("offlineNotificationName", "Notif_1Chapter_Complete")
        }

        val pendingIntent = PendingIntent.getBroadcast(
            activity,
            pendingIntentRequestCode,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val futureTime = Calendar.getInstance().apply {
            // Adding 0 sets the trigger time to now, so the alarm fires at once.
            timeInMillis = System.currentTimeMillis() + 0
        }

        val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // From Android 12 exact alarms need permission, so without it the inexact
        // setAndAllowWhileIdle is used. Calling cancel first drops any alarm tied to an equal
        // PendingIntent. Type 0 is RTC_WAKEUP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.cancel(pendingIntent)
                alarmManager.setExactAndAllowWhileIdle(0, futureTime.timeInMillis, pendingIntent)
            } else {
                alarmManager.cancel(pendingIntent)
                alarmManager.setAndAllowWhileIdle(0, futureTime.timeInMillis, pendingIntent)
            }
        } else {
            alarmManager.cancel(pendingIntent)
            alarmManager.setExactAndAllowWhileIdle(0, futureTime.timeInMillis, pendingIntent)
        }
    }
}
