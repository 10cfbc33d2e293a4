/*
 * Routes clicks from several screens through one listener: actionId picks a branch, and that
 * branch casts the non-null target and extra to the types it expects. Some branches mirror those
 * in CourseActionClickListener: the sixth day, the light reading mode and the course list tap
 * counter. Others handle sharing, a related-question sheet, a profile name prompt and a feedback
 * option. A wrong pairing of id and objects fails with a ClassCastException when the view is
 * clicked.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.SubCourseActivity__
import com.valmerix.adapter.CourseCategoryAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.BottomSheetBinding
import com.valmerix.databinding.CachedCouponBinding
import com.valmerix.databinding.DialogRelatedQuestionBinding
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.fragment.LearnFragment
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.DialogHelper
import com.valmerix.util.ShareUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import java.util.HashSet
import kotlin.jvm.internal.Ref

// Shared click listener; actionId selects which handler runs on target and extra.
class MultiActionClickListener6(
    val actionId: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            // Action 0 keeps the day set in step with the sixth-day checkbox: unchecked removes 6,
            // and checked adds 6. If all-days was ticked, it first clears the set and the all-days
            // box, so a set of 1 to 7 becomes just 6.
            0 -> {
                val bottomSheetBinding = target as BottomSheetBinding
                val set = extra as HashSet<Int>
                if (!bottomSheetBinding.sixthDayCheck.isChecked) {
                    set.remove(6)
                    return
                }
                if (bottomSheetBinding.allDaysCheck.isChecked) {
                    set.clear()
                    bottomSheetBinding.allDaysCheck.isChecked = false
                }
                set.add(6)
            }

            1 -> {
                val objectRef = target as Ref.ObjectRef<*>
                val activity = extra as PlansPurchaseFragment
                (objectRef.element as BottomSheetDialog).dismiss()
                Log.e("ddddd", "2157dismissed")
                // This runs after the dismiss, so the FAQ sheet opens only once this sheet is
                // already closed.
                activity.showCartBottomSheet(true)
                return
            }

            // Action 2 offers any app that accepts plain text through a chooser. It falls back to
            // a long toast when resolveActivity finds no handler, so startActivity is only called
            // when a handler exists.
            2 -> {

                val activity = target as SubCourseActivity__
                val url = extra as String
                val share = Intent().apply {
                    action = Intent.ACTION_SEND // Specify the action
                    type = "text/plain" // Specify the type of content you want to share
                    putExtra(Intent.EXTRA_TEXT, url)
                }

                // Verify if the intent can resolve to an activity (application)
                if (share.resolveActivity(

                        activity.context.packageManager
                    ) != null
                ) {
                    activity.startActivity(

                        Intent.createChooser(share, "Share using")
                    )
                } else {
                    Toast.makeText(
                        /* context = */ activity.context,
                        /* text = */ R.string.something_went_wrong,
                        /* duration = */ Toast.LENGTH_LONG
                    ).show()
                }
            }

            // Action 3 caps the tap counter at 2 and hides the holder's animation once the count
            // reaches 2. It saves the count under the same key CourseActionClickListener action 4
            // uses, and reports the holder's adapter position to the item listener.
            3 -> {
                val courseCategoryAdapter = target as CourseCategoryAdapter
                if (courseCategoryAdapter.clickCount < 2) {
                    courseCategoryAdapter.clickCount++
                }
                val holder = extra as RecyclerView.ViewHolder
                if (courseCategoryAdapter.clickCount == 2) {
                    val viewHolder = holder as CourseCategoryAdapter.ViewHolder
                    if (viewHolder.binding.animationView.isAnimating) viewHolder.binding.animationView.cancelAnimation()
                    viewHolder.binding.animationView.visibility = View.GONE
                }
                courseCategoryAdapter.preferences.edit()
                    .putInt("my_course_list_click_count", courseCategoryAdapter.clickCount).apply()
                courseCategoryAdapter.itemClickListener.onItemClick(
                    holder.bindingAdapterPosition,
                    view
                )
                return
            }

            // Action 4 selects reading mode 1 and logs the light-format event. The sheet closes
            // only if mode 1 was already set, so a first tap leaves it open while the mode is
            // applied.
            4 -> {
                val docViewerActivity = target as DocViewerActivity
                val bottomSheet = extra as BottomSheetDialog
                if (docViewerActivity.readingMode == 1) bottomSheet.dismiss()
                docViewerActivity.readingMode = 1
                docViewerActivity.mContVModel.firebaseAnalytics.logEvent(
                    "DocScr_frmt_light",
                    null
                )
                docViewerActivity.applyReadingMode()
                return
            }

            // Action 5 cancels the sheet stored in the shared ObjectRef and hides the
            // related-question section in the binding.
            5 -> {
                val objectRef = target as Ref.ObjectRef<*>
                val binding = extra as DialogRelatedQuestionBinding
                (objectRef.element as BottomSheetDialog).cancel()
                binding.layoutRelatedQuestion.visibility = View.GONE
                return
            }

            // Action 6 logs the share event even when the fragment is detached. The sheet is
            // dismissed only while the fragment is added and its activity is neither finishing nor
            // destroyed. The isAdded test comes first, so requireActivity is not reached on a
            // detached fragment.
            6 -> {
                val learnFragmentNew = target as LearnFragment
                val bottomSheetDialog = extra as BottomSheetDialog
                learnFragmentNew.analytics.logEvent("Share_popup1_share", null)
                if (!(!learnFragmentNew.isAdded ||
                            learnFragmentNew.requireActivity().isFinishing ||
                            learnFragmentNew.requireActivity().isDestroyed)
                ) bottomSheetDialog.dismiss()

                // The share runs only while the fragment is attached, because requireActivity()
                // needs the fragment to still be attached.
                if (!learnFragmentNew.isAdded) return
                ShareUtil.share(1, learnFragmentNew.requireActivity(), learnFragmentNew.analytics, "")
                return
            }

            7 -> {
                val analysisFragNewKot = target as AnalysisFragNewKot
                val bottomSheetDialog = extra as BottomSheetDialog

                AnalysisFragNewKot.handleSheetClick(analysisFragNewKot, bottomSheetDialog, view)
                return
            }

            // Action 8 switches the coupon layout to name editing: the name field and the edit and
            // action sections appear with an update-name message, and the summary is hidden.
            8 -> {
                val cachedCouponBinding = target as CachedCouponBinding
                val editProfileActivity = extra as EditProfileActivityKot
                (cachedCouponBinding.nameInputLayout as TextInputLayout).visibility = View.VISIBLE
                cachedCouponBinding.editSection.visibility = View.VISIBLE
                cachedCouponBinding.messageText.text = editProfileActivity.getString(R.string.please_update_name)
                cachedCouponBinding.actionSection.visibility = View.VISIBLE
                (cachedCouponBinding.summaryLayout as LinearLayout).visibility = View.GONE
                return
            }

            else -> {
                val feedbackDialogBinding = target as FeedbackDialogBinding
                DialogHelper.selectFeedbackOption(5, extra as Activity, feedbackDialogBinding)
            }
        }
    }
}
