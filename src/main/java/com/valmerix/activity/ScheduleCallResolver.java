/*
 * Handles the schedule-call response by telling the user how the request will be followed up. On
 * success it re-enables submitting, logs an analytics event and shows the success layout. Then, on
 * any day but Sunday in the Asia/Kolkata zone and within 10:00–19:00, it shows an office-hours
 * bottom sheet whose call button reaches support; otherwise it shows a confirmation dialog. Both
 * paths clear the message and purpose fields. A missing required view in either layout raises
 * NullPointerException naming its resource. An error only re-enables submitting.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.valmerix.Course.CourseClickListener3;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.datamodels.ScheduleCallResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ScheduleCallResolver extends ResponseResolver<ScheduleCallResponse> {
  /**
   * The first argument is stored as the screen to update; the second is handed to the base class.
   */
  public ScheduleCallResolver(ScheduleCallBackActivity scheduleCallBackActivity, ScheduleCallBackActivity hostActivity, String url) {
    super(hostActivity, "ScheduleCall", url);

    this.activity = scheduleCallBackActivity;

  }

  public final ScheduleCallBackActivity activity;

  @Override // com.valmerix.retrofit2.ResponseResolver
  public void success(ScheduleCallResponse response) {
    Date openDate;
    Date closeDate;

      // canSubmit is set back to true here and in onError, so another request can be submitted
      // whatever the outcome.
      activity.canSubmit = true;
    activity.analytics.logEvent("ScheduleCall_confirm", null);
      activity.binding.successLayout.setVisibility(View.VISIBLE);
      response.getMessage();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
    // DAY_OF_WEEK 1 is Calendar.SUNDAY, read in the Asia/Kolkata zone; on Sunday the office-hours
    // check is skipped and the confirmation dialog below is shown.
    if (calendar.get(Calendar.DAY_OF_WEEK) != 1) {
      // java.time needs API 26, so older devices take the Calendar and SimpleDateFormat branch
      // below for the same 10:00–19:00 check.
      if (Build.VERSION.SDK_INT >= 26) {
        LocalTime startTime = LocalTime.of(10, 0);
        LocalTime endTime = LocalTime.of(19, 0);
        // The device's local time is turned into an instant in its own zone and then re-expressed
        // in Asia/Kolkata, so a phone set to UTC at 05:00 reads 10:30 here.
        ZonedDateTime localNow = LocalDateTime.now().atZone(ZoneId.systemDefault());
        ZonedDateTime zonedNow = localNow.withZoneSameInstant(ZoneId.of("Asia/Kolkata"));
        // Both bounds are exclusive: exactly 10:00:00.000, and any time from 19:00 on, falls
        // through to the confirmation dialog.
        if (zonedNow.toLocalTime().isAfter(startTime) && zonedNow.toLocalTime().isBefore(endTime)) {
          View sheetView = activity.getLayoutInflater().inflate(R.layout.bottomsheet_schedulecall_office_hours, null, false);
          int viewId = R.id.ivLetter;
          // Each required view is looked up in turn while viewId tracks the one being checked, so
          // if any is missing the chain exits with viewId naming it for the exception below.
          ImageView ivLetter = (ImageView) ViewBindings.findChildViewById(sheetView, viewId);
          if (ivLetter != null) {
            viewId = R.id.tvCallUs;
            TextView tvCallUs = (TextView) ViewBindings.findChildViewById(sheetView, viewId);
            if (tvCallUs != null) {
              viewId = R.id.tvMessage;
              TextView tvMessage = (TextView) ViewBindings.findChildViewById(sheetView, viewId);
              if (tvMessage != null) {
                viewId = R.id.tvRequestSubmitted;
                TextView tvRequestSubmitted = (TextView) ViewBindings.findChildViewById(sheetView, viewId);
                if (tvRequestSubmitted != null) {
                  ConstraintLayout root = (ConstraintLayout) sheetView;
                  BottomSheetDialog bottomSheet = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
                  bottomSheet.setContentView(root);

                  // Only the call button gets a listener; it calls support and closes this sheet.
                  tvCallUs.setOnClickListener(new ScheduleCallDismissListener(activity, bottomSheet));
                  bottomSheet.show();
                  // Returning here keeps the confirmation dialog below from being shown as well.
                  activity.binding.etMessage.setText("");
                  activity.binding.tvPurpose.setText("");
                  return;
                }
              }
            }
          }
          // Reached only when a required view is missing; getResourceName turns its id into a
          // resource name for the message.
          String resourceName = sheetView.getResources().getResourceName(viewId);
          throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
      } else {
        // This Calendar is set to Asia/Kolkata so that its date fields give the current Kolkata
        // date, which is used to place both bounds.
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        // Parsing "10:00:00" with no date yields that time on 1 January 1970 in the device's
        // default zone.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        Calendar openTime = Calendar.getInstance();
        try {
          openDate = timeFormat.parse("10:00:00");
        } catch (ParseException e) {
          throw new IllegalStateException(e);
        }
        openTime.setTime(openDate);
        // the parsed time carries no date, so move it to today
        openTime.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        Calendar closeTime = Calendar.getInstance();
        try {
          closeDate = timeFormat.parse("19:00:00");
        } catch (ParseException e) {
          throw new IllegalStateException(e);
        }
        closeTime.setTime(closeDate);
        closeTime.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // after and before compare instants, so the test is strict at both ends, as in the
        // java.time branch.
        if (now.after(openTime) && now.before(closeTime)) {
          View sheetView = activity.getLayoutInflater().inflate(R.layout.bottomsheet_schedulecall_office_hours, null, false);
          int viewId = R.id.ivLetter;
          ImageView ivLetter = (ImageView) ViewBindings.findChildViewById(sheetView, viewId);
          if (ivLetter != null) {
            viewId = R.id.tvCallUs;
            TextView tvCallUs = (TextView) ViewBindings.findChildViewById(sheetView, viewId);
            if (tvCallUs != null) {
              viewId = R.id.tvMessage;
              TextView tvMessage = (TextView) ViewBindings.findChildViewById(sheetView, viewId);
              if (tvMessage != null) {
                viewId = R.id.tvRequestSubmitted;
                TextView tvRequestSubmitted = (TextView) ViewBindings.findChildViewById(sheetView, viewId);
                if (tvRequestSubmitted != null) {
                  ConstraintLayout root = (ConstraintLayout) sheetView;
                  BottomSheetDialog bottomSheet = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
                  bottomSheet.setContentView(root);

                  tvCallUs.setOnClickListener(new ScheduleCallDismissListener(activity, bottomSheet));
                  bottomSheet.show();
                  activity.binding.etMessage.setText("");
                  activity.binding.tvPurpose.setText("");
                  return;
                }
              }
            }
          }
          String resourceName = sheetView.getResources().getResourceName(viewId);
          throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
      }
    }

    // Reached on Sunday or outside the office-hours window: a confirmation dialog is shown in
    // place of the bottom sheet.
    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_schedule_call_confirmed, null, false);
    int viewId = R.id.ivOkayGreen;
    ImageView ivOkayGreen = (ImageView) ViewBindings.findChildViewById(dialogView, viewId);
    if (ivOkayGreen != null) {
      viewId = R.id.tvContentTitle;
      TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(dialogView, viewId);
      if (tvContentTitle != null) {
        viewId = R.id.tvOkay;
        TextView tvOkay = (TextView) ViewBindings.findChildViewById(dialogView, viewId);
        if (tvOkay != null) {
          viewId = R.id.tvSubTitle;
          TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(dialogView, viewId);
          if (tvSubTitle != null) {
            RelativeLayout root = (RelativeLayout) dialogView;
            // The lambda reads activity.dialog when tapped, so it dismisses the dialog created on
            // the next line even though it is set up first.
            tvOkay.setOnClickListener(v -> activity.dialog.dismiss());

            activity.dialog = new AlertDialog.Builder(activity).setView(root).setCancelable(true).create();
            try {
              // Showing a window on a finishing or destroyed activity fails, so the dialog is
              // shown only while the screen is alive; any exception here is swallowed and the
              // fields are still cleared.
              if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.dialog.show();
                if (activity.dialog.getWindow() != null) {
                  // A transparent colour inset by 20 px on every side gives the dialog a clear
                  // margin around its layout.
                  ColorDrawable colorDrawable = new ColorDrawable(0);
                  InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
                  activity.dialog.getWindow().setBackgroundDrawable(insetDrawable);
                }
              }
            } catch (Exception ignored) {
            }
            activity.binding.etMessage.setText("");
              activity.binding.tvPurpose.setText("");
            return;
          }
        }
      }
    }
    String resourceName = dialogView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override // com.valmerix.retrofit2.ResponseResolver
  public void onError(APIError error) {
      // A failed request only re-enables submitting; no message or dialog is shown.
      activity.canSubmit = true;
  }
}
