package com.valmerix.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class PracticeReviseClickListener2(
    private val fragment: LearnFragmentNew, private val position: Int,
    private val bottomSheetDialog: BottomSheetDialog, private val bottomSheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The chosen course's id, name and image are stored before the test starts. Each apply()
        // writes asynchronously.
        fragment.preferences!!.edit().putString(
            "practiceReviseCourseId", fragment.allCourses[position].courseId.toString()
        ).apply()
        fragment.preferences!!.edit()
            .putString("practiceReviseCourseName", fragment.allCourses[position].title)
            .apply()
        fragment.preferences!!.edit()
            .putString("practiceReviseCourseImage", fragment.allCourses[position].image)
            .apply()
        val courseId = fragment.allCourses[position].courseId
        fragment.startPracticeTest(courseId)
        // Both sheets are closed after the test starts. position must index allCourses.
        bottomSheetDialog.dismiss()
        bottomSheet.dismiss()
    }
}
