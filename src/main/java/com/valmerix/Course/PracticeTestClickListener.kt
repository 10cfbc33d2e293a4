/*
 * Handles two kinds of click by actionType: 0 counts a practice-test opening in preferences and
 * starts the test from a sub-course, and any other value submits a related question from the
 * content screen. The three references are cast without checks and play different roles in each
 * branch, so firstRef, secondRef and thirdRef must match the chosen actionType.
 */
package com.valmerix.Course

import android.content.Intent
import android.view.View
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.TestActivity
import com.valmerix.databinding.DialogRelatedQuestionBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class PracticeTestClickListener(val firstRef: Any?, val secondRef: Any?, val thirdRef: Any?, val actionType: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val dialogOrObj = this.firstRef
        val prefObj = this.thirdRef
        val stateObj = this.secondRef
        when (actionType) {
            0 -> {
                val activity = dialogOrObj as SubCourseActivity
                // The single-slot IntArray is a counter shared with the caller. It is incremented
                // in place and saved under "practiceOpenCount"; for example, 2 becomes 3 in both
                // the array and the preferences.
                val countHolder = stateObj as IntArray
                val dialog = prefObj as BottomSheetDialog
                val intent = Intent(activity.activity, TestActivity::class.java).apply {
                    putExtra("ChapterIdPracticeTest", activity.viewModel.subCourseId)
                    putExtra("ChapterNamePracticeTest", activity.viewModel.courseName.value)
                    putExtra("isFromPracticeTest", true)
                    putExtra("bundleId", activity.bundleId)
                    putExtra("isActiveSubscriptionOfCourseID", activity.viewModel.subscriptionStatus.value)
                }
                countHolder[0] = countHolder[0] + 1
                activity.viewModel.defaultPreferences.edit()
                    .putInt("practiceOpenCount", countHolder[0]).apply()
                FirebaseAnalytics.getInstance(activity.activity)
                    .logEvent("PrctRev_atmpt_instr_okay", null)
                // The test screen starts before the sheet is dismissed.
                activity.startActivity(intent)
                dialog.dismiss()
            }

            else -> {
                val binding = dialogOrObj as DialogRelatedQuestionBinding
                val activity = stateObj as ContentDisplayActivity
                // The sheet is unwrapped from its ObjectRef at click time, so whatever the ref
                // holds then is passed to onRelatedQuestionSubmit together with the binding and
                // the activity.
                @Suppress("UNCHECKED_CAST")
                val bottomSheetDialog = prefObj as Ref.ObjectRef<BottomSheetDialog>
                ContentDisplayActivity.onRelatedQuestionSubmit(binding, activity, bottomSheetDialog.element, view)
            }
        }
    }
}
