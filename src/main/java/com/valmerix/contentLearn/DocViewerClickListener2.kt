/*
 * Handles clicks on the document viewer screen according to the mode given at construction. Mode 0
 * closes the activity. Mode 1 submits written feedback through apiCallForRating and hides the
 * feedback UI. Any other mode hides the promo banner, writes default preferences and requests a
 * web URL. Every branch reads the activity's contentBinding with a non-null assertion, so the
 * binding must exist before any click arrives.
 */
package com.valmerix.contentLearn

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.R
import com.valmerix.util.CommonUtil

class DocViewerClickListener2(@JvmField val activity: DocViewerActivity, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // Feedback is accepted only when the text box is not empty and activity.isEnabled
                // is still true. Otherwise the user sees a toast asking for feedback.
                if (!TextUtils.isEmpty(
                        activity.contentBinding!!.testCourseBinding.feedbackEditText?.text.toString()
                    ) && activity.isEnabled
                ) {
                    activity.contentBinding!!.testCourseBinding.feedbackContainer.visibility = View.GONE
                    // Clearing isEnabled before the rating call means a second tap falls into the
                    // toast branch instead of submitting again.
                    activity.isEnabled = false
                    val editText: EditText = activity.contentBinding!!.testCourseBinding.feedbackEditText
                    val feedback: String = activity.contentBinding!!.testCourseBinding.feedbackEditText.text.toString()
                    // The trim predicate removes leading and trailing spaces and control
                    // characters. For example, "  good\n" is sent as "good".
                    activity.apiCallForRating(editText, feedback.trim { it <= ' ' }, false)
                    activity.contentBinding!!.testCourseBinding.feedbackDoneLayout?.visibility = View.GONE
                    CommonUtil.hideKeyboard(
                        activity,
                        activity.contentBinding!!.testCourseBinding.feedbackContainer
                    )
                } else {
                    Toast.makeText(activity, activity.getString(R.string.please_give_feedback), Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                activity.contentBinding!!.testCourseBinding.promoBinding.root.visibility = View.GONE
                // Preferences are written before requestWebUrl runs, using the view model's
                // defaultPreferences as the source.
                CommonUtil.setDefaultPreferences(
                    activity,
                    activity.mContVModel.defaultPreferences
                )
                activity.requestWebUrl(0, 49)
            }
        }
    }
}
