/*
 * Routes clicks from many screens through one listener. The constructor's target is cast to the
 * type that goes with action, and onClick runs that screen's step: dismiss a dialog, share,
 * navigate back, or open PaymentBaseActivity with category extras read from preferences. The
 * listener keeps no state beyond its two constructor values. The caller must pair each action with
 * a target of the matching type, because a mismatch throws ClassCastException only when the view
 * is tapped. Any action outside 0 to 14 expects a DeviceAuthDialog.
 */
package com.valmerix.Course

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.TestCourseActivity
import com.valmerix.adapterk.PurchaseBannerAdapter
import com.valmerix.databinding.MaxLinesBinding
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.RecentDiscussionFragment
import com.valmerix.fragment.StudyGroupFragment
import com.valmerix.leaderboardgroupchat.InviteLinkActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.facebook.login.DeviceAuthDialog

/** Shared click handler for several screens; [action] selects the screen-specific behaviour. */
class ActionClickListener3(
    val target: Any,
    val action: Int
) :
    View.OnClickListener {
    /**
     * No branch checks the type before casting, so a wrong action/target pairing fails here at
     * click time rather than when the listener is built.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = target as CourseActivity
                // infoDialog is force-unwrapped, so this branch needs the dialog to have been
                // created before the click. The dialog is closed before sharing starts.
                activity.infoDialog!!.dismiss()
                CommonUtil.logShareEvent(activity, "Course Screen WhatsApp Share")
                activity.logShareClick(3)
                // With no share URL yet, shareCourse is asked to produce one. Otherwise the
                // existing URL goes straight to the screenshot share, so no second request is
                // made.
                if (TextUtils.isEmpty(activity.shareUrl)) {
                    activity.shareCourse(1, 16, true)
                } else {
                    activity.takeAndShareScreenshot(
                        1,
                        activity.shareUrl
                    )
                }
            }
            1 -> {
                val activity = target as SubCourseActivity
                activity.viewModel.firebaseAnalytics.logEvent("SubCourseScr_buyNow_btn_click", null)
                val bundleId = activity.bundleId
                // With no network the user only sees the no-internet message and no payment screen
                // opens. The buy-now event above has already been logged either way.
                if (!CommonUtil.isNetworkAvailable(activity.activity)) {
                    CommonUtil.showNoInternet(activity.activity)
                } else {
                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.activity)
                    // Missing category values fall back to the string "0" rather than null.
                    val catId = sharedPreferences.getString("catId", "0")
                    val catName = sharedPreferences.getString("catName", "0")
                    val bundle = Bundle()
                    bundle.putString("catId", catId)
                    bundle.putString("catName", catName)
                    bundle.putInt("bundleId", bundleId)
                    // A null isInfinity value is sent as false.
                    bundle.putBoolean("isInfinity", activity.viewModel.isInfinity.value ?: false)
                    bundle.putString("courseId", activity.viewModel.courseId)

                    val intent = Intent(activity.activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    // REORDER_TO_FRONT is set only when the REORDER_TASKS permission is granted,
                    // so an existing payment screen in the task is brought forward. Without the
                    // permission the default launch applies.
                    if (ContextCompat.checkSelfPermission(
                            activity.activity, "android.permission.REORDER_TASKS"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    }
                    activity.startActivity(intent)
                    // This is logged right after startActivity returns, so it records the launch
                    // of the payment screen, not a completed purchase.
                    activity.viewModel.firebaseAnalytics.logEvent("PackageScr_BuyPackage", null)
                }
            }
            2 -> {
                ContentDisplayActivity.onMoreOptionsClick(target as ContentDisplayActivity, v)
            }
            3 -> {
                val activity = target as HeaderSingleViewActivity
                activity.showPopupWindow(activity.binding.tvChapterMenu)
            }
            4 -> {
                (target as TestCourseActivity).onBackPressed()
            }
            5 -> {
                val adapter = target as PurchaseBannerAdapter
                val b = Bundle()
                // preferences is force-unwrapped. Unlike action 1 there is no network check, and
                // courseId is fixed to "0".
                val preferences = adapter.preferences!!
                val catId = preferences.getString("catId", "0")
                val catName = preferences.getString("catName", "0")
                b.putString("catId", catId)
                b.putString("catName", catName)
                b.putString("courseId", "0")
                val context = adapter.context
                val i = Intent(context, PaymentBaseActivity::class.java)
                i.putExtras(b)
                context.startActivity(i)
            }
            6 -> {
                val fragment = target as CourseSubFragment
                // Same flow as action 0, run on the fragment, with share mode 0 instead of 1 and
                // its own event name.
                fragment.shareDialog.dismiss()
                CommonUtil.logShareEvent(fragment.requireActivity(), "Course Screen Normal Share")
                fragment.logShareClick(1)
                if (TextUtils.isEmpty(fragment.shareUrl)) {
                    fragment.shareCourse(0, 16, true)
                } else {
                    fragment.takeAndShareScreenshot(0, fragment.shareUrl)
                }
            }
            7 -> {
                (target as LearnFragment).bottomSheetDialog!!.dismiss()
            }
            8 -> {
                (target as RecentDiscussionFragment).loadPage(1)
            }
            9 -> {
                val fragment = target as StudyGroupFragment
                // analytics is force-unwrapped, so it must be set before this listener can fire.
                fragment.analytics!!.logEvent("StudyGrp_tutorial_click", null)
                CommonUtil.showStudyGroupTutorial(fragment.requireActivity(), fragment.sessionKey)
            }
            10 -> {
                (target as InviteLinkActivity).onBackPressed()
            }
            11 -> {
                AnalysisFragNewKot.handleViewClick(target as AnalysisFragNewKot, v)
            }
            12 -> {
                val activity = target as MyPurchasesActivityK
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    CommonUtil.showNoInternet(activity)
                } else {
                    activity.firebaseAnalytics.logEvent("More_Rewards_Coupon", null)
                    val b = Bundle()
                    // Carries the same category extras as action 5, plus the fixed inviteCode
                    // literal for the payment screen.
                    b.putString("catId", activity.preferences!!.getString("catId", "0"))
                    b.putString("catName", activity.preferences!!.getString("catName", "0"))
                    b.putString("courseId", "0")
                    b.putString("inviteCode", "VALMERIX200")
                    val i = Intent(activity, PaymentBaseActivity::class.java)
                    i.putExtras(b)
                    activity.startActivity(i)
                }
            }
            13 -> {
                val activity = target as NewCompProfileActivity
                // A missing coupon code reads as an empty string, and the ?: below also turns null
                // into empty, so the referrer parameter is never the text "null".
                val code = activity.defaultSharedPref.getString("user_coupon_code", "")
                val msg =
                    "Hey, I am using the LearnSpace app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.learnspace&referrer=${code ?: ""}"
                // The safe cast leaves clipboard null if the service is unavailable;
                // setPrimaryClip is then skipped through ?. while the toast still appears.
                val clipboard: ClipboardManager? =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clip = ClipData.newPlainText("label", msg)
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show()
            }
            14 -> {
                val binding = target as MaxLinesBinding
                val lineCounts = intArrayOf(500)
                // With one target value, ObjectAnimator animates maxLines from its current value
                // to 500 over 100 ms to reveal the text. The read-more view is then hidden so it
                // cannot be tapped again.
                android.animation.ObjectAnimator.ofInt(binding.tvContent, "maxLines", *lineCounts).setDuration(100L).start()
                binding.tvReadMore.visibility = View.GONE
            }
            else -> (target as DeviceAuthDialog).dismiss()
        }
    }
}
