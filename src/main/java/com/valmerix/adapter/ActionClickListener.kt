/*
 * Handles clicks for three screens: the mode picks the branch, and the three constructor values
 * are cast to that branch's types on every click. Mode 0 waits on a course view model's LiveData
 * and then opens the course through the adapter's activity. Mode 1 sends the text typed in a
 * bottom sheet as feedback and closes its dialog. Any other mode opens the payment screen from a
 * test header banner and logs an analytics event.
 */
package com.valmerix.adapter

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.databinding.BottomSheetBinding4
import com.valmerix.datamodels.Course
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.UnAttemptedTestFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.valmerix.viewmodels.CourseDetailViewModel

/**
 * The types of target, owner and payload depend on mode. Mode 0 takes a CourseDetailViewModel, a
 * CourseGridAdapter and a Course. Mode 1 takes a BottomSheetBinding4, a LearnFragment and an
 * AlertDialog. Any other mode takes an UnAttemptedTestFragment and two Strings. A mismatch throws
 * ClassCastException.
 */
class ActionClickListener(private val target: Any, private val owner: Any, private val payload: Any, private val mode: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode){
            // Every click adds a new observer tied to the adapter's lifecycle owner. LiveData
            // calls it once a value is set and that owner is at least started. removeObservers on
            // that owner clears every such observer, including any left by earlier clicks.
            0-> ((target as CourseDetailViewModel).liveData).observe((owner as CourseGridAdapter).lifecycleOwner) {
                // A null value means no course data is loaded, so the course is opened directly,
                // but only when the network is available.
                if (it == null) {
                    if (CommonUtil.isNetworkAvailable((owner as CourseGridAdapter).activity)) {
                        val course: Course = payload as Course
                        NavigationUtil.openCourse(
                            (owner as CourseGridAdapter).activity,
                            course.courseId,
                            course.image,
                            course.title,
                            course.courseType
                        )
                        (target as CourseDetailViewModel).liveData.removeObservers((owner as CourseGridAdapter).lifecycleOwner)
                    }
                    else{
                        // The observer is not removed on this path, so a later value on the same
                        // LiveData runs it again.
                        CommonUtil.showNoInternet((owner as CourseGridAdapter).activity)
                    }
                } else {
                    // A value whose courseData is null opens nothing, but the observer is still
                    // removed below.
                    if(it.courseData != null) {
                        val course: Course = payload as Course
                        NavigationUtil.openCourse(
                            (owner as CourseGridAdapter).activity,
                            course.courseId,
                            course.image,
                            course.title,
                            course.courseType
                        )
                    }
                    (target as CourseDetailViewModel).liveData.removeObservers((owner as CourseGridAdapter).lifecycleOwner)
                }
            }
            1->{
                val qSharePaidFeed = target as BottomSheetBinding4
                val lf = owner as LearnFragment
                val alertDialog = payload as AlertDialog
                val text = qSharePaidFeed.etFeedback.text
                // Whitespace-only input counts as empty and takes the else branch, which leaves
                // the dialog open.
                if (!TextUtils.isEmpty(text.trim())) {
                    // The thank-you toast shows before the network check, so it appears even when
                    // nothing is sent.
                    Toast.makeText(lf.hostActivity, "Thank you for sharing your feedback", Toast.LENGTH_SHORT).show()
                    val str: String = qSharePaidFeed.etFeedback.text.toString()
                    if (CommonUtil.isNetworkAvailable(lf.requireActivity())) {
                        // Each add takes the value first and the key second. The message is
                        // prefixed with "Problem Reported:" and the rating is fixed at 0.
                        val builder = CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                                                builder.add(lf.userCacheManager.token, "token")
                        builder.add("Problem Reported: $str", "message")
                        builder.add(0, "rating")
                        val params = CommonParams(builder)
                        // discussViewModel must be non-null here, or the !! throws
                        // NullPointerException.
                        lf.discussViewModel!!.sendFeedback(params.map)
                        // The empty observer only subscribes to the response for the fragment
                        // view's lifecycle; no result is read here.
                        lf.discussViewModel!!.userSpecificCouponResponse.observe(lf.viewLifecycleOwner) { }
                    }
                    // Dismissing is skipped while the activity is finishing or destroyed.
                    // Otherwise the dialog closes even when there was no network and nothing was
                    // sent.
                    if (!lf.requireActivity().isDestroyed && !lf.requireActivity().isFinishing) {
                        alertDialog.dismiss()
                    }
                } else {
                    Toast.makeText(lf.hostActivity, "Please tell us how we can improve?", Toast.LENGTH_SHORT).show()
                }
            }
            else->{
                // Inside with, hostActivity, binding, analytics and startActivity resolve to the
                // fragment's members.
                with(target as UnAttemptedTestFragment){
                    CommonUtil.logPaymentSource(hostActivity,"LearnTab Header Test")
                    val bundle = Bundle()
                    bundle.putString("catId", owner as String)
                    bundle.putString("catName", payload as String)
                    // courseId is sent as the string "0", and the source value matches the one
                    // logged with logPaymentSource above.
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "LearnTab Header Test")
                    // The banner's current title goes to the payment screen under ad_text and to
                    // the analytics event below under Ad_Text.
                    bundle.putString("ad_text", binding.llInfinityBanner.tvTitle.text.toString())
                    val intent = Intent(hostActivity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    val adBundle = Bundle()
                    adBundle.putString("Ad_Text", binding.llInfinityBanner.tvTitle.text.toString())
                    analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_click", adBundle)
                }
            }
        }
    }
}
