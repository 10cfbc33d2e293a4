/*
 * Saves the daily study reminder chosen on the home screen's time-picker sheet. A click reads the
 * hour, minute and AM/PM wheels into the holders passed in by the caller, closes the popup and the
 * sheet, and logs an event. It then schedules a broadcast to DailyStudyReminder at the next
 * occurrence of that time. Finally it records the flag and the time in prefs and shows a
 * confirmation sheet that closes itself after three seconds.
 */
package com.valmerix.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valmerix.R;
import com.valmerix.databinding.BtmSheetBinding;
import com.valmerix.databinding.EasyMediumHardBinding;
import com.valmerix.service.DailyStudyReminder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class StudyReminderSetListener implements View.OnClickListener {

  public final HomeActivity homeActivity;
  /**
   * selectedHour, selectedMinute and the first slot of amPmOptions are holders owned by the
   * caller; onClick writes the chosen values into them, so the caller sees the latest pick.
   */
  public final AtomicInteger selectedHour;
  public final BtmSheetBinding binding;
  public final AtomicInteger selectedMinute;
  public final String[] amPmOptions;
  public final BottomSheetDialog bottomSheet;

    public StudyReminderSetListener(
      HomeActivity homeActivity,
      AtomicInteger selectedHour,
      BtmSheetBinding binding,
      AtomicInteger selectedMinute,
      String[] amPmOptions,
      BottomSheetDialog bottomSheet) {
    this.homeActivity = homeActivity;
    this.selectedHour = selectedHour;
    this.binding = binding;
    this.selectedMinute = selectedMinute;
    this.amPmOptions = amPmOptions;
    this.bottomSheet = bottomSheet;
  }

  @Override
  public void onClick(View view) {
        // The wheel items must read as plain integers; anything else makes parseInt throw before
        // anything is scheduled.
        selectedHour.set(Integer.parseInt(binding.wheelHour.getCurrentItem().toString()));
        selectedMinute.set(Integer.parseInt(binding.wheelMinute.getCurrentItem().toString()));
        amPmOptions[0] = binding.wheelAmPm.getCurrentItem().toString();

        StringBuilder sb = new StringBuilder();
        sb.append(binding.wheelHour.getCurrentItem());
        String separator = " ";
        sb.append(separator);
        sb.append(binding.wheelAmPm.getCurrentItem());
        sb.append(separator);
        sb.append(binding.wheelMinute.getCurrentItem());
        sb.toString();

        if (homeActivity.alertDialog != null && homeActivity.alertDialog.isShowing()) {
            homeActivity.alertDialog.dismiss();
        }
        bottomSheet.cancel();

        // Analytics
        homeActivity.firebaseAnalytics.logEvent("App_reminder_set_btn", null);

        // Setup Alarm Calendar
        AlarmManager alarmManager = (AlarmManager) homeActivity.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // HOUR is the 12-hour field, and AM_PM is 1 for anything other than "AM"; picking 7, 30
        // and PM gives 19:30:00.000 today.
        calendar.set(Calendar.HOUR, selectedHour.get());
        calendar.set(Calendar.MINUTE, selectedMinute.get());
        calendar.set(Calendar.AM_PM, !amPmOptions[0].equals("AM") ? 1 : 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // If that moment has already passed today, the alarm moves to the same time tomorrow: at
        // 20:00, a 7:30 PM pick fires the next evening.
        if (calendar.before(Calendar.getInstance(Locale.getDefault()))) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent(homeActivity, DailyStudyReminder.class);
        // 89764 is both the extra and the PendingIntent request code, so every save targets the
        // same PendingIntent; FLAG_UPDATE_CURRENT refreshes its REMINDER_TIME, and cancel drops
        // the earlier alarm before the new one is set.
        intent.putExtra("REQUEST_CODE", 89764).putExtra("REMINDER_TIME", calendar.getTimeInMillis());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(homeActivity, 89764, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // From Android 12 on, exact alarms need the user's permission: with it the alarm is exact,
        // otherwise inexact, and both are one-shot. Older versions repeat every 86,400,000 ms,
        // which is one day. Type 0 is RTC_WAKEUP, a wall-clock time that wakes the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(0, calendar.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.cancel(pendingIntent);
                alarmManager.set(0, calendar.getTimeInMillis(), pendingIntent);
            }
        } else {
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager.setRepeating(0, calendar.getTimeInMillis(), 86400000L, pendingIntent);
            }
        }

        // Save preferences
        homeActivity.prefs.edit().putBoolean("study_reminder_alarm_set", true).commit();
        // The stored time is unpadded, so 7:05 PM is saved as "7:5 PM", unlike the zero-padded
        // text in the dialog below.
        String timeString = selectedHour.get() + ":" + selectedMinute.get() + " " + amPmOptions[0];
        homeActivity.prefs.edit().putString("study_reminder_alarm_time", timeString).commit();

        // Show Success Dialog
        BottomSheetDialog dialog = new BottomSheetDialog(homeActivity, R.style.AppBottomSheetDialogTheme2);
        // This local binding shadows the field, so from here on binding means the confirmation
        // layout, not the picker.
        EasyMediumHardBinding binding = EasyMediumHardBinding.inflate(homeActivity.getLayoutInflater());
        dialog.setContentView((ConstraintLayout)binding.clRoot);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Drawable drawable = homeActivity.getDrawable(R.drawable.ic_edit_hand);
        ((ImageView) binding.icon).setImageDrawable(drawable);

        String text = homeActivity.getString(R.string.practice_reminder_set);
        ((TextView) binding.title).setText(text);
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(homeActivity.getString(R.string.remind_daily_study_at));
        messageBuilder.append("<font><b>");
        messageBuilder.append(" ");
        // Values under 10 get a leading zero, so hour 7 and minute 5 show as "07:05"; the time is
        // wrapped in bold tags for Html.fromHtml.
        Object hourText = selectedHour.get() < 10 ? "0" + selectedHour.get() : Integer.valueOf(selectedHour.get());
        messageBuilder.append(hourText);
        messageBuilder.append(":");
        Object minuteText = selectedMinute.get() < 10 ? "0" + selectedMinute.get() : Integer.valueOf(selectedMinute.get());
        messageBuilder.append(minuteText);
        messageBuilder.append(" ");
        messageBuilder.append(amPmOptions[0]);
        messageBuilder.append("</b></font>");

        Spanned fromHtml = Html.fromHtml(messageBuilder.toString());
        ((TextView) binding.tvMessage).setText(fromHtml);
        dialog.show();

        // The confirmation sheet closes itself after 3000 ms if it is still showing.
        new Handler().postDelayed(new DismissDialogRunnable(dialog), 3000L);
      }
    }
