/*
 * Routes click events from several screens through one listener. The constructor takes the object
 * to act on and an integer action code, and onClick picks the behaviour by that code, casting the
 * target to the type that behaviour expects. Each code must be paired with a matching target,
 * because a mismatched pair fails with a ClassCastException at click time rather than when the
 * listener is built. Any code outside 0 through 9 falls to the update-completion case.
 */
package com.valmerix.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.valmerix.R
import com.valmerix.databinding.EditProfileBinding
import com.valmerix.fragment.AnalysisDialogHelper
import com.valmerix.fragment.ResourceFragment
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class ActionClickListener(
        private val target: Any, private val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> (target as DynamicPopularTestActivity).onBackPressed()
            1 -> {
                val notification = target as NotificationActivity
                val notificationBundle = Bundle()
                notificationBundle.putString("Screen_Name", "Notification")
                notification.firebaseAnalytics.logEvent("Search_Icon_Click", notificationBundle)
                //Navigate to search activity
                val i = Intent(notification, SearchActivity::class.java)
                notification.startActivity(i)
            }
            2 -> (target as StudyActivity).finish()
            3 -> {
                val testActivity = target as TestActivity
                // The submit dialog is dismissed and the countdown cancelled before timing and
                // submitting, so no further timer ticks arrive while the test is being submitted.
                testActivity.submitDialog.dismiss()
                if (testActivity.countDownTimer != null)
                    testActivity.countDownTimer.cancel()
                testActivity.endTime = System.currentTimeMillis()
                // Elapsed time in milliseconds: a start of 1,000 and an end of 61,000 give 60,000.
                // The pager's current index is passed along as the question on screen at submit
                // time.
                val timeSpent = testActivity.endTime - testActivity.startTime
                testActivity.firebaseAnalytics.logEvent("TestScr_submitScr_submit_btn_click", null)
                testActivity.submitTest(timeSpent, testActivity.getString(R.string.submitting), testActivity.questionPager.currentItem)
            }
            4 -> {
                val resourceFragment = target as ResourceFragment
                val chapterBundle = Bundle()
                // The category id and name are copied from the fragment so that
                // CategoryCourseActivity receives them as string extras.
                chapterBundle.putString("catId", resourceFragment.catId)
                chapterBundle.putString("catName", resourceFragment.catName)
                val intent = Intent(resourceFragment.activity, CategoryCourseActivity::class.java)
                intent.putExtras(chapterBundle)
                resourceFragment.startActivity(intent)
            }
            5 -> {
                val analysis = (target as AnalysisDialogHelper).fragment
                analysis.infoDialog.dismiss()
                // The pager is switched only while the fragment is still attached to an activity.
                // Index 1 is the pager's second page.
                if (analysis.activity != null)
                    (((analysis.activity as TestResultActivity?)!!).binding.viewPager as ViewPager).currentItem = 1
            }
            6 -> (target as Dialog).dismiss()
            7 -> {
                val activity = target as EditProfileActivityKot?
                Log.d(TAG, "onCreate: ...isShowMore.." + activity!!.isShowMore)
                // isShowMore true means the extra options are hidden. Each click flips the flag,
                // so clicks alternate between showing llOthers with an up arrow and hiding it with
                // a down arrow.
                if (activity.isShowMore) {
                    (activity.getBinding() as EditProfileBinding?)!!.tvViewMore.text = activity.getString(R.string.view_less2)
                    (activity.getBinding() as EditProfileBinding?)!!.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0)
                    ((activity.getBinding() as EditProfileBinding?)!!.llOthers).visibility = View.VISIBLE
                    activity.isShowMore = false
                } else {
                    activity.isShowMore = true
                    (activity.getBinding() as EditProfileBinding?)!!.tvViewMore.text = activity.getString(R.string.view_more_options)
                    (activity.getBinding() as EditProfileBinding?)!!.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
                    ((activity.getBinding() as EditProfileBinding?)!!.llOthers).visibility = View.GONE
                }
            }
            8 -> {
                val myPurchasesActivity = target as MyPurchasesActivityK
                // The retry starts only when a network connection is available. Otherwise the
                // no-internet notice is shown and no payment screen opens.
                if (CommonUtil.isNetworkAvailable(myPurchasesActivity)) {

                    myPurchasesActivity.firebaseAnalytics.logEvent("MyPurchase_retry_payment_failure", null)
                    val from = Bundle()
                    from.putString("catId", myPurchasesActivity.catId.toString())
                    from.putString("catName", myPurchasesActivity.catName.toString())
                    // bundleId is added only when a failed bundle id is set, so
                    // PaymentBaseActivity can receive the intent without it.
                    myPurchasesActivity.failedBundleId?.let { from.putInt("bundleId", it.toInt()) }
                    from.putString("courseId", myPurchasesActivity.failedCourseId.toString())
                    val bundleIntent = Intent(myPurchasesActivity, PaymentBaseActivity::class.java)
                    bundleIntent.putExtras(from)
                    myPurchasesActivity.startActivity(bundleIntent)

                } else {
                    CommonUtil.showNoInternet(myPurchasesActivity)
                }
            }
            9 -> {
                val sheet = target as BottomSheetDialog
                // The sheet is dismissed only while the activity held in DialogUtil.appContext is
                // neither finishing nor destroyed; otherwise the click does nothing.
                if (!DialogUtil.appContext.isDestroyed && !DialogUtil.appContext.isFinishing)
                    sheet.dismiss()
            }
            else -> {
                val appUpdateManager = target as com.google.android.play.core.appupdate.AppUpdateManager
                // completeUpdate installs an update that the update manager has already
                // downloaded.
                appUpdateManager.completeUpdate()
            }
        }
    }

    companion object {
        /**
         * Used only by the log call in case 7.
         */
        private const val TAG = "EditProfileActivityKot"
    }
}
