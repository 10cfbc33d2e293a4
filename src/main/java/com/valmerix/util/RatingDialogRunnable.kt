/*
 * Applies a rating picked in the feedback dialog. A rating of 5 sets a flag when
 * DialogHelper.rateCount is 5, stores the rating and submits it with the cached user and an empty
 * comment. It then dismisses DialogHelper.dialog, which must be non-null. Any other rating swaps
 * the rating row for the comment row, and ratings below 5 also focus the comment box and request
 * the soft keyboard.
 */
package com.valmerix.util

import android.app.Activity
import android.app.Service
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.edit
import com.valmerix.databinding.FeedbackDialogBinding

class RatingDialogRunnable(
    val rating: Int,
    val activity: Activity,
    val dialogBinding: FeedbackDialogBinding
) : Runnable {
    override fun run() {
        // A top rating is saved and submitted right away; lower ratings open the comment box
        if (rating == 5) {
            if(DialogHelper.rateCount==5L){
                DialogHelper.prefs.edit { putBoolean("isRate5Count", true) }
            }
            DialogHelper.prefs.edit { putFloat("learn_page_rating", rating.toFloat()) }
            CommonUtil.submitRating(
                activity,
                UserCacheManager(activity).getUserData(),
                "", rating
            )

            DialogHelper.dialog!!.dismiss()
        } else {
            dialogBinding.llRating.visibility = View.GONE
            dialogBinding.llComment.visibility = View.VISIBLE
            if (rating < 5) {
                (dialogBinding.etComment as EditText).run{
                    requestFocus()
                    (activity.getSystemService(
                        Service.INPUT_METHOD_SERVICE) as InputMethodManager
                 ).showSoftInput(this,InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

}
