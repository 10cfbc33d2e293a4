package com.valmerix.util

import android.app.Activity
import android.app.Dialog
import android.content.SharedPreferences
import android.view.View
import com.valmerix.databinding.DialogFeedbackNewBinding
import com.valmerix.databinding.FeedbackDialogBinding

/** Helpers of the app's dialogs. */
object DialogHelper {

    /** How often the app has been opened (the coupon notifications' schedule). */
    @JvmStatic
    var appOpenCount = 0L

    /**
     * The app-rating dialog (RatingDialogRunnable takes its star step): how often the user has been
     * asked, the preferences the answer is kept in, and the dialog while it is open.
     */
    var rateCount = 0L
    lateinit var prefs: SharedPreferences
    var dialog: Dialog? = null

    /**
     * The user picked [rating] stars on the feedback dialog: the first [rating] stars light up
     * and the comment box opens.
     */
    @JvmStatic
    fun selectFeedbackOption(rating: Int, activity: Activity, binding: FeedbackDialogBinding) {
        CommonUtil.selectedRating = rating.toFloat()
        markStars(rating, binding.imR1, binding.imR2, binding.imR3, binding.imR4, binding.imR5)
        binding.llComment.visibility = View.VISIBLE
    }

    /** The same for the newer feedback dialog. */
    @JvmStatic
    fun selectFeedbackOption(rating: Int, activity: Activity, binding: DialogFeedbackNewBinding) {
        CommonUtil.selectedRating = rating.toFloat()
        markStars(rating, binding.imR1, binding.imR2, binding.imR3, binding.imR4, binding.imR5)
        binding.llComment.visibility = View.VISIBLE
    }

    private fun markStars(rating: Int, vararg stars: View) {
        stars.forEachIndexed { i, star -> star.isSelected = i < rating }
    }
}
