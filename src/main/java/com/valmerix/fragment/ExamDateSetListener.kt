/*
 * Handles the exam date chosen in a picker. It accepts only a day after today and within roughly
 * the next twelve months, stores it as "yyyy-MM-dd 00:00" in the shared selectedDate reference and
 * shows it as dd/MM/yyyy. It then replaces the fragment's countdown timer with one that runs to
 * that midnight and rebinds the set-date button to an ExamCountdownClickListener holding the
 * chosen string. A rejected date only shows a toast.
 */
package com.valmerix.fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker
import android.widget.Toast
import com.valmerix.activity.ExamCountdownClickListener
import com.valmerix.databinding.ExamCountdownBinding
import com.valmerix.databinding.ExamDateBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ExamDateSetListener(
    private val selectedDate: Ref.ObjectRef<Any?>, private val fragment: LearnFragment,
    private val examDateBinding: ExamDateBinding, private val bottomSheetDialog: BottomSheetDialog
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendarFrom: Calendar = Calendar.getInstance()
        if (year > Calendar.getInstance()[Calendar.YEAR] || year == Calendar.getInstance()[Calendar.YEAR] &&
            month > Calendar.getInstance()[Calendar.MONTH] || year == Calendar.getInstance()[Calendar.YEAR] && month == Calendar.getInstance()[Calendar.MONTH] &&
                dayOfMonth > Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        ) {
            calendarFrom.set(year, month, dayOfMonth, 0, 0, 0)
        }
        val str: String
        // The picker's month is zero-based, so one is added and the result is zero-padded: month 8
        // gives "09" and month 9 gives "10". The day is padded the same way, so day 5 gives "05".
        str = if (month < 9) "0${month + 1}" else "${(month + 1)}"
        var mDaySelected: String
        mDaySelected = if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"
        selectedDate.element = "$year-$str-$mDaySelected 00:00"
        val date = "$mDaySelected/$str/$year"
        // Compares year, then month, then day against now, so only days strictly after today pass
        // and today itself is rejected.
        if (year > Calendar.getInstance()[Calendar.YEAR] || (year == Calendar.getInstance()[Calendar.YEAR] && month > Calendar.getInstance()[Calendar.MONTH]) || (year == Calendar.getInstance()[Calendar.YEAR] && month == Calendar.getInstance()[Calendar.MONTH] && dayOfMonth > Calendar.getInstance()[Calendar.DAY_OF_MONTH])) {
            // A year two or more ahead always fails. The next year passes only for months before
            // the current month: if the current month index is 5, next-year months 0 to 4 pass and
            // 5 onward fail.
            if (year - Calendar.getInstance().get(Calendar.YEAR) < 2 && (year - Calendar.getInstance().get(Calendar.YEAR) != 1 || month < Calendar.getInstance().get(Calendar.MONTH))) {
                examDateBinding.tvExamDate.text = "$date "
                val selectedMatterDate = selectedDate.element as String
                // Any running timer is cancelled before it is replaced, so two countdowns never
                // update the same views.
                if (fragment.countDownTimer != null) fragment.countDownTimer!!.cancel()
                val countdownBinding = examDateBinding.layoutCountdown as ExamCountdownBinding
                countdownBinding.layoutTimer.visibility = View.VISIBLE
                examDateBinding.tvCountdownTitle.visibility = View.VISIBLE
                countdownBinding.tvExamName.text =
                    """${fragment.categoryName} exam"""
                val clickListener = ExamCountdownClickListener(
                    fragment, selectedMatterDate, bottomSheetDialog, 2
                )
                examDateBinding.btnSetExamDate.setOnClickListener(clickListener)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                // The pattern matches the string built above, so parsing succeeds for every date
                // that reaches this point.
                val futureDate = dateFormat.parse(selectedMatterDate)!!
                if (futureDate.time != 0L) {
                    // Milliseconds from now to midnight of the chosen day, which is positive
                    // because that day is after today.
                    val diff: Long = futureDate.time - System.currentTimeMillis()
                    fragment.countDownTimer =
                        CountdownTickerTimer(examDateBinding, 1, diff)
                    fragment.countDownTimer!!.start()
                }
            } else {
                Toast.makeText(
                    fragment.requireActivity(),
                    "Please select an exam date within the next 12 months. ",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                fragment.requireActivity(),
                "Please select a future date.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
