/*
 * Reacts to a choice in the rating group of the PDF feedback bottom sheet. Poor and Average store
 * ratings 1 and 3 in the view model and replace the rating group with the comment box. Excellent
 * stores 5 and dismisses the sheet. While rating_count is below 3 it logs a store-rating event;
 * otherwise it thanks the user and offers a share dialog whose positive action is
 * RatingShareCallback. It then submits and caches the rating. The dialog is read through the Ref's
 * element at click time, so the dialog held there at that moment is the one dismissed.
 */
package com.valmerix.contentLearn

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import com.valmerix.R
import com.valmerix.commondialog.CommonDialogHolder
import com.valmerix.databinding.BottomPdfFeedbackBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class FeedbackRadioListener(
    val activity: DocViewerActivity,
    val binding: BottomPdfFeedbackBinding,
    val bottomSheetDialog: Ref.ObjectRef<BottomSheetDialog>,
) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val rbPoor = R.id.rbPoor
        val etFeedback = binding.etComment
        val llAddFeedback = binding.llComment
        val rlRating = binding.rgRating

        // Only these three ids are handled; any other checkedId leaves everything unchanged.
        if (checkedId == rbPoor) {
            activity.mContVModel.contentRating = 1
            rlRating.visibility = View.GONE
            llAddFeedback.visibility = View.VISIBLE
            etFeedback.requestFocus()

        } else if (checkedId == R.id.rbAverage) {
            activity.mContVModel.contentRating = 3
            rlRating.visibility = View.GONE
            llAddFeedback.visibility = View.VISIBLE
            etFeedback.requestFocus()
        } else if (checkedId == R.id.rbExcellent) {
            bottomSheetDialog.element.dismiss()
            llAddFeedback.visibility = View.GONE

            activity.mContVModel.contentRating = 5
            // An unset rating_count reads as 0. Values 0 to 2 take the store-rating branch, and 3
            // or more take the thank-and-share branch.
            if (activity.mContVModel.defaultPreferences.getInt(
                    "rating_count", 0
                ) < 3
            ) {

                val bundle = Bundle()
                // Content types c and v, ignoring case, are logged as Video Screen; every other
                // type is logged as Document Screen.
                if (activity.mContVModel.contentType.equals(
                        "c",
                        true
                    ) || activity.mContVModel.contentType.equals(
                        "v",
                        true
                    )
                ) bundle.putString(
                    "Screen_Name",
                    "Video Screen"
                ) else bundle.putString("Screen_Name", "Document Screen")
                activity.mContVModel.firebaseAnalytics.logEvent("PlayStore_Rating_Shown", bundle)
                rlRating.visibility = View.GONE

            } else {
                Toast.makeText(
                    activity,
                    R.string.feedback_success_message, Toast.LENGTH_LONG
                ).show()
                binding.llPlayStore.visibility = View.GONE

                // The same c or v test chooses between the video and document share events.
                if (activity.mContVModel.contentType.equals(
                        "c",
                        true
                    ) || activity.mContVModel.contentType.equals(
                        "v",
                        true
                    )
                ) activity.mContVModel.firebaseAnalytics.logEvent(
                    "VidScr_share_after_rating",
                    null
                ) else activity.mContVModel.firebaseAnalytics.logEvent(
                    "DocScr_share_after_rating",
                    null
                )
                CommonDialogHolder(activity).show(
                    null, "Want to share it with a friend?",
                    activity.getString(R.string.share),
                    activity.getString(R.string.cancel),
                    false, RatingShareCallback(activity)
                )

            }

            // Only the Excellent branch submits; Poor and Average leave the comment box open
            // without calling the API here. The comment field is passed as it stands with an empty
            // second argument.
            activity.apiCallForRating(etFeedback, "", false)
            activity.cacheRatingForContent()
        }
    }
}
