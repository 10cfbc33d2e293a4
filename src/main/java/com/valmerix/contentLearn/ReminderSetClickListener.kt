/*
 * Turns the hour, minute and AM/PM chosen on the reminder sheet's wheels into a daily study
 * reminder. The click copies the wheel positions into the shared hourCounter, minuteCounter and
 * ampmValues[0] holders and closes the sheet. It then computes the next occurrence of that clock
 * time and schedules a broadcast to DailyStudyReminder carrying an intent to reopen
 * DocViewerActivity for the current content. Finally it shows a confirmation sheet with the chosen
 * time and closes it after three seconds.
 */
package com.valmerix.contentLearn

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.R
import com.valmerix.databinding.BtmSheetBinding
import com.valmerix.databinding.EasyMediumHardBinding
import com.valmerix.service.DailyStudyReminder
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

class ReminderSetClickListener(
    private val hourCounter: AtomicInteger,
    private val btmSheetBinding: BtmSheetBinding,
    private val minuteCounter: AtomicInteger,
    private val ampmValues: Array<String?>,
    private val bottomSheetDialog: BottomSheetDialog, private val mActivity: DocViewerActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        hourCounter.set(Integer.valueOf(btmSheetBinding.wheelHour.currentItem.toString()))
        minuteCounter.set(Integer.valueOf(btmSheetBinding.wheelMinute.currentItem.toString()))
        // ampmValues is a one-slot holder shared with the time-slot listener; slot 0 holds the
        // AM/PM text that the checks below compare with "AM".
        ampmValues[0] = btmSheetBinding.wheelAmPm.currentItem.toString()
        btmSheetBinding.wheelHour.currentItem.toString()
        btmSheetBinding.wheelAmPm.currentItem.toString()
        btmSheetBinding.wheelMinute.currentItem.toString()
        hourCounter.get()
        minuteCounter.get()
        bottomSheetDialog.cancel()
        mActivity.mContVModel.firebaseAnalytics.logEvent("App_reminder_set_btn", null)
        val alarmManager = mActivity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        val currentTime = Calendar.getInstance(TimeZone.getDefault())
        val cal = Calendar.getInstance(TimeZone.getDefault())
        // cal is today's date at the chosen time; Calendar.HOUR is the 12-hour field, and AM_PM
        // becomes 0 only for exactly "AM", while any other text gives PM.
        cal[Calendar.HOUR] = hourCounter.get()
        cal[Calendar.MINUTE] = minuteCounter.get()
        cal[Calendar.SECOND] = 0
        cal[Calendar.AM_PM] = when (ampmValues[0]) {
            "AM" -> 0
            else -> 1
        }
        Log.d("compare", currentTime.time.toString() + "..." + cal.time)
        // Example: at 9:00 PM a choice of 8:30 PM is already past, so the else branch moves
        // calendar one day ahead and the first alarm is at 8:30 PM tomorrow; a choice of 10:00 PM
        // stays today.
        if (currentTime.before(cal)) {
            calendar[Calendar.HOUR] = hourCounter.get()
            calendar[Calendar.MINUTE] = minuteCounter.get()
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.AM_PM] = when (ampmValues[0]) {
                "AM" -> 0
                else -> 1
            }
        } else {
            calendar.add(Calendar.DATE, 1)
            calendar[Calendar.HOUR] = hourCounter.get()
            calendar[Calendar.MINUTE] = minuteCounter.get()
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.AM_PM] = when (ampmValues[0]) {
                "AM" -> 0
                else -> 1
            }
        }

        val bundle = Bundle()
        bundle.putLong("conId", mActivity.mContVModel.conId)
        bundle.putString("contentType", mActivity.mContVModel.contentType)
        // This intent travels inside the broadcast as COURSE_INTENT and carries conId and
        // contentType so the reminder can reopen this content.
        val intent = Intent(mActivity, DocViewerActivity::class.java)
        intent.putExtras(bundle)

        println(
            "Current Time: " + calendar
                .time
        )
        val indent1 = Intent(mActivity, DailyStudyReminder::class.java)
            .putExtra("SCREEN_NAME", "DOC_VIEW")
            .putExtra("COURSE_NAME", mActivity.mContVModel.contentTitle)
            .putExtra("COURSE_INTENT", intent)
            .putExtra("REQUEST_CODE", mActivity.mContVModel.conId.toInt())
            .putExtra("REMINDER_TIME", calendar.timeInMillis)
        // The request code is conId as an Int, so each content item maps to one PendingIntent;
        // with FLAG_UPDATE_CURRENT and the cancel calls below, a new time replaces that item's
        // earlier reminder.
        val pendingIntent = PendingIntent.getBroadcast(
            mActivity,
            mActivity.mContVModel.conId.toInt(),
            indent1,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        Log.d("current time", calendar.timeInMillis.toString())
        // On Android 12 and later an exact alarm is used only when the app may schedule exact
        // alarms, otherwise an inexact one-shot alarm; on older versions a repeating alarm with a
        // one-day interval is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.cancel(pendingIntent)
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            } else {
                alarmManager.cancel(pendingIntent)
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            }
        } else {
            alarmManager.cancel(pendingIntent)
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                pendingIntent
            )
        }

        val dialog = BottomSheetDialog(mActivity, R.style.AppBottomSheetDialogTheme2)
        val mView = EasyMediumHardBinding.inflate(mActivity.layoutInflater)
        dialog.setContentView(mView.clRoot as ConstraintLayout)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        // Hour and minute below 10 get a leading zero, so 7 and 5 give "07:05"; the text is HTML,
        // so the time shows in bold on a new line.
        val text = StringBuilder()
            .append(mActivity.getString(R.string.remind_daily_this_topic))
            .append("<br><font><b> ")
            .append(if (hourCounter.get() < 10) "0" + hourCounter.get() else hourCounter.get())
            .append(':')
            .append(if (minuteCounter.get() < 10) "0" + minuteCounter.get() else minuteCounter.get())
            .append(' ')
            .append(ampmValues[0])
            .append("</b></font>")
            .toString()
        (mView.tvMessage as TextView).text = Html.fromHtml(text)
        dialog.show()
        // Handler() binds to the calling thread's looper, which inside onClick is the main thread,
        // so the dismiss runs there after 3000 ms.
        Handler().postDelayed(
        /* r = */ {
            dialog.dismiss();
        },
        /* delayMillis = */ 3000
        )
    }
}
