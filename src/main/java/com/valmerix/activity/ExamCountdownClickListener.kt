package com.valmerix.activity

import android.view.View
import android.widget.Toast
import com.valmerix.databinding.DialogContactUsBinding
import com.valmerix.fragment.LearnFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * One listener for clicks of several sheets, chosen by kind; the three slots are cast inside each
 * branch. Kind 0: the plans help sheet's "Other problems" Submit (the sheet's binding, its dialog,
 * the plans screen), as DialogClickListener mode 0 but reading the comment field: a typed problem
 * is sent and the sheet closes, an empty one is refused. Kind 2: the exam date sheet's save button
 * once a date was picked (the Learn tab, a date string, the sheet): stores the exam's name and date
 * for the countdown and closes the sheet.
 */
class ExamCountdownClickListener(
    private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val binding = first as DialogContactUsBinding
                val bottomSheetDialog = (second as Ref.ObjectRef<*>).element as BottomSheetDialog
                val fragment = third as PlansPurchaseFragment
                val problem = binding.etComment.text.toString().trim()
                if (problem.isNotEmpty()) {
                    if (bottomSheetDialog.isShowing) bottomSheetDialog.dismiss()
                    fragment.submitProblem(problem, false)
                } else {
                    Toast.makeText(fragment.requireActivity(), "Please explain your problem", Toast.LENGTH_LONG).show()
                }
            }
            2 -> {
                val fragment = first as LearnFragment
                val examDate = second as String
                val bottomSheetDialog = third as BottomSheetDialog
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
    }
}
