/*
 * One click listener shared by many screens. flag chooses a branch, and target is cast to the type
 * that branch expects, so a mismatched pair throws ClassCastException only when the click happens.
 * Depending on the branch, it opens RecommendedDocActivity, runs and closes a dialog, hides the
 * exam banner, dismisses or finishes, shows a dropdown or shows an email-change notice. Any other
 * flag asks the Truecaller SDK for the user profile.
 */
package com.valmerix.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.commondialog.CommonDialog
import com.valmerix.commondialog.CommonDialogHolder
import com.valmerix.fragment.LearnFragment
import com.valmerix.leaderboardgroupchat.AttachTestActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.EditProfileActivityKot

/***
 * Shared click listener; [flag] selects the action to run on [target].
 */

class GenericClickListener(val target:Any,val flag: Int) :View.OnClickListener{

    override fun onClick(v: View?) {

        // Flags 0 to 8 have their own branches. Every other value falls to else, which needs
        // target to be an Activity.
        when(flag)

        {

            0-> ContentDisplayActivity.ActivityCaptureScreenshot(target as ContentDisplayActivity, v)

            1-> {

                // Logs the analytics event first, then starts RecommendedDocActivity with
                // "recommended" set to true in its extras.
                val activity = target as MySavedListActivity

                activity.firebaseAnalytics.logEvent("MySavedList_viewDoc_click", null)

                val bundle = Bundle()

                bundle.putBoolean("recommended", true)

                val intent = Intent(activity, RecommendedDocActivity::class.java)

                intent.putExtras(bundle)

                activity.startActivity(intent)

            }

            2-> {

                val dialogHolder = target as CommonDialogHolder

                // The helper's callback runs before dismiss, so it runs while the dialog is still
                // showing.
                dialogHolder.helper.onButtonClick()

                dialogHolder.dialog.dismiss()

            }

            3-> {

                val fragment = target as LearnFragment

                // Makes two separate edits: the banner flag is turned off and the dismissed date
                // is stored as an empty string.
                fragment.prefs.edit().putBoolean("SHOW_EXAM_BANNER", false).apply()

                fragment.prefs.edit().putString("EXAM_DISMISSED_DATE", "").apply()

                fragment.binding.examBannerLayout.cvExamBanner.visibility = View.GONE

            }

            4->{(target as AlertDialog).dismiss()}

            5-> (target as AttachTestActivity).finish()

            6->AnalysisFragNewKot.handleViewClick(target as AnalysisFragNewKot, v)

            // Passes an empty callback, so the dialog only shows the message.
            7->CommonDialog(target as EditProfileActivityKot)
                .show(null, "Please verify your email before you change it", "Okay", false,
                    CommonDialog.DialogCallback { })

            8->(target as android.widget.AutoCompleteTextView).showDropDown()

            else-> com.truecaller.android.sdk.TruecallerSDK.getInstance().getUserProfile(target as Activity)
        }

    }

}
