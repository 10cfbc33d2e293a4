/*
 * Implements one click listener that several screens share, choosing its behaviour by an integer
 * action code. The host and payload arrive untyped and are cast inside each branch, so the caller
 * must pair each code with the matching host and payload types, or the click fails with a
 * ClassCastException. Codes 0 to 5 have their own branches, and any other value runs the
 * MyPurchasesActivityK share branch.
 */
package com.valmerix.Course

import android.view.View
import com.valmerix.adapter.CourseListAdapter6
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.DialogGatingBinding
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.DateUtil
import com.valmerix.util.ShareUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * The action selects the branch. The host is the screen or adapter that owns the click, and the
 * payload is the dialog, view holder, binding or Ref that the branch reads.
 */
class MultiActionClickListener4(private val action: Int, private val host: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Bottom Sheet BottomSheetDialog Dismiss Click Listener : CourseActivity
                val courseActivity = host as CourseActivity
                val bottomSheetDialog = payload as BottomSheetDialog
                // Unlike branch 1, this checks only isFinishing, and it reads it through
                // courseActivity.activity rather than the host itself.
                if (!courseActivity.activity.isFinishing) {
                    bottomSheetDialog.dismiss()
                }
            }

            1 -> {
                // Bottom Sheet BottomSheetDialog Dismiss Click Listener : SubCourseActivity
                val subCourseActivity = host as SubCourseActivity
                @Suppress("UNCHECKED_CAST")
                val bottomSheetDialog = payload as Ref.ObjectRef<BottomSheetDialog>
                if (!subCourseActivity.isFinishing && !subCourseActivity.isDestroyed) {
                    bottomSheetDialog.element.dismiss()
                }
            }

            2 -> {
                // Course Item Click Listener : CourseListAdapter6
                val courseListAdapter6 = host as CourseListAdapter6
                val courseViewHolder = payload as CourseListAdapter6.CourseViewHolder
                // bindingAdapterPosition is read at click time, so the reported position follows
                // later list changes. It can be RecyclerView.NO_POSITION (-1) while the holder is
                // unbound.
                courseListAdapter6.listener.onItemClick(courseViewHolder.bindingAdapterPosition, v)
            }

            3 -> {
                // WhatsApp Share Click Listener : DocViewerActivity
                val docViewerActivity = host as DocViewerActivity
                val socialShareSendWhatsApp = payload as BottomSheetDialog
                docViewerActivity.mContVModel.firebaseAnalytics.logEvent("Share_popup1_whatsapp", null)
                socialShareSendWhatsApp.dismiss()
                docViewerActivity.requestWebUrl(1, 50)
            }

            4 -> {
                // Upgrade Click Listener : DocViewerActivity
                val docViewerActivity = host as DocViewerActivity
                @Suppress("UNCHECKED_CAST")
                val tabName = payload as Ref.ObjectRef<String>
                docViewerActivity.goToPaymentScreen("ValmeRix Pricing Content Tab")
                // The tab name is read from the Ref at click time, so a tab named Notes logs
                // DocScr_Notes_upgrade_click. The payment screen is opened before this event is
                // logged.
                docViewerActivity.mContVModel.firebaseAnalytics.logEvent("DocScr_${tabName.element}_upgrade_click", null)
            }

            5 -> {
                // Edit Profile Confirm Click Listener : EditProfileActivityKot
                val editProfileActivityKot = host as EditProfileActivityKot
                val dailogGatingBinding = payload as DialogGatingBinding
                // All three checks must pass, and && short-circuits. A failed name check therefore
                // skips the phone and email checks, leaves the dialog open and saves nothing.
                if (editProfileActivityKot.mVal.validateName(dailogGatingBinding.tvName) && editProfileActivityKot.mVal.validatePhone(dailogGatingBinding.tvPhoneNumber) && editProfileActivityKot.mVal.validateEmail(dailogGatingBinding.tvEmail)) {
                    editProfileActivityKot.confirmDialog?.dismiss()
                    editProfileActivityKot.firebaseAnalytics?.logEvent("MyProfile_Edit_popup_confirm", null)
                    // Trimming with it <= ' ' strips spaces and control characters at both ends.
                    // Unlike plain trim(), it leaves Unicode spaces such as the no-break space.
                    val name = dailogGatingBinding.tvName.text.toString().trim { it <= ' ' }
                    val number = dailogGatingBinding.tvPhoneNumber.text.toString().trim { it <= ' ' }
                    // A profile with a hidden email sends an empty email
                    val email = if (editProfileActivityKot.currentUser?.isEmailHidden() == true) ""
                    else dailogGatingBinding.tvEmail.text.toString().trim { it <= ' ' }
                    editProfileActivityKot.updateProfile(name, number, email, false)
                }
            }

            else -> {
                // Learn & Earn Share Click Listener : MyPurchasesActivityK
                val myPurchasesActivityK = host as MyPurchasesActivityK
                val bottomSheetDialog = payload as BottomSheetDialog
                myPurchasesActivityK.firebaseAnalytics.logEvent("Popup_LearnEarn_share_click", null)
                // Only the dismiss is guarded. The event is logged and the share starts even when
                // the activity is finishing.
                if (!myPurchasesActivityK.isFinishing && !myPurchasesActivityK.isDestroyed) {
                    bottomSheetDialog.dismiss()
                }
                ShareUtil.share(1, myPurchasesActivityK, myPurchasesActivityK.firebaseAnalytics, "")
            }
        }
    }

}
