/*
 * Handles three document-viewer clicks, chosen by the constructor mode. Mode 0 leaves for the
 * payment screen from the reading-limit popup. Mode 1 toggles the text-to-speech reader for
 * subscribers and offers an unlock sheet to everyone else. Any other mode opens the payment screen
 * for the unlock option once the network is available. The reader toggle keys off
 * mContVModel.isPlayingTts, so the same tap starts or stops speech depending on the current value.
 */
package com.valmerix.contentLearn

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.valmerix.R
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

class DocViewerClickListener(val activity: DocViewerActivity, val mode: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode){
            0 -> {
                CommonUtil.logPaymentSource(activity, "Document reading Limit")
                activity.goToPaymentScreen("Content limit popup")
                // finish() only schedules the activity's end, so the analytics event below is
                // still logged.
                activity.finish()
                val bundle = Bundle()
                bundle.putString("Activity", "DocViewerActivity")
                activity.mContVModel.firebaseAnalytics.logEvent("MaxLimit_popup_learn_more", bundle)
            }
            1 -> {
                activity.motionLayout?.transitionToStart()
                // Only a non-null true enables the reader; null or false opens the unlock sheet
                // instead.
                if (activity.mContVModel.isActiveSubscriptionOfCourseID.value != null && activity.mContVModel.isActiveSubscriptionOfCourseID.value!!) {

                    Log.e(activity.logTag, "___" + activity.mContVModel.isPlayingTts)
                    // The beta dialog is limited twice over. The stored count must be below 2
                    // across launches, and isShownDialog allows one showing per view model. For
                    // example, a stored 1 shows the dialog and stores 2, and after that it never
                    // appears again.
                    if (activity.mContVModel.defaultPreferences.getInt(
                            "beta_dialog_ttscount", 0
                        ) < 2 && !activity.mContVModel.isShownDialog
                    ) {
                        // The flag is set before the dialog is built, so a second tap in the same
                        // session skips the dialog even if the first was never dismissed.
                        activity.mContVModel.isShownDialog = true
                        activity.mContVModel.defaultPreferences.edit().putInt(
                            "beta_dialog_ttscount",
                            activity.mContVModel.defaultPreferences.getInt("beta_dialog_ttscount", 0) + 1
                        ).apply()

                        val bottomSheetDialog = BottomSheetDialog(activity)
                        bottomSheetDialog.dismissWithAnimation = true
                        val layoutView: View = activity.layoutInflater.inflate(
                            R.layout.bottom_beta_dialog, null, false
                        )
                        // All child views of the beta dialog are required; the first missing one is reported
                        var missingId = R.id.ivBeta
                        // The nested lookups leave missingId on the first id not found. A non-null
                        // tv3 therefore means all four views were found.
                        var tv3: TextView? = null
                        if (ViewBindings.findChildViewById<ImageView>(layoutView, missingId) != null) {
                            missingId = R.id.tv1
                            if (ViewBindings.findChildViewById<TextView>(layoutView, missingId) != null) {
                                missingId = R.id.tv2
                                if (ViewBindings.findChildViewById<TextView>(layoutView, missingId) != null) {
                                    missingId = R.id.tv3
                                    tv3 = ViewBindings.findChildViewById<TextView>(layoutView, missingId)
                                }
                            }
                        }
                        if (tv3 == null) {
                            val resourceName = layoutView.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                        // The cast requires the root of bottom_beta_dialog to be a
                        // ConstraintLayout; any other root throws ClassCastException.
                        val rootLayout = layoutView as ConstraintLayout
                        // Taps on tv3 go to BottomSheetClickListener in mode 0, which is given
                        // this dialog.
                        tv3.setOnClickListener(BottomSheetClickListener(bottomSheetDialog, 0))
                        bottomSheetDialog.setContentView(rootLayout)
                        bottomSheetDialog.show()
                    }

                    // The zoom resets on every reader toggle, whether or not the beta dialog was
                    // shown.
                    activity.currentZoom = 0

                    // The true branch stops speech and hides the controls. The false branch shows
                    // the card and controls, marks playing, and then starts speech.
                    if (activity.mContVModel.isPlayingTts) {
                        activity.mContVModel.firebaseAnalytics.logEvent("DocScr_tts_closed", null)
                        activity.binding?.ivPlayTts!!.setImageResource(R.drawable.ic_play_tts_light)
                        activity.updateIconTint(false)
                        activity.binding?.ttsControls!!.visibility = View.GONE
                        activity.mContVModel.isPlayingTts = false
                        activity.stopTts()
                    }
                    else {
                        activity.binding?.cvTts!!.visibility = View.VISIBLE
                        activity.mContVModel.firebaseAnalytics.logEvent("DocScr_tts_click", null)

                        activity.headerBinding?.ivTts?.isClickable = false
                        activity.binding?.cvTts!!.setCardBackgroundColor(activity.resources.getColor(R.color.white_Card))
                        activity.binding?.ivPlayTts!!.setImageResource(R.drawable.ic_stop_light)
                        activity.binding?.ttsControls!!.visibility = View.VISIBLE
                        activity.mContVModel.isPlayingTts = true
                        activity.updateIconTint(true)
                        // An existing tts engine speaks at once; otherwise initTts is called to
                        // create it.
                        if (activity.mContVModel.tts != null) {
                            activity.prepareAndSpeak()
                        }
                        else {
                            activity.initTts()
                        }
                    }
                } else {
                    activity.showUnlockTtsSheet(2, "Unlock Document Reader")
                }
            }
            else -> {
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    CommonUtil.showNoInternet(activity)
                } else {
                    // The logger runs in lifecycleScope alongside the next line, so the payment
                    // screen is opened without waiting for it.
                    activity.lifecycleScope.launch {
                        UnlockOptionLogger(activity).run()
                    }
                    activity.goToPaymentScreen("Content Page Unlock option")
                }
            }
        }
    }
}
