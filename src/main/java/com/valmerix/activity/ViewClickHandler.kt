/*
 * Maps a click to an action on target chosen by callCode. Codes 0 to 13 each cast target to a
 * specific dialog, activity, fragment, view holder or widget, and any other code treats it as a
 * TextInputLayout. Several branches only forward the click to another view with callOnClick or
 * performClick, so the real handling sits in that view's own listener. The gifting branch checks
 * name, email and contact in that order and stops at the first failure. Only when all checks pass
 * does it store the three values in the view model and navigate to plan selection.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.TextView

import androidx.navigation.fragment.NavHostFragment

import com.valmerix.R
import com.valmerix.adapterk.ItemAdapter
import com.valmerix.databinding.MyPurchasesBinding
import com.valmerix.databinding.FragmentAddUserGiftingDetailsBinding
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.OptionsFragment
import com.valmerix.fragment.TestFragment
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.AddUserGiftingDetailsFragments
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.regex.Pattern

/**
 * Click listener shared by several screens; [callCode] selects the action run on [target].
 */
class ViewClickHandler(@JvmField val target: Any, @JvmField val callCode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (callCode) {
            0 -> (target as BottomSheetDialog).dismiss()
            1 -> {
                val activity = target as NotificationActivity
                activity.firebaseAnalytics.logEvent("NotifScr_back_btn_click", null)
                activity.finish()
            }
            2 -> {
                val fragment = target as PlansPurchaseFragment
                // firebaseAnalytics is nullable on this fragment and must already be set, or !!
                // throws before the click is forwarded.
                fragment.firebaseAnalytics!!.logEvent("Sub_couponBox_viewMore_click", null)
                // The click is forwarded to the view-more coupons view, and that view's listener
                // does the work.
                fragment.binding.tvViewMoreCoupons.callOnClick()
            }
            3 -> (target as PracticeReviseActivity).onBackPressed()
            4 -> {
                val activity = target as TestActivity
                activity.firebaseAnalytics.logEvent("TestScr_submitScr_cancel_btn_click", null)
                val adapter = activity.questionAdapter
                val submitView = adapter.submitButton
                // The label is reset only when the submit view exists and is visible. The text is
                // chosen by the mode: a practice run (graded as it goes) is exited, a test submitted. The dialog is dismissed whatever happens here.
                if (submitView != null && submitView.visibility == View.VISIBLE) {
                    if (adapter.timedMode) {
                        adapter.submitButton.setText(R.string.exit_test)
                    } else {
                        adapter.submitButton.setText(R.string.submit_test)
                    }
                }
                activity.submitDialog.dismiss()
            }
            5 -> {
                // performClick runs the action view's listener and also sends its accessibility
                // click event.
                val holder = target as ItemAdapter.ItemViewHolder
                (holder.binding.tvAction as TextView).performClick()
            }
            6 -> {
                val fragment = target as LearnFragment
                // An activation step below 4 opens RecommendedTestActivity, and 4 or more opens
                // UnAttemptedTestActivity. For example, step 3 gives the recommended screen.
                if (fragment.activationStep < 4) {
                    fragment.startActivity(Intent(fragment.activity, RecommendedTestActivity::class.java))
                } else {
                    fragment.startActivity(Intent(fragment.activity, UnAttemptedTestActivity::class.java))
                }
            }
            7 -> {
                val fragment = target as OptionsFragment
                // The selection is applied before the refresh so that the redrawn views show the
                // new state.
                fragment.applySelection()
                fragment.refreshViews()
            }
            8 -> {
                val fragment = target as TestFragment
                // The attempted tab toggles. A first click selects it, deselects the other tab and
                // filters with "1". A second click clears both tabs and restores the full
                // contentItems list.
                if (!fragment.binding.tvAttempted.isSelected) {
                    fragment.binding.tvAttempted.isSelected = true
                    fragment.binding.tvNotAttempted.isSelected = false
                    fragment.analytics.logEvent("SubCourse_test_fltr_atmpt_click", null)
                    val adapter = fragment.adapter
                    // A standard Android Filter runs asynchronously, so the list changes after
                    // this method returns.
                    adapter.filter.filter("1")
                } else {
                    fragment.binding.tvAttempted.isSelected = false
                    fragment.binding.tvNotAttempted.isSelected = false
                    fragment.adapter.updateItems(fragment.contentItems)
                    // Each time the filter is cleared, the list is shown again and the no-data
                    // layout is hidden.
                    fragment.binding.rvCourseContents.visibility = View.VISIBLE
                    fragment.binding.nodataView.noDataLayout.visibility = View.GONE
                }
            }
            9 -> {
                // The click is forwarded to the retry view in the purchases binding.
                val activity = target as MyPurchasesActivityK
                (activity.binding as MyPurchasesBinding).retryNow.callOnClick()
            }
            10 -> (target as NewCompProfileActivity).finish()
            11 -> {
                val fragments = target as AddUserGiftingDetailsFragments
                FirebaseAnalytics.getInstance(fragments.requireContext())
                    .logEvent("Popup_gift_user_details_proceed_click", null)
                fun giftingBinding() = fragments.binding!! as FragmentAddUserGiftingDetailsBinding

                val name = giftingBinding().etName.text
                // Each emptiness check treats only a non-null empty text as missing, so a null
                // text moves on to the next check. The chain stops at the first failure, so at
                // most one new error is set per click, and errors already shown are not cleared
                // here.
                if (name != null && name.length == 0) {
                    giftingBinding().tilName.error = "Please enter name"
                } else {
                    val email = giftingBinding().etEmail.text
                    if (email != null && email.length == 0) {
                        giftingBinding().tilEmail.error = "Please enter email"
                    } else {
                        // Fails when the validator has not been initialised yet.
                        fragments.validateEditText
                        val emailText = giftingBinding().etEmail.text.toString()
                        if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
                            giftingBinding().tilEmail.error = "Enter your valid email"
                        } else {
                            val contact = giftingBinding().etContact.text
                            if (contact != null && contact.length == 0) {
                                giftingBinding().tilContact.error = "Please enter contact number"
                            } else {
                                val contactText = giftingBinding().etContact.text.toString()
                                // matches() requires the whole text to fit the phone pattern,
                                // whose final digit group needs at least three characters, so
                                // "98765" passes and "12" or "98765x" fails.
                                val phonePattern = Pattern.compile(Patterns.PHONE.toString())
                                if (!phonePattern.matcher(contactText).matches()) {
                                    giftingBinding().tilContact.error = "Enter your valid mobile number"
                                } else {
                                    // The bundle stays empty, and the entered values travel
                                    // through the shared view model instead.
                                    val bundle = Bundle()
                                    // The view model is filled before navigate is called.
                                    fragments.mViewModel.userEmail = giftingBinding().etEmail.text.toString()
                                    fragments.mViewModel.userName = giftingBinding().etName.text.toString()
                                    fragments.mViewModel.userPhone = giftingBinding().etContact.text.toString()
                                    NavHostFragment.findNavController(fragments)
                                        .navigate(R.id.action_addUserGiftingDetailsFragments_to_selectPlanFragment, bundle)
                                }
                            }
                        }
                    }
                }
            }
            12 -> {
                val widget = target as com.facebook.login.widget.LoginButton
                // Once the crash shield has marked LoginButton as crashing, the click is skipped
                // entirely. Any throwable from performClick is handed to the shield instead of
                // propagating.
                if (!CrashShieldHandler.isObjectCrashing(com.facebook.login.widget.LoginButton::class.java)) {
                    try {
                        widget.performClick()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, com.facebook.login.widget.LoginButton::class.java)
                    }
                }
            }
            13 -> {
                // If the picker has no view yet or the toggle is not found, the ?. chain stops and
                // nothing is clicked.
                val picker = target as MaterialDatePicker<*>
                // The picker's header toggle switches between the calendar and typing the date.
                picker.view?.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)?.performClick()
            }
            else -> {
                val layout = target as com.google.android.material.textfield.TextInputLayout
                val editText = layout.editText
                // With no edit text, nothing happens. A null text skips the clear but the end icon
                // is still refreshed.
                if (editText != null) {
                    editText.text?.clear()
                    layout.refreshEndIconDrawableState()
                }
            }
        }
    }
}
