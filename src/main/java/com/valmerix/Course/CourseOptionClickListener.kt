/*
 * Dispatches a single click to one of several unrelated actions, chosen by actionType. Codes 0 to
 * 9 each select a case, and any other value falls into the feedback case. Both constructor
 * arguments are stored untyped and cast inside each case, so a caller must pair each code with
 * exactly the objects that case expects, or a ClassCastException is thrown on the click, not at
 * construction. The actions cover sharing, toggling day 4 in a shared calendar-day set, loading
 * courses, closing a screen with a result, radio selection, opening courses, tests or payment,
 * purchase renewal, shrinking document text and choosing feedback option 3.
 */
package com.valmerix.Course

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.SeekBar
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapter.PackageCoursesAdapter
import com.valmerix.adapter.RadioOptionAdapter
import com.valmerix.adapter.SearchCourseAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.BottomSheetBinding
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.databinding.SeekBarBinding2
import com.valmerix.datamodels.CourseInfo
import com.valmerix.model.PurchasesData
import com.valmerix.util.DialogHelper
import com.valmerix.util.NavigationUtil
import com.valmerix.util.ShareUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

class CourseOptionClickListener(
    val actionType: Int,
    target: Any,
    extra: Any,
) : View.OnClickListener {

    /**
     * Holds the extra argument, whose real type depends on actionType.
     */
    val typeSpecific: Any
    /**
     * Holds the target argument, which despite its name is often an activity, adapter, binding or
     * data object rather than a View.
     */
    val view: Any

    init {
        typeSpecific = extra
        view = target
    }

    override fun onClick(v: View) {
        when(actionType) {
            0 -> {
                val activity = view as CourseActivity
                val bottomSheetDialog = typeSpecific as BottomSheetDialog
                activity.viewModel.firebaseAnalytics.logEvent("Share_popup1_whatsapp", null)
                bottomSheetDialog.dismiss()
                // With no cached share URL, shareCourse(1, 50, true) is called; otherwise a
                // screenshot is shared together with the existing URL.
                if (TextUtils.isEmpty(activity.shareUrl)) {
                    activity.shareCourse(1, 50, true)
                } else {
                    activity.takeAndShareScreenshot(1, activity.shareUrl)
                }
            }
            1 -> {
                val binding = view as BottomSheetBinding
                @Suppress("UNCHECKED_CAST")
                val calendarDays = typeSpecific as HashSet<Int>
                val checked = binding.checkBoxDay4.isChecked
                if (checked) {
                    val allDays = binding.allDaysCheck
                    // A single day replaces the "all days" choice
                    if (allDays.isChecked) {
                        calendarDays.clear()
                        allDays.isChecked = false
                    }
                    calendarDays.add(4)
                } else {
                    // Removing a day that is not in the set does nothing, so repeated unchecks are
                    // harmless.
                    calendarDays.remove(4)
                }
            }
            2 -> {
                val callback = view as CategoryCourseActivity.CategoryCourseCallback
                callback.activity.loadCourses(typeSpecific as String)
            }
            3 -> {
                val activity = view as HomeActivity
                activity.firebaseAnalytics.logEvent("Share_popup1_whatsapp", null)
                // The dialog is dismissed only while the activity is alive, but the share below
                // runs either way.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (typeSpecific as BottomSheetDialog).dismiss()
                }
                ShareUtil.share(0, activity, activity.firebaseAnalytics, "")
            }
            4 -> {
                val activity = view as UnAttemptedTestActivity
                (typeSpecific as Dialog).dismiss()
                // The result is set before finish so the caller receives RESULT_OK, and the zero
                // transition after finish suppresses the exit animation.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
            5 -> {
                val adapter = view as RadioOptionAdapter
                val holder = typeSpecific as RadioOptionAdapter.RadioOptionViewHolder
                // This only ever checks the button, never unchecks it, so tapping an already
                // selected option keeps it selected and still notifies the listener.
                if (!(holder.binding.rbOption as RadioButton).isChecked) {
                    (holder.binding.rbOption as RadioButton).isChecked = true
                }
                adapter.listener.onItemClicked(holder.adapterPosition, v)
            }
            6 -> {
                val adapter = view as PackageCoursesAdapter
                // The holder's current adapterPosition indexes courseList directly, so the holder
                // must still be bound when it is clicked.
                val courseId = adapter.courseList[(typeSpecific as PackageCoursesAdapter.PackageCourseViewHolder).adapterPosition].id.toString()
                val activity = adapter.activity
                NavigationUtil.openCourse(activity, courseId)
                FirebaseAnalytics.getInstance(activity).logEvent("PackageScr_courses_click", null)
            }
            7 -> {
                val adapter = view as SearchCourseAdapter
                val course = typeSpecific as CourseInfo
                val isInfinity = course.isInfinity
                val activity = adapter.activity
                // The payment screen opens only for an infinity course the user is not enrolled
                // in, and every other course opens the test directly.
                if (isInfinity && !adapter.isEnrolled) {
                    val preferences = adapter.prefs
                    // Both values default to the string "0" when they are missing from
                    // preferences.
                    val catId = preferences.getString("catId", "0")
                    val catName = preferences.getString("catName", "0")
                    val bundle = Bundle()
                    bundle.putString("courseId", course.courseId)
                    bundle.putString("catId", catId)
                    bundle.putString("catName", catName)
                    bundle.putString("source", "Paid Test")
                    bundle.putString("id", "qid=" + course.quizId)
                    // A non-numeric subCourseId becomes 0, so "12" gives 12 and "abc" gives 0.
                    bundle.putInt("bundleId", adapter.subCourseId.toIntOrNull() ?: 0)
                    bundle.putBoolean("isInfinity", course.isInfinity)
                    val intent = Intent(activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                } else {
                    NavigationUtil.openTest(activity, course.quizId.toString(), course.courseId, 6, "")
                }
            }
            8 -> {
                val purchaseData = view as PurchasesData
                @Suppress("UNCHECKED_CAST")
                val onExtendOrRenewClick = typeSpecific as (PurchasesData) -> Unit
                // The callback receives the purchase whether or not it has expired.
                if (purchaseData.isExpired) {
                    onExtendOrRenewClick(purchaseData)
                } else {
                    onExtendOrRenewClick(purchaseData)
                }
            }
            9 -> {
                val activity = view as DocViewerActivity
                val binding = typeSpecific as SeekBarBinding2
                var textSize = activity.textSize
                // Each tap lowers the size by 25 and the seek bar by one step, but only sizes
                // above 50 shrink: 75 becomes 50, and a further tap changes nothing.
                if (textSize > 50) {
                    textSize -= 25
                    activity.textSize = textSize
                    // The binding's seekBar is cast to SeekBar, while progress itself is a
                    // ProgressBar property.
                    val seekBar: ProgressBar = binding.seekBar as SeekBar
                    seekBar.progress = seekBar.progress - 1
                    activity.mContVModel.firebaseAnalytics.logEvent("DocScr_txt_size_dec", null)
                    activity.applyTextSize()
                }
            }
            else -> {
                // Here the roles are reversed compared with the other cases: the extra is the
                // Activity and the target is the binding.
                DialogHelper.selectFeedbackOption(3, typeSpecific as Activity, view as FeedbackDialogBinding)
            }
        }
    }

}
