/*
 * Handles taps on LearnFragment views. Mode 0 logs a buy-now event and opens PaymentBaseActivity
 * with the stored category, course id "0" and a fixed invite code. Any other mode opens
 * JoinNewCourseActivity with show_all_courses and default_selection set to false and
 * isFromLeaveActivity set to true.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.PaymentBaseActivity

class LearnClickListener(
    val fragment: LearnFragment, val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                fragment.analytics!!.logEvent("LearnScr_float_buynow_click", null)
                val bundle = Bundle()
                // If the category has never been stored, both catId and catName fall back to "0".
                bundle.putString("catId", fragment.prefs.getString("catId", "0"))
                bundle.putString("catName", fragment.prefs.getString("catName", "0"))
                bundle.putString("courseId", "0")
                bundle.putString("inviteCode", "VALMERIX200")
                val i = Intent(fragment.requireActivity(), PaymentBaseActivity::class.java)
                i.putExtras(bundle)
                fragment.startActivity(i)
            }
            else -> {
                val learnFragment = fragment
                var i = Intent(learnFragment.activity, JoinNewCourseActivity::class.java)
                i.putExtra("show_all_courses", false)
                i.putExtra("default_selection", false)
                i.putExtra("isFromLeaveActivity", true)
                learnFragment.startActivity(i)
            }
        }
    }

}
