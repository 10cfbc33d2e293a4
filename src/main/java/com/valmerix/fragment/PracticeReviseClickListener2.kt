/*
 * Stores the course at position under the practiceRevise preference keys, starts its practice
 * test, then dismisses both bottom sheets.
 */
package com.valmerix.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class PracticeReviseClickListener2(
    private val fragment: LearnFragment, private val position: Int,
    private val bottomSheetDialog: BottomSheetDialog, private val bottomSheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // position must be a valid index into fragment.courses, or each lookup throws
        // IndexOutOfBoundsException.
        fragment.prefs.edit().putString(
            "practiceReviseCourseId", fragment.courses[position].courseId.toString()
        ).apply()
        fragment.prefs.edit()
            .putString("practiceReviseCourseName", fragment.courses[position].title)
            .apply()
        fragment.prefs.edit()
            .putString("practiceReviseCourseImage", fragment.courses[position].image)
            .apply()
        val courseId = fragment.courses[position].courseId
        fragment.startPracticeTest(courseId)
        bottomSheetDialog.dismiss()
        bottomSheet.dismiss()
    }
}
