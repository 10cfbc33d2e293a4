package com.valmerix.Course

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A tap on the saved-to-my-list popup (mode 9) closes it. */
class CourseClickListener3(val snackbar: Snackbar, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        snackbar.dismiss()
    }
}
