/*
 * Decides what follows a practice-stats reply on SubCourseActivity. The practice count is stored
 * in the shared Constants.selectedPosition. Above four, a bottom sheet is shown whose
 * tvCreateInfinity view is wired to ActionClickListener2 with action 1; otherwise the activity's
 * dynamic dialog is shown. Errors are ignored.
 */
package com.valmerix.Course

import android.app.Activity
import com.valmerix.constant.Constants
import com.valmerix.databinding.BottomSheetBinding4
import com.valmerix.datamodels.PracticeStatsResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.android.material.bottomsheet.BottomSheetDialog

class PracticeStatsResolver(
    val activity: SubCourseActivity,
    context: Activity?, requestId: String?
) : ResponseResolver<PracticeStatsResponse?>(
    context, false, false,
    "quizResultPracticeStats", requestId
) {
    override fun success(data: PracticeStatsResponse?) {
        // A null reply stores 0 and takes the dialog branch. For example, a count of 5 shows the
        // bottom sheet, while 4 shows the dialog.
        Constants.selectedPosition = data?.getPracticeCount() ?: 0
        if (Constants.selectedPosition > 4) {
            if (!activity.isFinishing) {
                val bottomSheetDialog = BottomSheetDialog(activity.activity)
                val binding = BottomSheetBinding4.inflate(activity.layoutInflater)
                binding.tvCreateInfinity.setOnClickListener(
                    ActionClickListener2(
                        activity,
                        1
                    )
                )
                bottomSheetDialog.setContentView(binding.rootLayout)
                // Checked again on the wrapped activity, including isDestroyed, since showing a
                // dialog on a finished or destroyed window fails. The view event is logged only
                // when the sheet is actually shown.
                if (!activity.activity.isFinishing && !activity.activity.isDestroyed) {
                    activity.viewModel.firebaseAnalytics.logEvent(
                        "PrctRev_create_infinity_view", null
                    )
                    bottomSheetDialog.show()
                }
            }
        } else {
            if (!activity.isFinishing) {
                activity.showDynamicDialog(false)
            }
        }
    }

    override fun onError(error: APIError) {}
}
