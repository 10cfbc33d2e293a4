/*
 * Turns one click into one of thirteen screen-specific actions, chosen by the integer kind given
 * at construction, and casts target to the type that kind expects. Each instance is bound to a
 * single target and kind, and onClick is a plain when-dispatch with no other state. Several
 * branches check the network first, then start PaymentBaseActivity with a Bundle of category,
 * course and source values. Kind 11 builds a bottom sheet and wires its buttons to further
 * listeners. Any kind outside 0 to 12 falls to the else branch and forwards the click to a Bank.
 */
package com.valmerix.Course

import android.app.AlertDialog
import android.content.Intent
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.valmerix.R
import com.valmerix.activity.ActivityMultiClickListener
import com.valmerix.activity.ErrorActivity
import com.valmerix.activity.ImageViewerActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapter.MultiClickListener
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.databinding.LearnAndEarnBinding
import com.valmerix.databinding.MyPurchasesBinding
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.StreakDetailsBottomSheet
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.payu.custombrowser.Bank

/**
 * target is typed Any and only cast inside onClick, so kind and target must match: kind 3 needs an
 * ImageViewerActivity, kind 6 an AlertDialog, and so on. A mismatched pair throws
 * ClassCastException only when the view is clicked, not when the listener is built.
 */
class ActionClickListener2(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // CourseActivity Dialog Normal Share
                val activity = target as CourseActivity
                // infoDialog is asserted non-null, so this branch may run only while the dialog
                // exists. It is closed before the share flow begins.
                activity.infoDialog!!.dismiss()
                CommonUtil.logShareEvent(activity, "Course Screen Normal Share")
                activity.logShareClick(1)
                // TextUtils.isEmpty counts null as empty. With no stored shareUrl the share goes
                // through shareCourse; otherwise the stored URL is passed straight to the
                // screenshot share.
                if (TextUtils.isEmpty(activity.shareUrl)) {
                    activity.shareCourse(0, 16, true)
                } else {
                    activity.takeAndShareScreenshot(0, activity.shareUrl)
                }
            }

            1 -> {
                // SubCourseActivity: dynamic test ad
                val activity = target as SubCourseActivity
                // With no network nothing is launched and the ad-click event is not logged.
                if (!CommonUtil.isNetworkAvailable(activity.activity)) {
                    CommonUtil.showNoInternet(activity.activity)
                } else {
                    CommonUtil.logPaymentSource(activity.activity, "Dynamic Test")
                    // The Bundle takes catId, catName and courseId from the sub-course view model,
                    // plus a fixed source label.
                    val bundle = android.os.Bundle()
                    bundle.putString("catId", activity.viewModel.catId)
                    bundle.putString("catName", activity.viewModel.catName)
                    bundle.putString("courseId", activity.viewModel.courseId)
                    bundle.putString("source", "Dynamic Test Screen")
                    val intent = Intent(activity.activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                    activity.viewModel.firebaseAnalytics.logEvent("DynamicTest_unlimited_dyna_test_ad_click", null as android.os.Bundle?)
                }
            }

            2 -> {
                // ErrorActivity button
                ErrorActivity.onButtonClick(target as ErrorActivity, v)
            }

            3 -> {
                // ImageViewerActivity Finish
                (target as ImageViewerActivity).finish()
            }

            4 -> {
                // FlashCardAdapter Next
                val adapter = target as FlashCardAdapter
                // The ?. call makes the click do nothing when no actionListener is set.
                adapter.actionListener?.onNext()
            }

            5 -> {
                // CourseSubFragment item action
                (target as CourseSubFragment.ItemActionHandler).outer.handleSecondaryAction()
            }

            6 -> {
                // Dismiss alert dialog
                (target as AlertDialog).dismiss()
            }

            7 -> {
                // LearnFragment: recommended or unattempted tests by activation step
                val fragment = target as LearnFragment
                // Steps 0 to 3 open RecommendedTestActivity, and 4 or above open
                // UnAttemptedTestActivity. ClickRouter kind 11 uses the same threshold.
                if (fragment.activationStep < 4) {
                    fragment.startActivity(Intent(fragment.activity, RecommendedTestActivity::class.java))
                } else {
                    fragment.startActivity(Intent(fragment.activity, UnAttemptedTestActivity::class.java))
                }
            }

            8 -> {
                // LearnFragment: activation complete
                val fragment = target as LearnFragment
                // bottomSheetDialog is asserted non-null, so this click must come from inside that
                // sheet while it is set.
                fragment.bottomSheetDialog!!.dismiss()
                val binding = fragment.binding.userActivation
                // The user name sits between "Congrats " and "!". The subtitle is HTML, so the br
                // tag becomes a line break.
                binding.tvTitle.text = "Congrats " + CommonUtil.getUserName(fragment.activity) + "!"
                binding.tvSubText.text = CommonUtil.fromHtml("You’re all set for your " + fragment.categoryName + " preparation<br>Happy learning with ValmeRix!")
                binding.rlActivationComplete.visibility = View.VISIBLE
                fragment.isBannerReady = true
                // The completion flag goes into the in-memory activationStates map and into prefs.
                // The current fragment and later launches both see it, and apply() writes the
                // prefs asynchronously.
                fragment.activationStates.put("USER_ACTIVATION_COMPLETE_NEW", true)
                fragment.prefs.edit().putBoolean("USER_ACTIVATION_COMPLETE_NEW", true).apply()
            }

            9 -> {
                // LearnFragment: rating prompt on the third count
                val fragment = target as LearnFragment
                // Only an exact count of 3 shows the dialog. A missing key reads as 0, and 2 or 4
                // show nothing.
                if (fragment.prefs.getInt("RATINGDIALOG_COUNT", 0) == 3) {
                    CommonUtil.showRatingDialog(fragment.requireActivity())
                }
            }

            10 -> {
                // StreakDetailsBottomSheet Close
                (target as StreakDetailsBottomSheet).dismiss()
            }

            11 -> {
                // MyPurchasesActivityK Learn Earn
                val activity = target as MyPurchasesActivityK
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    CommonUtil.showNoInternet(activity)
                } else {
                    activity.firebaseAnalytics.logEvent("More_Rewards_LearnEarn", null as android.os.Bundle?)
                    // If the reward card title already equals the your_valmerix_money string, the
                    // click opens the payment screen and returns without building the
                    // learn-and-earn sheet. Any other title falls through to the sheet.
                    if ((activity.binding as MyPurchasesBinding).llReward.tvRewardTitle.text == activity.getString(R.string.your_valmerix_money)) {
                        val bundle = android.os.Bundle()
                        // preferences is asserted non-null. A missing catId or catName reads as
                        // "0", and courseId is always "0".
                        bundle.putString("catId", activity.preferences!!.getString("catId", "0"))
                        bundle.putString("catName", activity.preferences!!.getString("catName", "0"))
                        bundle.putString("courseId", "0")
                        val intent = Intent(activity, PaymentBaseActivity::class.java)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                        return
                    }
                    val binding = LearnAndEarnBinding.inflate(activity.layoutInflater)
                    activity.firebaseAnalytics.logEvent("Popup_LearnEarn_view", null as android.os.Bundle?)
                    binding.tvTitle.setText(R.string.learn_earn)
                    val overlay = binding.overlayView
                    overlay.visibility = View.VISIBLE
                    // The invite code replaces the layout's text only when a non-empty code is
                    // stored.
                    if (!TextUtils.isEmpty(activity.preferences!!.getString("user_coupon_code", ""))) {
                        binding.tvInviteCode.setText(activity.preferences!!.getString("user_coupon_code", ""))
                    }
                    val convertedMoney = activity.preferences!!.getString("converted_earn_emoney", "")
                    // When converted_earn_emoney is empty or missing, all four texts keep their
                    // layout defaults. When it is set, the stored amount is placed inside both the
                    // share line and the reward step.
                    if (!TextUtils.isEmpty(convertedMoney)) {
                        binding.tvShareInfo.setText(CommonUtil.fromHtml("Share ValmeRix app with your invite code and earn $convertedMoney for every friend"))
                        binding.tvStepInvite.setText(CommonUtil.fromHtml("<b>Invite your friends<br></b> to study<br> on ValmeRix App"))
                        binding.tvStepSignUp.setText(CommonUtil.fromHtml("<b>Friend signs up<br></b>using your<br>invite link/code"))
                        binding.tvStepReward.setText(CommonUtil.fromHtml("You both get<br><b>$convertedMoney as ValmeRix<br>Money</b>"))
                    }
                    val bottomSheetDialog = BottomSheetDialog(activity)
                    bottomSheetDialog.setContentView(binding.root)
                    // STATE_EXPANDED opens the sheet at full height instead of its peek height.
                    bottomSheetDialog.behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
                    // Both buttons and the overlay get listeners built with the activity and this
                    // same dialog.
                    binding.btnInvite.setOnClickListener(MultiClickListener(5, activity, bottomSheetDialog))
                    binding.btnShareCode.setOnClickListener(MultiActionClickListener4(6, activity, bottomSheetDialog))
                    overlay.setOnClickListener(ActivityMultiClickListener(6, activity, bottomSheetDialog))
                    try {
                        // The sheet is shown only while the activity is neither finishing nor
                        // destroyed. Any exception from show is printed and swallowed, and the
                        // view event is logged only after show returns.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            bottomSheetDialog.show()
                            activity.firebaseAnalytics.logEvent("Share_popup1_view", null as android.os.Bundle?)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            12 -> {
                // Password visibility toggle, keeping the cursor position
                val layout = target as com.google.android.material.textfield.TextInputLayout
                val editText = layout.editText
                if (editText != null) {
                    // The cursor end is read before the transformation is swapped and written back
                    // afterwards, so the cursor keeps its place. A value of -1 means no selection,
                    // which the >= 0 check skips.
                    val selectionEnd = editText.selectionEnd
                    // Each click toggles the field. A PasswordTransformationMethod is removed to
                    // show the text, and any other method, or none, is replaced by one that masks
                    // it.
                    if (editText.getTransformationMethod() is PasswordTransformationMethod) {
                        editText.setTransformationMethod(null)
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    // The end icon's drawable state is refreshed so it matches the new visibility.
                    layout.refreshEndIconDrawableState()
                }
            }

            else -> {
                // PayU Bank click
                (target as Bank).onClick(v)
            }
        }
    }
}
