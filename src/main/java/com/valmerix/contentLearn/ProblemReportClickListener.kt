/*
 * Submits the text typed into the problem-report sheet, ignoring blank input. When the sheet was
 * not opened from a note, it is dismissed and the text goes through the activity's rating call.
 * Otherwise a feedback request is built with CommonParams and sent asynchronously through
 * Retrofit. AddFeedbackResolver receives the response along with the dialog, the message and the
 * serialized params.
 */
package com.valmerix.contentLearn

import android.view.View
import com.valmerix.databinding.YouFoundProblemBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import retrofit2.Call

class ProblemReportClickListener(
    private val dialogYouFoundProblemBinding: YouFoundProblemBinding,
    private val isFromNote: Boolean,
    private val bottomSheetDialog: BottomSheetDialog,
    private val mActivity: DocViewerActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val problemInput = dialogYouFoundProblemBinding.feedbackInput
        val s1 = problemInput.text.toString().trim()
        // Strip characters up to and including space from both ends
        var st = 0
        var en = s1.length - 1
        var toggle = false
        // st moves forward past characters with code at most ' ', then the toggle switches to
        // moving en back; for an all-blank string st passes en and the substring is empty.
        while (st <= en) {
            val value: Char = s1[if (!toggle) st else en]
            if (!toggle) {
                if (value.code <= ' '.code) st++ else toggle = true
            } else {
                if (value.code <= ' '.code) en-- else break
            }
        }
        val problemText: String = s1.subSequence(st, en + 1).toString()
        // problemText only decides whether to continue; the messages sent below use s1.
        if (problemText.isEmpty()) return

        if (!isFromNote) {
            bottomSheetDialog.dismiss()
            mActivity.apiCallForRating(
                problemInput,
                "Problem Reported: $s1", true
            )
            return
        }
        val mParams = CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
        mParams.add(mActivity.mContVModel.userCacheManager?.getToken(), "token")
        mParams.add("Problem Reported: $s1", "message")
        // Reports from a note go out with a rating of 0, and each add takes the value first and
        // the key second.
        mParams.add(0, "rating")
        val params: CommonParams = CommonParams(mParams)
        val call: Call<FeedbackResponse> = RestClient.getApiService().sendFeedback(params.map)
        call.enqueue(
            AddFeedbackResolver(
                mActivity,
                bottomSheetDialog,
                s1,
                params.toString()
            )
        )
    }
}
