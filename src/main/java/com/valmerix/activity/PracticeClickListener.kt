/*
 * Handles the practice button on the question screen. If the related quiz id is anything other
 * than "0", it starts TestActivity; otherwise it opens CategoryCourseActivity for the category.
 * For the first three quiz launches, a bottom sheet appears first, and its button starts the test
 * and increases the TestActivityFromQuestion count in questionViewPrefs. Once that count reaches
 * 3, the test starts directly without the sheet.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valmerix.databinding.BottomSheetBinding3
import com.google.android.material.bottomsheet.BottomSheetDialog

class PracticeClickListener(private val questionActivity: QuestionActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = questionActivity
        activity.analytics.logEvent("Question_practiceBtn_click", null)
        val relatedQuizId = activity.secondaryText
        if (relatedQuizId != "0") {
            val practiceStartCount = activity.questionViewPrefs.getInt("TestActivityFromQuestion", 0)
            // The count rises only through the sheet's button. Closing the sheet any other way
            // leaves it unchanged, so the sheet appears again next time.
            if (practiceStartCount < 3) {
                val bottomSheetBinding = BottomSheetBinding3.inflate(activity.layoutInflater)
                val bottomSheetDialog = BottomSheetDialog(activity)
                bottomSheetDialog.setContentView(bottomSheetBinding.rootLayout as LinearLayout)
                bottomSheetBinding.attemptsLeftText.visibility = View.GONE
                val listener = PracticeTestClickListener(bottomSheetDialog)
                (bottomSheetBinding.okayButton as TextView).setOnClickListener(listener)
                bottomSheetDialog.show()
            } else {
                val intent = Intent(activity, TestActivity::class.java)
                intent.putExtra("relatedQuizId", relatedQuizId)
                intent.putExtra("categoryId", activity.categoryId)
                intent.putExtra("practiceWithTestId", true)
                activity.startActivity(intent)
            }
        } else {
            val bundle = Bundle()
            bundle.putString("catId", activity.categoryId)
            bundle.putString("catName", activity.categoryName)
            activity.startActivity(Intent(activity, CategoryCourseActivity::class.java).putExtras(bundle))
        }
    }

    /**
     * Reads the quiz id and category from the activity at click time. The counter is re-read from
     * prefs, increased by one and written asynchronously with apply.
     */
    inner class PracticeTestClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            val activity = questionActivity
            val intent = Intent(activity, TestActivity::class.java)
            intent.putExtra("relatedQuizId", activity.secondaryText)
            intent.putExtra("categoryId", activity.categoryId)
            intent.putExtra("practiceWithTestId", true)
            activity.startActivity(intent)
            
            val edit = activity.questionViewPrefs.edit()
            edit.putInt(
                "TestActivityFromQuestion",
                activity.questionViewPrefs.getInt("TestActivityFromQuestion", 0) + 1
            )
            edit.apply()
            dialog.dismiss()
        }
    }
}
