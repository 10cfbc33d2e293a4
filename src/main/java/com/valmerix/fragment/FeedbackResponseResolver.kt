/*
 * Handles the result of the AddFeedback request. Either outcome closes the feedback sheet. On
 * success a second sheet is inflated from FeedbackDialogBinding, with the rating, comment and
 * like-app sections hidden and only the thank-you text shown. The success path also increments
 * RATINGDIALOG_COUNT in prefs and wires imR5 to ActionClickListener2 mode 9. The sheet is shown
 * only while the activity is alive and is dismissed after four seconds.
 */
package com.valmerix.fragment

import android.os.Handler
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valmerix.Course.ActionClickListener2
import com.valmerix.R
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.android.material.bottomsheet.BottomSheetDialog

class FeedbackResponseResolver(
    private val bottomSheet: BottomSheetDialog,
    private val fragment: LearnFragment,
    activity: FragmentActivity,
    tag: String?
) : ResponseResolver<FeedbackResponse>(activity, true, true, "AddFeedback", tag) {
    override fun onError(error: APIError) {
        bottomSheet.dismiss()
    }

    override fun success(response: FeedbackResponse?) {
        bottomSheet.dismiss()
        var thanksMessage: String? =
            fragment.getString(R.string.thankyou_for_reaching)
        val binding = FeedbackDialogBinding.inflate(fragment.requireActivity().getLayoutInflater())
        val ratingDialog = BottomSheetDialog(fragment.requireActivity())
        binding.llRating.setVisibility(View.GONE)
        binding.llComment.setVisibility(View.GONE)
        binding.llLikeApp.setVisibility(View.GONE)
        binding.tvThankYou.setVisibility(View.VISIBLE)
        if (thanksMessage != null) {
            binding.tvThankYou.setText(thanksMessage)
        } else {
            binding.tvThankYou.setText(
                fragment.requireActivity().getResources()
                    .getString(R.string.your_feedback_matters_to_us2)
            )
        }
        ratingDialog.setContentView(binding.root)
        // A missing key counts as 0, so the first success stores 1; commit writes synchronously on
        // this thread.
        val ratingCount = fragment.prefs!!.getInt("RATINGDIALOG_COUNT", 0)
        fragment.prefs!!.edit().putInt(
            "RATINGDIALOG_COUNT",
            ratingCount + 1
        ).commit()
        binding.imR5.setOnClickListener(ActionClickListener2(fragment, 9))
        // Showing a dialog on a finishing or destroyed activity is skipped, and any other
        // exception from show is printed, not rethrown.
        try {
            if (!fragment.requireActivity().isFinishing() &&
                !fragment.requireActivity().isDestroyed()
            ) {
                ratingDialog.show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Handler() binds to the calling thread's looper, and the dismiss is posted even when the
        // dialog was not shown.
        Handler().postDelayed({ ratingDialog.dismiss() }, 4000L)
    }
}
