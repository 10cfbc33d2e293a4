/*
 * Handles two clicks in PlansPurchaseFragment. Kind 0 opens the Practice & Revise bottom sheet: it
 * loads the unattempted courses saved as JSON in preferences, stores the sheet's views and fresh
 * collections in fragment fields, shows a free-attempt bar, and lists the courses so that a tap
 * opens PracticeReviseActivity. Any other kind shows the payment success view, refreshes user info
 * in the fragment's lifecycle scope and dismisses alertDialog. Because kind 0 writes into fragment
 * fields, those fields afterwards point at the views of the most recently opened sheet.
 */
package com.valmerix.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.adapter.ChapterTestAdapter
import com.valmerix.adapter.CourseListAdapter5
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.Test
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import java.lang.reflect.Type

class PlansPurchaseSheetClickListener(
    val fragment: PlansPurchaseFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Practice & Revise
                val type: Type = object : TypeToken<ArrayList<Course>>() {}.type
                val gson = Gson()
                val json = fragment.subscriptionViewModel.defaultPreferences.getString("unattemptedTestCourses", null)
                // The stored JSON must exist: a missing key returns null and the !! throws.
                val unattemptedTestCourseList = gson.fromJson<ArrayList<Course>>(json!!, type)
                fragment.courseList = unattemptedTestCourseList

                val bottomSheetDialog = BottomSheetDialog(fragment.requireActivity(), R.style.AppBottomSheetDialogTheme2)
                val dialog = LayoutInflater.from(fragment.activity).inflate(R.layout.bsd_attempt_a_practice_test, null)
                bottomSheetDialog.setContentView(dialog)
                bottomSheetDialog.show()
                fragment.planRecyclerView = dialog.findViewById<RecyclerView>(R.id.rvEnrolledCourses2)
                fragment.courseRecyclerView = dialog.findViewById(R.id.rvChapterList)
                fragment.savingsTextView = dialog.findViewById(R.id.tv1)
                fragment.savingsTextView!!.text = "Practice & Revise"
                // A new map and list are created on every open, and these same instances are
                // passed to ChapterTestAdapter, so the adapter and the fragment share them.
                fragment.testsByCourse = HashMap<String, ArrayList<Test>>()
                fragment.selectedCourseIds = ArrayList<String>()
                fragment.testListAdapter = ChapterTestAdapter(
                    fragment.activity,
                    fragment.testsByCourse,
                    fragment.selectedCourseIds,
                    ArrayList(),
                    "",
                    "",
                    false
                )
                fragment.courseRecyclerView!!.adapter = fragment.testListAdapter
                fragment.courseRecyclerView!!.layoutManager = LinearLayoutManager(fragment.activity)
                fragment.planRecyclerView!!.visibility = View.VISIBLE
                val count = fragment.subscriptionViewModel.defaultPreferences.getInt("practiceOpenCount", 0)
                val clTopbar = dialog.findViewById<ConstraintLayout>(R.id.clTopbar)
                val tvfreetests = dialog.findViewById<TextView>(R.id.tvfreetests)
                // Subscribers, and users whose practiceOpenCount is above 4, get no free-attempt
                // bar; INVISIBLE keeps its space, and the title's margins are zeroed. Otherwise
                // the bar shows 5 minus count, so a count of 2 gives "You've got 3 Free
                // attempts!".
                if (fragment.userCacheManager!!.isSubscribed() || count > 4) {
                    clTopbar.visibility = View.INVISIBLE
                    val layoutParams = fragment.savingsTextView!!.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.setMargins(0, 0, 0, 0)
                } else {
                    clTopbar.visibility = View.VISIBLE
                    tvfreetests.text = "You've got " + (5 - count) + " Free attempts!"
                }
                // The course list falls back to an empty list when courseList is null, so the
                // sheet still opens.
                val adapter1 = CourseListAdapter5(
                    fragment.activity,
                    fragment.courseList ?: ArrayList(),
                    "",
                    // ActionHandler's course-tap branch (the class also implements Firebase datatransport
                    // internals and stays out of the build), written here: open Practice & Revise for
                    // the tapped course, ignoring taps within a second of the last.
                    object : com.valmerix.callback.ItemClickCallback2 {
                        override fun onItemClick(position: Int, view: View?) {
                            val elapsedRealtime = android.os.SystemClock.elapsedRealtime()
                            // lastPurchaseTime is updated on every tap, accepted or not, so the
                            // one-second window restarts each time. With the last tap at 10,000
                            // ms, a tap at 10,600 is ignored and sets 10,600, so a later tap at
                            // 11,500 is ignored too.
                            if (elapsedRealtime - fragment.lastPurchaseTime > 1000L) {
                                val course = fragment.courseList!![position]
                                // The chosen course's id, title and image are saved to preferences
                                // before PracticeReviseActivity starts, and the sheet closes after
                                // the launch.
                                fragment.subscriptionViewModel.defaultPreferences.edit()
                                    .putString("practiceReviseCourseId", course.courseId)
                                    .putString("practiceReviseCourseName", course.title)
                                    .putString("practiceReviseCourseImage", course.image).apply()
                                val intent = android.content.Intent(fragment.requireActivity(), PracticeReviseActivity::class.java)
                                intent.putExtra("courseId", course.courseId)
                                intent.putExtra("courseName", course.title)
                                fragment.startActivity(intent)
                                bottomSheetDialog.dismiss()
                            }
                            fragment.lastPurchaseTime = elapsedRealtime
                        }
                    }
                )
                // Only the ACTION_UP of Back is consumed. Its ACTION_DOWN and all other keys
                // return false and go to default handling.
                bottomSheetDialog.setOnKeyListener { _, keyCode, event ->
                    // Back closes the practice sheet.
                    if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.action == android.view.KeyEvent.ACTION_UP) {
                        bottomSheetDialog.dismiss()
                        true
                    } else false
                }
                fragment.planRecyclerView!!.adapter = adapter1
                fragment.planRecyclerView!!.layoutManager = LinearLayoutManager(fragment.activity)
                bottomSheetDialog.show()
            }
            else -> {
                // The success view is filled from the fragment's plan, coupon and checkout state
                // plus the user's first name.
                CommonUtil.showPaymentSuccessView(
                    fragment.selectedPlanIndex,
                    fragment.isCouponValid,
                    fragment.isCheckoutInProgress,
                    fragment.bundleTitle,
                    fragment.binding.paymentSuccess,
                    fragment.subscriptionViewModel.firstName,
                    fragment.requireActivity()
                )
                // launch returns at once, so alertDialog is dismissed without waiting for
                // fetchUserInfo. The coroutine is cancelled if the fragment's lifecycle is
                // destroyed first.
                fragment.lifecycleScope.launch {
                    fragment.fetchUserInfo(true, false)
                }
                fragment.alertDialog!!.dismiss()
            }
        }
    }
}
