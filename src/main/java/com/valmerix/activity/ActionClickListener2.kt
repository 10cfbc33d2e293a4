/*
 * Dispatches a single View click to one of six actions picked by the integer kind, casting target
 * and payload to whatever that kind expects. Kinds 0 to 4 are named in the companion object, and
 * every other value falls into the final branch, which dismisses a bottom sheet and shows a
 * thank-you toast. The casts happen only when the view is clicked. A kind paired with the wrong
 * target or payload types therefore throws ClassCastException at that moment, not when the
 * listener is built.
 */
package com.valmerix.activity

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import com.valmerix.R
import com.valmerix.adapter.FeedAdapter
import com.valmerix.databinding.RatingDialogBinding
import com.valmerix.fragment.LearnFragment
import com.valmerix.signin_signup.ui.LoginActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.ShareUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class ActionClickListener2(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            KIND_SLIDE_UP_ANIM -> {
                // target = ContentDisplayActivity, payload = Animation
                ContentDisplayActivity.onTimelineClick(
                    target as ContentDisplayActivity,
                    payload as Animation,
                    view
                )
            }
            KIND_SHARE_POPUP1_SHARE -> {
                // target = FeedAdapter, payload = BottomSheetDialog
                val adapter = target as FeedAdapter
                val analytics = adapter.firebaseAnalytics
                analytics.logEvent("Share_popup1_share", null)
                val activity = adapter.activity
                // The sheet is dismissed only while the adapter's activity is still alive. The
                // share call below runs in either case.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (payload as BottomSheetDialog).dismiss()
                }
                ShareUtil.share(1, activity, analytics, "")
            }
            KIND_LEARN_FRAGMENT -> {
                // target = LearnFragment, payload = AlertDialog
                val fragment = target as LearnFragment
                val dialog = payload as AlertDialog
                // The dialog is dismissed only while the host activity is alive. requireActivity
                // throws if the fragment is no longer attached.
                if (!fragment.requireActivity().isDestroyed && !fragment.requireActivity().isFinishing) {
                    dialog.dismiss()
                }
            }
            KIND_LOGIN_TRY_EMAIL -> {
                // target = LoginActivity, payload = BottomSheetDialog
                (target as LoginActivity).analytics.logEvent("LoginScr_loginFail_tryEmail_click", null)
                (payload as BottomSheetDialog).dismiss()
            }
            KIND_RATING_DIALOG_2 -> {
                // target = RatingDialogBinding, payload = Activity
                val binding = target as RatingDialogBinding
                val activity = payload as Activity
                // Stores 2 as the shared selected rating, then redraws the stars in the binding
                // for that same value.
                CommonUtil.selectedRating = 2f
                CommonUtil.updateRatingStars(2f, binding, activity)
            }
            else -> {
                // target = BottomSheetDialog, payload = Activity
                val dialog = target as BottomSheetDialog
                val context = payload as Activity
                dialog.dismiss()
                Toast.makeText(
                    context,
                    context.getString(R.string.thankyou_for_valuable_feedback),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * These are the kind values for the constructor. The default branch has no constant and takes
     * any other integer.
     */
    companion object {
        const val KIND_SLIDE_UP_ANIM = 0
        const val KIND_SHARE_POPUP1_SHARE = 1
        const val KIND_LEARN_FRAGMENT = 2
        const val KIND_LOGIN_TRY_EMAIL = 3
        const val KIND_RATING_DIALOG_2 = 4
    }
}
