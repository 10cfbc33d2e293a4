/*
 * Starts a practice test from the free-attempt sheet. It builds the test intent from the last
 * viewed chapter stored in preferences, writes the attempt count plus one back to preferences,
 * logs the okay tap, opens the test and closes the sheet.
 */
package com.valmerix.activity

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class PracticeStartClickListener (
    private val activity: PracticeReviseActivity,
    private val isSelected: Boolean,
    private val bottomSheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent(activity, TestActivity::class.java)
        intent.putExtra("ChapterIdPracticeTest",activity.prefs!!.getString("latestViewedChapterId",""))
        intent.putExtra("ChapterNamePracticeTest",activity.prefs!!.getString("latestViewedChapterName",""))
        intent.putExtra("isFromPracticeTest",true)
        intent.putExtra("isActiveSubscriptionOfCourseID",isSelected)
        // Only the stored `practiceOpenCount` is increased. The activity's own field is not
        // changed here, so it is out of date until the activity reads preferences again.
        activity.prefs!!.edit().putInt("practiceOpenCount", (activity.practiceOpenCount!!)+1).apply()
        activity.firebaseAnalytics!!.logEvent("PrctRev_atmpt_instr_okay",null)
        activity.startActivity(intent)
        bottomSheet.dismiss()
    }
}
