/*
 * Handles clicks for several unrelated screens through one listener class. The constructor stores
 * an action code, a target and an extra object. onClick casts target and extra to the types that
 * action expects before acting on them. The caller that builds the listener sets which code goes
 * with which types, so a mismatch fails with a ClassCastException at click time rather than at
 * construction. Most branches dismiss a dialog or sheet, update state held by the target, or
 * forward to a method on the target.
 */
package com.valmerix.Course

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.SubCourseActivity__
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.adapter.GroupListAdapter
import com.valmerix.adapter.CourseListAdapter5
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.BottomSheetBinding
import com.valmerix.datamodels.ClassItem
import com.valmerix.leaderboardgroupchat.GroupDetailActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.activities.NewCompProfileActivity.ShowLessEnrolCoursesTask
import com.valmerix.ui.activities.NewCompProfileActivity.ShowMoreEnrolCoursesTask
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashSet
import kotlin.jvm.internal.Ref

// Shared click listener; action selects which handler runs on target and extra.
class CourseActionClickListener(
    val action: Int, val target: Any?, val extra: Any?
) : View.OnClickListener {

    /**
     * Fixes the action to 5 and stores the adapter as target and the item as extra; index is
     * accepted but not stored.
     */
    constructor(adapter: GroupListAdapter, index: Int, item: ClassItem) : this(5, adapter, item)

    override fun onClick(view: View) {
        when (action) {
            // Action 0 keeps the set of chosen days in step with the seventh-day checkbox: when it
            // is unchecked, 7 is removed and the handler stops; when it is checked, 7 is added.
            0 -> {
                val bottomSheetBinding = target as BottomSheetBinding
                val set = extra as HashSet<Int>
                if (!bottomSheetBinding.seventhDayCheck.isChecked) {
                    set.remove(7)
                    return
                }
                // Choosing a single day while all-days is ticked empties the set first, so a set
                // holding 1 to 7 ends up holding just 7, and the all-days box is cleared.
                if (bottomSheetBinding.allDaysCheck.isChecked) {
                    set.clear()
                    bottomSheetBinding.allDaysCheck.isChecked = false
                }
                set.add(Integer.valueOf(7))
            }

            1 -> {
                val objectRef = target as Ref.ObjectRef<*>
                val activity = extra as PlansPurchaseFragment
                (objectRef.element as BottomSheetDialog).dismiss()
                Log.e("ddddd", "2157dismissed")
                // Called after the dismiss, so the FAQ sheet opens once this sheet is closed.
                activity.showCartBottomSheet(true)
            }

            // Action 2 shares the text through WhatsApp only. setPackage pins the intent to that
            // package, so startActivity throws ActivityNotFoundException when the app is absent,
            // and the catch shows a toast instead.
            2 -> {
                val activity = target as SubCourseActivity__
                val url = extra as String?
                val share = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    setPackage("com.whatsapp")
                    putExtra(Intent.EXTRA_TEXT, url)
                }

                try {
                    activity.startActivity(
                        share
                    )
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        /* context = */ activity.context,
                        /* text = */ "Whatsapp have not been installed.",
                        /* duration = */ Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }

            // Action 3 touches the dialog only while the activity is alive; a null or hidden
            // dialog is left alone.
            3 -> {
                val activity = target as SubscriptionPaymentActivity_Depricated
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val dialog = extra as Dialog?
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
                return
            }

            // Action 4 counts list taps up to a cap of 2. From 0, the first tap makes 1 and keeps
            // the animation, the second makes 2 and hides it, and later taps stay at 2 and hide it
            // again.
            4 -> {
                val courseListAdapter = target as CourseListAdapter5
                if (courseListAdapter.clickCount < 2) {
                    courseListAdapter.clickCount++
                }
                val holder = extra as RecyclerView.ViewHolder
                if (courseListAdapter.clickCount == 2) {
                    val viewHolder = holder as CourseListAdapter5.ViewHolder
                    if (viewHolder.binding.animationView.isAnimating) {
                        (viewHolder.binding.animationView as LottieAnimationView).cancelAnimation()
                    }
                    (viewHolder.binding.animationView as LottieAnimationView).visibility = View.GONE
                }
                // The capped count is saved under a key that MultiActionClickListener6 action 3
                // also writes, then the adapter's item listener receives the holder's current
                // adapter position.
                val edit =
                    courseListAdapter.preferences.edit()
                val i = courseListAdapter.clickCount
                edit.putInt("my_course_list_click_count", i).apply()
                courseListAdapter.itemClickListener.onItemClick(
                    holder.bindingAdapterPosition,
                    view
                )
                return
            }

            // A null item is passed to onGroupSelected unchanged.
            5 -> {
                (target as GroupListAdapter).listener.onGroupSelected(extra as ClassItem?)
                return
            }

            // Action 6 selects reading mode 2 and logs the dark-format event. The sheet closes
            // only when that mode was already active, so the first tap applies the mode with the
            // sheet still open.
            6 -> {
                val docViewerActivity = target as DocViewerActivity
                val bottomSheet = extra as BottomSheetDialog
                if (docViewerActivity.readingMode == 2) bottomSheet.dismiss()
                docViewerActivity.readingMode = 2
                docViewerActivity.mContVModel.firebaseAnalytics.logEvent(
                    "DocScr_frmt_dark",
                    null
                )
                docViewerActivity.applyReadingMode()
            }

            // Action 7 dismisses the dialog before proceedAfterDialog runs.
            7 -> {
                val activity = target as GroupDetailActivity
                (extra as Dialog).dismiss()
                activity.proceedAfterDialog()
                return
            }

            8 -> {
                val analysisFragNewKot = target as AnalysisFragNewKot
                val bottomSheetDialog2 = extra as BottomSheetDialog
                AnalysisFragNewKot.handleSheetClick(analysisFragNewKot, bottomSheetDialog2, view)
            }

            else -> {
                // Any other code toggles the flag held in the shared BooleanRef. True switches it
                // to false and loads more enrolled courses; false switches it to true and loads
                // fewer. Each path shows a loading dialog first, then launches the task on the
                // main dispatcher.
                val booleanRef: kotlin.jvm.internal.Ref.BooleanRef = target as Ref.BooleanRef
                val activity = extra as NewCompProfileActivity
                if (booleanRef.element) {
                    booleanRef.element = false
                    com.valmerix.customViews.ProgressDialogHelper.showProgressWithMessage(activity, "Loading...")
                    activity.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = ShowMoreEnrolCoursesTask(
                            activity,
                            null
                        )
                    )
                } else {
                    booleanRef.element = true
                    com.valmerix.customViews.ProgressDialogHelper.showProgressWithMessage(activity, "Loading...")
                    activity.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = ShowLessEnrolCoursesTask(
                            activity,
                            null
                        )
                    )
                }
            }
        }
    }
}
