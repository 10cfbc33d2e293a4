package com.valmerix.activity

import android.view.View
import android.widget.Toast
import com.valmerix.fragment.LearnFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The exam date sheet's save button once a date was picked: stores the exam's name and date for
 * the Learn tab's countdown and closes the sheet. kind tells the sheet it was built for.
 */
class ExamCountdownClickListener(
    private val fragment: LearnFragment, private val examDate: String,
    private val bottomSheetDialog: BottomSheetDialog, private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.analytics.logEvent("Learn_exam_date_set", null)
        fragment.prefs.edit().putString("EXAMNAME", fragment.categoryName + " exam").apply()
        fragment.prefs.edit().putString("EXAMDATE", examDate).apply()
        bottomSheetDialog.dismiss()
        Toast.makeText(
            fragment.requireActivity(),
            "Countdown set! Your exam date has been saved.",
            Toast.LENGTH_LONG
        ).show()
    }
}
