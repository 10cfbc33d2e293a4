/*
 * Routes clicks from several screens through one listener. The integer i chooses the branch, and f
 * must be the type that branch casts to, or the cast throws ClassCastException. Branches open the
 * enrollment, pricing or test screens with extras in a Bundle, go back, delegate to
 * AnalysisFragNewKot, load the next purchases page behind a one-second guard, or forward a
 * Facebook button click to that button's own listeners. Every value outside 0 to 5 takes the
 * Facebook branch.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.base.BaseBindingFragment
import com.valmerix.leaderboardgroupchat.GroupDetailActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil
import com.facebook.FacebookButtonBase

class ClickHandler(private val f: Any, private val i: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(i){
            0 ->  { //EnrolledCoursesResolver
                val f2 = (f as EnrolledCoursesResolver)
                val i = Intent(f2.fragment.activity, JoinNewCourseActivity::class.java)
                i.putExtra("show_all_courses", false)
                i.putExtra("default_selection", false)
                i.putExtra("isFromLeaveActivity", true)
                // NEW_TASK together with CLEAR_TASK starts JoinNewCourseActivity in a fresh task
                // and drops the existing back stack.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                f2.fragment.startActivity(i)
            }
            1 -> { //LearnFragment
                val f2 = (f as LearnFragment)
                if (!BaseBindingFragment.isNetworkAvailable(f2.requireActivity())) {
                    androidx.compose.animation.f.m(f2, "requireActivity(...)")
                } else {
                    f2.analytics!!.logEvent("LearnScr_otheropt_pricing_click", null)
                    CommonUtil.saveClickSource(
                        f2.activity, "Learn Tab ValmeRix Pricing"
                    )
                    val bundle = Bundle()
                    bundle.putString("catId", f2.categoryId)
                    bundle.putString("catName", f2.catName)
                    // A fixed courseId of 0 is sent along with the fragment's category id and
                    // name.
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "ValmeRix Pricing Learn Tab")

                    val intent = Intent(f2.activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    f2.startActivity(intent)
                    // This event is logged only after startActivity and only on the online path.
                    f2.analytics!!.logEvent("LearnTab_valmerix_pricing_text_ad", null)
                }
            }
            2 ->{  //TestResultPagerAdapter
                val f2 = (f as TestResultPagerAdapter)
                val fragment = f2.fragment
                fragment.dialog.dismiss()

                val testParams = Bundle()
                testParams.putString("quizId", fragment.quizId)
                testParams.putString("courseId", fragment.courseId)
                testParams.putString("subCourseId", fragment.subCourseId)
                // Reopens TestActivity for the same quizId, courseId and subCourseId with
                // isIncorrect set. The dialog is dismissed first, and the current activity is
                // finished afterwards so the user does not return to it.
                testParams.putBoolean("isIncorrect", true)
                val intent = Intent(fragment.activity, TestActivity::class.java)
                intent.putExtras(testParams)
                fragment.startActivity(intent)
                fragment.activity?.finish()
            }
            3 -> { //GroupDetailActivity
                val f2 = (f as GroupDetailActivity)
                f2.onBackPressed()
            }
            4 -> { //AnalysisFragNewKot
                val f2 = (f as AnalysisFragNewKot)
                AnalysisFragNewKot.handleClick(f2, view)
            }
            5 -> { //MyPurchasesActivityK
                val f2 = (f as MyPurchasesActivityK)
                val currentTime = System.currentTimeMillis()
                // Ignore repeated clicks within one second
                if (currentTime - f2.pageCount > 1000) {
                    f2.pageCount = currentTime
                    f2.pageNumber += 1
                    val mpn = f2.selectedPurchasesData
                    // Loads again after pageNumber has already been incremented, using the current
                    // selectedPosition and selectedPurchasesData.
                    f2.loadPurchasedCourses(f2.selectedPosition, mpn)
                }
            }
            else -> {  //FacebookButtonBase
                val fb = (f as FacebookButtonBase)
                if (com.facebook.internal.instrument.crashshield.a.b(FacebookButtonBase::class.java)) return
                try {
                    val context = fb.context
                    if (!com.facebook.internal.instrument.crashshield.a.b(fb)) {
                        try {
                            val l1 = com.facebook.appevents.l(context, null as String?)
                            val b_4 = fb.b_4
                            if (com.facebook.A.b()) {
                                l1.g(null as String?, b_4)
                            }
                        } catch (e: Throwable) {
                            com.facebook.internal.instrument.crashshield.a.a(e, fb)
                        }
                    }
                    val d_3 = fb.d_3
                    // The click goes to d_3 when it is set, otherwise to c_3. When both are null,
                    // nothing further happens.
                    d_3?.onClick(view) ?: fb.c_3?.onClick(view)
                } catch (e: Throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(
                        e,
                        FacebookButtonBase::class.java
                    )
                }
            }
        }
    }
}
