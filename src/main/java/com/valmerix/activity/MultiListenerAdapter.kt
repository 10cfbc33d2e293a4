/*
 * Implements several listener interfaces on one object that forwards each callback to an owner of
 * varying type. Each callback casts owner to the type it needs, so pairing an owner with the wrong
 * callback throws ClassCastException. Only onItemClicked reads caseId.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.fragment.PracticeCourseFragment
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil
import com.valmerix.util.CourseNavigator
import com.facebook.FacebookException
import com.facebook.internal.WebDialog
import com.facebook.login.LoginClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.hbb20.CountryCodePicker

/**
 * In onItemClicked, caseId 0 and 2 have their own branches. Every other value, 1 included, opens
 * payment from MyPurchasesActivityK.
 */
class MultiListenerAdapter constructor(
    val owner: Any,

    val caseId: Int
) :
    ItemClickCallback,
    CountryCodePicker.i, OnFailureListener, WebDialog.b,
    LoginClient.c {
    override fun a(bundle: Bundle?, facebookException: FacebookException?) {
        (owner as com.facebook.internal.k).f(bundle, facebookException)
    }

    /**
     * Runs when the picked country changes. A code starting with 91 limits the number field to 10
     * characters; any other code allows 20 and notifies the activity of the international choice.
     * Assigning filters replaces any filters already set on the field.
     */
    override fun b() {
        val ph = owner as PhoneInputActivity

        ph.binding!!.countryCodePicker.selectedCountryCode
        if (ph.binding!!.countryCodePicker.selectedCountryCode.startsWith("91")) {
            ph.binding!!.comment.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        } else {
            ph.binding!!.comment.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
            ph.onInternationalCodeSelected()
        }
    }


    override fun onItemClicked(selectedItemPosition: Int, view: View?) {
        val source = owner
        when (caseId) {
            0 -> {

                ContentDisplayActivity.onVideoTimelineChanged(
                    source as ContentDisplayActivity,
                    view,
                    selectedItemPosition
                )

            }

            2 ->{

                val ecurrentTest = source as PracticeCourseFragment
                // Positions outside the list, such as -1, return before anything is stored.
                if (selectedItemPosition <= -1 || selectedItemPosition >= ecurrentTest.subCategoryItems.size) return
                val oTestModel = ecurrentTest.subCategoryItems[selectedItemPosition]
                // The tapped item's id, name and image are written through three separate editors
                // before the course is opened by its id as a string.
                ecurrentTest.preferences
                    .edit()
                    .putString("practiceReviseCourseId", oTestModel.courseId.toString())
                    .apply()
                ecurrentTest.preferences
                    .edit()
                    .putString("practiceReviseCourseName", oTestModel.courseName)
                    .apply()
                ecurrentTest.preferences
                    .edit()
                    .putString("practiceReviseCourseImage", oTestModel.courseImage)
                    .apply()
                CourseNavigator.openCourse(ecurrentTest.activity, oTestModel.courseId.toString())
            }

            else ->{

                val purchasesActivity = source as MyPurchasesActivityK
                // Without a connection, it calls n.E on the activity and returns before the exam
                // list is read.
                if (!CommonUtil.isInternetAvailable(purchasesActivity)) {
                    androidx.compose.foundation.n.E(purchasesActivity)
                    return
                }
                val bundle = Bundle()
                bundle.putString("catId", purchasesActivity.catId)
                bundle.putString("catName", purchasesActivity.catName)
                // bundleId comes from the tapped exam entry, converted to Int. courseId is always
                // sent as the string 0, alongside the activity's category id and name.
                bundle.putInt("bundleId", purchasesActivity.myExamList[selectedItemPosition].bundleId.toInt())
                bundle.putString("courseId", "0")
                val paymentIntent =
                    Intent(purchasesActivity, PaymentBaseActivity::class.java)
                paymentIntent.putExtras(bundle)
                purchasesActivity.startActivity(paymentIntent)

            }
        }

    }

    override fun onFailure(e: Exception) {
        // Every failure is reduced to one parameterless analytics event; the exception itself is
        // not recorded.
        FirebaseAnalytics.getInstance(owner as Activity).logEvent("checkForUpdates_crrashed", null)
    }
}
