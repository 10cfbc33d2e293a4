package com.valmerix.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.databinding.BtmSheetBinding
import com.valmerix.databinding.DialogInviteFriendsBinding
import com.valmerix.databinding.EasyMediumHardBinding
import com.valmerix.service.DailyStudyReminder
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.DisplayUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity(), ActivityCallbacks.ActivityCallbackListener {

    private var feedbackShownCount = 0

    private fun showReferralDemoDialog() {
        val binding = DialogInviteFriendsBinding.inflate(LayoutInflater.from(this))
        val bottomSheetDialog = BottomSheetDialog(this)
        // A missing or empty value falls back to the fixed Rs 50 texts. Otherwise the stored
        // string is inserted unchanged.
        val rewardAmt = mContVModel.defaultPreferences.getString("converted_earn_emoney", "")
        if (TextUtils.isEmpty(rewardAmt)) {
            binding.tvInviteTitle.text = "Invite Friends to Download the App & get Rs 50 ValmeRix Money"
            binding.tvFriendsGet.text = "Your friends join ValmeRix with your code and they get Rs 50 off."
            binding.tvYouGet.text = "Whenever a friend joins with your code, you get Rs 50 as ValmeRix Money."
        } else {
            binding.tvInviteTitle.text = String.format("Invite Friends to Download the App & get %s ValmeRix Money", rewardAmt)
            binding.tvFriendsGet.text = String.format("Your friends join ValmeRix with your code and they get %s off.", rewardAmt)
            binding.tvYouGet.text = String.format("Whenever a friend joins with your code, you get %s as ValmeRix Money.", rewardAmt)
        }
        bottomSheetDialog.setContentView(binding.root)
        // The later setCanceledOnTouchOutside(true) turns cancelable back on, so the back key
        // still dismisses this sheet. Swapping these two calls changes that.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        try {
            FirebaseAnalytics.getInstance(this).logEvent("Share_popup1_view", null)
            // The sheet is not shown once the activity is finishing or destroyed, since a dialog
            // cannot attach to a dead window. The catch also covers the analytics call.
            if (!isFinishing  && !isDestroyed) {
                bottomSheetDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.btnShare.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Share_popup1_share", null)
            bottomSheetDialog.dismiss()
            apiCallForDeepLink(0, 49, 1)
        }
        binding.tvWhatsapp.setOnClickListener {
            mContVModel.firebaseAnalytics.logEvent("Share_popup1_whatsapp", null)
            bottomSheetDialog.dismiss()
            apiCallForDeepLink(1, 50, 1)
        }
        binding.btnCancel.setOnClickListener {
            mContVModel.firebaseAnalytics.logEvent("Share_popup1_cancel", null)
            bottomSheetDialog.dismiss()
        }
    }

    private fun showRatingDialog() {
        val bundle = Bundle()
        // Only a contentType starting with "p", in either case, goes through the daily limit.
        // Other types only log the event.
        if (!TextUtils.isEmpty(mContVModel.contentType) && mContVModel.contentType!!.startsWith("p", true)) {
            feedbackShownCount = mContVModel.defaultPreferences.getInt(
                "feedback_pdf_show_count", 0
            )
            val dateFormat: DateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            val todaysCalendar = Calendar.getInstance()
            todaysCalendar.timeInMillis = System.currentTimeMillis()
            val currentDate = dateFormat.format(todaysCalendar.time)
            // With no stored date the default is today. The first run therefore gets diff 0 and
            // the same-day path.
            val dateString = mContVModel.defaultPreferences.getString(
                "feedback_pdf_show_date", currentDate
            ) ?: currentDate
            try {
                val lastDate = dateFormat.parse(dateString)
                val todaysDate = dateFormat.parse(currentDate)
                // Both dates come from "MM/dd/yyyy" strings, so they parse to local midnight and
                // diff is a whole-day gap. Today against today gives 0, and 03/01 against 03/02
                // gives 86,400,000. A stored date in the future gives a negative diff and takes
                // the same-day path.
                val diff = todaysDate!!.time - lastDate!!.time
                if (diff < 24 * 60 * 60 * 1000) {
                    if (feedbackShownCount < 3) {
                        showFeedbackBottomSheetDialog()
                        if (diff == 0L)
                            mContVModel.defaultPreferences.edit()
                                .putString("feedback_pdf_show_date", currentDate).apply()
                    }
                } else {
                    // A new day clears the count and stamps today before showing, so each day
                    // starts with a fresh quota of up to 3.
                    mContVModel.defaultPreferences.edit()
                        .putInt("feedback_pdf_show_count", 0).apply()
                    mContVModel.defaultPreferences.edit()
                        .putString("feedback_pdf_show_date", currentDate).apply()
                    showFeedbackBottomSheetDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bundle.putString("Screen_Name", "Document Screen")
        } else {
            bundle.putString("Screen_Name", "Document Screen")
        }
        mContVModel.firebaseAnalytics.logEvent("Rating_Shown", bundle)
    }

    private fun showReminderDialog() {
        mContVModel.firebaseAnalytics.logEvent("VidScr_otheroptions_reminder", null)
        // These holders are captured by the click lambdas below. They start at the current time
        // and change on each slot tap.
        var hourSelected = AtomicInteger()
        var minuteSelected = AtomicInteger()
        var typeSelected = arrayOfNulls<String>(1)
        val bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2)
        val binding : BtmSheetBinding = BtmSheetBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)

        bottomSheetDialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetDialog.show()
        binding.tvTitle.text = getString(R.string.learn_later_reminder)
        binding.tvSubtitle.text = getString(R.string.not_able_to_finish_topic_now)

        SimpleDateFormat("h:mm a", Locale.getDefault())
        val date = Date()
        var hour = SimpleDateFormat("h", Locale.getDefault()).format(date)
        val minute = SimpleDateFormat("mm", Locale.getDefault()).format(date)
        val `when` = SimpleDateFormat("a", Locale.getDefault()).format(date)
        hourSelected.set(hour.toInt())
        typeSelected[0] = `when`
        minuteSelected.set(minute.toInt())

        // The "h" pattern yields 1..12, and 12 is looked up as "0" in hours_array. hourSelected
        // still holds 12.
        if (Integer.parseInt(hour) > 11)
            hour = "0"
        val indexHour: Int = resources.getStringArray(R.array.hours_array).binarySearch(hour)
        val indexMinute: Int = resources.getStringArray(R.array.minute_array).binarySearch(minute)
        val indexWhen: Int = resources.getStringArray(R.array.hours_type).binarySearch(`when`)
        binding.wheelHour.setCurrentIndex(indexHour)
        binding.wheelMinute.setCurrentIndex(indexMinute)
        binding.wheelAmPm.setCurrentIndex(indexWhen)

        val timeSlotsLayout = binding.timeSlots
        // slotsContainer must be a RelativeLayout, or this cast throws.
        val childCount = (timeSlotsLayout.slotsContainer as RelativeLayout).childCount
        for (i in 0 until childCount) {
            val child = (timeSlotsLayout.slotsContainer as RelativeLayout).getChildAt(i)
            child.setOnClickListener { v ->
                val parent = v.parent as ViewGroup
                val index = parent.indexOfChild(v)
                val drawable = (timeSlotsLayout.slotsContainer as RelativeLayout).getChildAt(index).background
                for (j in 0 until (timeSlotsLayout.slotsContainer as RelativeLayout).childCount) {
                    // The tapped slot turns blue only if it was grey. Tapping a blue slot turns it
                    // grey again, and every other slot is reset to grey either way.
                    if (j == index && drawable.constantState === getDrawable(R.drawable.grey_outline_rounded)!!.constantState) {
                        (timeSlotsLayout.slotsContainer as RelativeLayout).getChildAt(index).background =
                            ContextCompat.getDrawable(this, R.drawable.blue_fill_selected_corner)
                        // The child's position in slotsContainer is used as the index into
                        // DisplayUtil.timeSlots(), so the layout order must match that list.
                        val timeText = DisplayUtil.timeSlots()[index].time
                        try {
                            val reformattedStr = SimpleDateFormat("h:mm a", Locale.getDefault()).parse(timeText)
                            val hourNew = SimpleDateFormat("h", Locale.getDefault()).format(reformattedStr)
                            val minuteNew = SimpleDateFormat("mm", Locale.getDefault()).format(reformattedStr)
                            val amPmNew = SimpleDateFormat("a", Locale.getDefault()).format(reformattedStr)
                            hourSelected.set(hourNew.toInt())
                            minuteSelected.set(minuteNew.toInt())
                            typeSelected[0] = amPmNew
                            val indexHour = resources.getStringArray(R.array.hours_array).binarySearch(hourNew)
                            val indexMinute = resources.getStringArray(R.array.minute_array).binarySearch(minuteNew)
                            val indexWhen = resources.getStringArray(R.array.hours_type).binarySearch(amPmNew)
                            binding.wheelHour.setCurrentIndex(indexHour)
                            binding.wheelMinute.setCurrentIndex(indexMinute)
                            binding.wheelAmPm.setCurrentIndex(indexWhen)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else
                        (timeSlotsLayout.slotsContainer as RelativeLayout).getChildAt(j).background =
                            ContextCompat.getDrawable(this, R.drawable.grey_outline_rounded)
                }
            }
        }

        binding.btnCancel.setOnClickListener { bottomSheetDialog.cancel() }
        binding.btnSetReminder.setOnClickListener {
            val amPmNew = binding.wheelAmPm
            val minuteNew = binding.wheelMinute
            val hourNew = binding.wheelHour
            try {
                // The wheels are read when the button is tapped, so their values replace any slot
                // or initial time. A non-numeric item throws, the catch below swallows it, and no
                // alarm is set.
                hourSelected.set(hourNew.getCurrentItem().toString().toInt())
                minuteSelected.set(minuteNew.getCurrentItem().toString().toInt())
                typeSelected[0] = amPmNew.getCurrentItem().toString()
                @Suppress("UNUSED_VARIABLE") val hRem = hourNew.getCurrentItem().toString()
                @Suppress("UNUSED_VARIABLE") val aRem = amPmNew.getCurrentItem().toString()
                @Suppress("UNUSED_VARIABLE") val mRem = minuteNew.getCurrentItem().toString()
                // The picker is closed before any scheduling. If a later step throws, for example
                // a null conId or directCourseId, the sheet is gone with no alarm and no
                // confirmation.
                bottomSheetDialog.cancel()
                mContVModel.firebaseAnalytics.logEvent("App_reminder_set_btn", null)
                val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val targetCal = Calendar.getInstance(TimeZone.getDefault())
                val currentCal = Calendar.getInstance(TimeZone.getDefault())
                val selectedCal = Calendar.getInstance(TimeZone.getDefault())
                // HOUR and AM_PM are set together on today's date, so 7 with PM means 19:00. The
                // lenient Calendar resolves the fields when time is next read.
                selectedCal[Calendar.HOUR] = hourSelected.get()
                selectedCal[Calendar.MINUTE] = minuteSelected.get()
                selectedCal[Calendar.SECOND] = 0
                selectedCal[Calendar.AM_PM] = if (typeSelected[0] == "AM") Calendar.AM else Calendar.PM
                Log.d("compare", currentCal.time.toString() + "..." + selectedCal.time)
                // Remind today if the chosen time is still ahead, otherwise starting tomorrow
                if (currentCal.before(selectedCal)) {
                    targetCal[Calendar.HOUR] = hourSelected.get()
                    targetCal[Calendar.MINUTE] = minuteSelected.get()
                    targetCal[Calendar.SECOND] = 0
                    targetCal[Calendar.AM_PM] = if (typeSelected[0] == "AM") Calendar.AM else Calendar.PM
                } else {
                    // The day is added first and the clock time set after, so the target is
                    // tomorrow at the chosen time.
                    targetCal.add(Calendar.DATE, 1)
                    targetCal[Calendar.HOUR] = hourSelected.get()
                    targetCal[Calendar.MINUTE] = minuteSelected.get()
                    targetCal[Calendar.SECOND] = 0
                    targetCal[Calendar.AM_PM] = if (typeSelected[0] == "AM") Calendar.AM else Calendar.PM
                }

                val bundle = Bundle()
                // conId must be non-null here. A null throws, and the catch below swallows it.
                bundle.putLong("conId", mContVModel.conId!!)
                bundle.putString("contentType", mContVModel.contentType)
                val directIntentClass = ContentDisplayActivity::class.java
                val intent = Intent(this, directIntentClass)
                intent.putExtras(bundle)
                val i: Intent = Intent (this, DailyStudyReminder::class.java)
                    .putExtra("SCREEN_NAME", "DOC_VIEW")
                    .putExtra("COURSE_NAME", mContVModel.contentTitle)
                    .putExtra("COURSE_INTENT", intent)
                // The request code is directCourseId as an Int. With FLAG_UPDATE_CURRENT, a
                // reminder for the same id replaces the earlier one instead of adding a second.
                // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE here.
                val pendingIntent = PendingIntent.getBroadcast(
                    this, mContVModel.directCourseId!!.toInt(), i,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                Log.d("current time", targetCal.timeInMillis.toString())
                // From Android 12, setExact needs the exact-alarm permission. Checking
                // canScheduleExactAlarms avoids a SecurityException and falls back to an inexact
                // set. Both of these fire once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        // Any alarm already held by this PendingIntent is cancelled before the new
                        // one is set.
                        alarmManager.cancel(pendingIntent)
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, targetCal.timeInMillis, pendingIntent)
                    }else {
                        alarmManager.cancel(pendingIntent)
                        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.timeInMillis, pendingIntent)
                    }
                }
                else {
                    alarmManager.cancel(pendingIntent)
                    // Below Android 12 the reminder repeats every day from the target time.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, targetCal.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
                }

                val bottomSheetConfirmDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2)
                val easyMediumHardBinding = EasyMediumHardBinding.inflate(layoutInflater)
                bottomSheetConfirmDialog.setContentView(easyMediumHardBinding.clRoot)
                bottomSheetConfirmDialog.setCancelable(true)
                bottomSheetConfirmDialog.setCanceledOnTouchOutside(false)
                // The hour and minute get a leading zero below 10, so 7:05 PM shows as "07:05 PM".
                easyMediumHardBinding.tvMessage.text = Html.fromHtml(getString(R.string.remind_daily_this_topic) + "<br>"
                    + "<font><b> " + (if (hourSelected.get() < 10) "0" + hourSelected.get() else hourSelected.get()) + ":"
                    + (if (minuteSelected.get() < 10) "0" + minuteSelected.get() else minuteSelected.get()) + " "
                    + typeSelected[0] + "</b></font>")
                bottomSheetConfirmDialog.show()
                // The confirmation closes itself after 3000 ms unless the user has already
                // dismissed it.
                Handler().postDelayed({
                    if (bottomSheetConfirmDialog.isShowing)
                        bottomSheetConfirmDialog.dismiss()
                }, 3000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
