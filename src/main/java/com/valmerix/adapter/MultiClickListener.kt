/*
 * Handles clicks for several screens in one listener. Each branch casts target and extra to the
 * types it expects, so a mismatched pair fails with ClassCastException on click. The branches
 * update an adapter's selection and forward the click, dismiss bottom sheets before sharing or
 * navigating, save challenge preferences, stagger three share animations, or toggle between two
 * course loads on a profile screen. The else branch catches every kind above 6 and any negative
 * kind, and opens the class-change screen.
 */
package com.valmerix.adapter

import android.animation.AnimatorInflater
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.valmerix.R
import com.valmerix.activity.ChangeAddRemoveClassActivity
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.LearnAndEarnBinding
import com.valmerix.fragment.LearnFragment
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.DateUtil
import com.valmerix.util.ShareUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Click listener shared by several screens; kind selects which action runs.
class MultiClickListener(val kind: Int, val target: Any, val extra: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = target as CategoryAdapter4
                val holder = extra as CategoryAdapter4.CategoryViewHolder
                val adapterPosition = holder.bindingAdapterPosition
                // bindingAdapterPosition is -1 when the holder is no longer bound, so the range
                // check drops clicks that arrive during a removal or rebind.
                if (adapterPosition > -1 && adapterPosition < adapter.categories.size) {
                    // The selection is stored before refresh so the redraw shows the new
                    // highlight; the adapter's own listener then receives the same position.
                    adapter.selectedPosition = adapterPosition
                    adapter.refresh()
                    adapter.listener.onItemClick(adapterPosition, v)
                }
            }
            1 -> {
                val activity = target as DocViewerActivity
                val bDialog = extra as BottomSheetDialog
                FirebaseAnalytics.getInstance(activity).logEvent("Share_popup1_share", null)
                bDialog.dismiss()
                activity.requestWebUrl(0, 49)
            }
            2 -> {
                val lFragment = target as LearnFragment
                // Both preferences are written even when the dialog is null or the activity is
                // going away; only the toast and the dismiss are skipped in those cases.
                lFragment.prefs.edit().putInt("SEVEN_DAY_CHALLENGE_SELECTED_TIME", lFragment.lastScrollY).apply()
                lFragment.prefs.edit().putBoolean("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", true).apply()
                val dialog = extra as BottomSheetDialog?
                if (dialog != null && lFragment.hostActivity?.let { !it.isFinishing() && !it.isDestroyed() } == true) {
                    Toast.makeText(
                        lFragment.requireContext(),
                        "Goal set successfully.",
                        Toast.LENGTH_SHORT
                    ).show()
                    dialog.dismiss()
                }
            }
            3 -> {
                val lFragment = target as LearnFragment
                // Returns before logging anything when the fragment is detached or has no host.
                if (!lFragment.isAdded() || lFragment.hostActivity == null) return

                val bundle = Bundle()
                // extra is the quit type string, sent as the event's type parameter.
                bundle.putString("type", extra as String)
                lFragment.analytics.logEvent("Act_checklist_Exitpop_quit", bundle)
                // This branch requires bottomSheetDialog to be set, because !! throws on null.
                if (lFragment.bottomSheetDialog!!.isShowing) {
                    lFragment.bottomSheetDialog!!.dismiss()
                }
                lFragment.hostActivity?.finish()
            }
            4 -> {
                val lFragment = target as LearnFragment
                val binding = extra as LearnAndEarnBinding
                val shareAnimationIcon =
                    AnimatorInflater.loadAnimator(lFragment.context, R.animator.anim_share_icons)
                val shareAnimationText =
                    AnimatorInflater.loadAnimator(lFragment.context, R.animator.anim_share_icons)
                val shareAnimationDivider =
                    AnimatorInflater.loadAnimator(lFragment.context, R.animator.anim_share_icons)
                // Three animators are loaded from the same resource so each can have its own
                // target; start delays of 0, 600 and 1200 ms stagger the icon, the content and the
                // divider.
                shareAnimationText.setStartDelay(600)
                shareAnimationDivider.setStartDelay(1200)
                shareAnimationIcon.setTarget(binding.image)
                shareAnimationText.setTarget(binding.contentLayout)
                shareAnimationDivider.setTarget(binding.divider)
                shareAnimationIcon.start()
                shareAnimationText.start()
                shareAnimationDivider.start()
            }
            5 -> {
                val activity = target as MyPurchasesActivityK
                val bDialog1 = extra as BottomSheetDialog
                activity.firebaseAnalytics.logEvent("Share_popup1_share", null)
                // The sheet is dismissed only while the activity is alive, but the share call
                // below runs either way.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    bDialog1.dismiss()
                }
                ShareUtil.share(1, activity, activity.firebaseAnalytics, "")
            }
            6 -> {
                val flag = target as Ref.BooleanRef
                val activity = extra as NewCompProfileActivity
                // flag flips on each click: true loads the teacher courses and sets it to false,
                // false reloads them and sets it to true. Starting from true, successive clicks go
                // load, reload, load.
                if (flag.element) {
                    flag.element = false
                    ProgressDialogHelper.showProgressWithMessage(activity, "Loading...")
                    // The progress dialog is shown first; the load then runs on the main
                    // dispatcher in the activity's lifecycle scope and is cancelled when the
                    // activity is destroyed.
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.loadTeacherCourses()
                    }
                } else {
                    flag.element = true
                    ProgressDialogHelper.showProgressWithMessage(activity, "Loading...")
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.reloadTeacherCourses()
                    }
                }
            }
            else -> {
                val activity = target as Activity
                val dialog = extra as BottomSheetDialog
                // The screen is started before the sheet is dismissed.
                activity.startActivity(
                    Intent(
                        activity,
                        ChangeAddRemoveClassActivity::class.java
                    )
                )
                dialog.dismiss()
            }
        }
    }
}
