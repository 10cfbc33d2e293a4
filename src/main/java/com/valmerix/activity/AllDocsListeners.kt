package com.valmerix.activity

import android.view.KeyEvent
import android.view.View
import com.valmerix.R

/** The plans card of AllDocsOfCourses: a tap anywhere on it is a tap on its "view plans" text. */
class AddExamClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.findViewById<View>(R.id.tvAddExam)?.performClick()
    }
}

/** The locked-content dialog's action: closes it and opens the plans of the picked exam. */
class LockedViewClickListener(val fragment: AllDocsOfCourses, val courseId: String, val symbol: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.lockDialog?.dismiss()
        (fragment.mActivity as RecommendedDocActivity).openPlan(fragment.categoryName, fragment.selectedCategoryId)
    }
}

/** Back on AllDocsOfCourses closes its screen; the release is consumed. */
class BackKeyListener(val fragment: AllDocsOfCourses) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) return false
        fragment.activity?.onBackPressed()
        return true
    }
}
