package com.valmerix.activity

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import com.valmerix.Course.DialogDismissShareListener
import com.valmerix.R
import com.valmerix.contentLearn.BottomSheetClickListener
import com.valmerix.databinding.DialogRelatedQuestionBinding
import com.valmerix.databinding.LearnAndEarnBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.sdkSingletonClasses.TruecallerManager
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogCloseListener
import com.valmerix.util.DialogUtil
import com.valmerix.util.FormValidator
import com.valmerix.util.NavigationUtil
import com.valmerix.util.ToastUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Keeps this class from being removed or renamed by code shrinking.
 */
@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity(), ActivityCallbacks.ActivityCallbackListener {

    private var lastClickTime: Long = 0

    private fun openCalUsingIntent() {
        val beginTime: Calendar = Calendar.getInstance()
        beginTime.setTimeInMillis(System.currentTimeMillis())
        val endTime: Calendar = Calendar.getInstance()
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which fits in Int without overflow.
        endTime.setTimeInMillis(System.currentTimeMillis() + (24 * 60 * 60 * 1000)) //one day duration
        val s = mContVModel.contentTitle
        val intent = Intent(Intent.ACTION_EDIT)
        intent.setType("vnd.android.cursor.item/event")
        intent.putExtra(
            CalendarContract.Events.TITLE,
            String.format("Study Reminder: %s", s)
        )
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.time)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.time)
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
        intent.putExtra(CalendarContract.Events.DESCRIPTION, mContVModel.deepLinkCal)

        // Without a matching calendar app, startActivity would throw ActivityNotFoundException, so
        // the reminder is silently skipped.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun removeFromSavedList() {
        val commonParams = CommonParams.Builder()
        commonParams.add(mContVModel.userCacheManager?.token, "token")
        commonParams.add("YOUR_API_KEY", "apiKey")
        commonParams.add(mContVModel.conId, "ContentId")
        commonParams.add(1, "Type")
        val commonParams1 = CommonParams(commonParams)

        val call = RestClient.getApi().removeFromSavedList(commonParams1.map)
        call.enqueue(object : ResponseResolver<FeedbackResponse?>(
            this, false, true, "RemoveFromUsersSavedList", commonParams1.toString()
        ) {
            override fun onFailure(error: APIError) {

            }

            override fun success(saveResModel: FeedbackResponse?) {
                // The content-id preference is cleared only on success. onFailure leaves it, so
                // local state can still mark the item saved.
                mContVModel.defaultPreferences.edit()
                    .remove(mContVModel.conId.toString()).apply()
                // The callback can arrive after the screen is closing, so the toast is skipped
                // then.
                if (!isFinishing && !isDestroyed) Toast.makeText(
                    this@ContentDisplayActivity,
                    getString(R.string.removed_my_saved_list),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    companion object {

        /**
         * Helpers in the companion take the activity explicitly, so none of them holds an implicit
         * reference to an instance.
         */
        private fun onAskQuestionClick(activity: ContentDisplayActivity, view: View) {
            var dialog = BottomSheetDialog(activity)
            val user = activity.mContVModel.userCacheManager?.user
            // A null user is let through like a verified one. Only a known user who is neither
            // verified nor registered gets the login prompt.
            if (user == null || user.isVerified || user.isRegistered) {
                activity.mContVModel.firebaseAnalytics.logEvent(
                    "DocScr_ask_ques_click", null)

                if (dialog.isShowing) {
                    dialog.dismiss()
                } else {
                    dialog = BottomSheetDialog(activity)
                }

                val dialogBinding = DialogRelatedQuestionBinding.inflate(activity.layoutInflater)
                dialog.setContentView(dialogBinding.root)
                dialogBinding.etQuestion.addTextChangedListener(
                    RelatedQuestionTextWatcher(dialogBinding)
                )
                dialogBinding.layoutHeader.btnSubmit.setOnClickListener {
                    onRelatedQuestionSubmit(dialogBinding, activity, dialog, it)
                }
                dialogBinding.tvCancel.setOnClickListener {
                    onRelatedQuestionCancel(dialog, dialogBinding, it)
                }
                dialogBinding.layoutHeader.ivClose.setOnClickListener {
                    onRelatedQuestionClose(dialog, dialogBinding, it)
                }

                dialog.setCancelable(false)
                // In Dialog, passing true here also turns cancelable back on. Reordering these two
                // calls changes whether back press dismisses the sheet.
                dialog.setCanceledOnTouchOutside(true)

                // Showing is guarded both by the finishing/destroyed check and by the catch, so a
                // late or failed show does not crash the screen.
                try {
                    if (!activity.isFinishing && !activity.isDestroyed)
                        dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (!activity.isFinishing && !activity.isDestroyed)
                ToastUtil.showLoginPrompt(activity, "")
        }

        private fun onRelatedQuestionSubmit(
            dialogBinding: DialogRelatedQuestionBinding,
            activity: ContentDisplayActivity,
            dialog: BottomSheetDialog,
            it: View
        ) {
            val edtQuestion = dialogBinding.etQuestion
            val query = edtQuestion.text.toString().trim()

            val formValidator = FormValidator(activity)
            val questionErrorLength = activity.getString(R.string.error_question_length)
            // The length rule runs on the EditText first. The trimmed-empty check then guards
            // input that passes it.
            if (!formValidator.validateMinLength15(edtQuestion, questionErrorLength))
                return
            if (TextUtils.isEmpty(query)) return

            val bundle = Bundle().apply {
                putString("query", query)
                putLong("conId", activity.mContVModel.conId)
                putInt("caseAskQ", 4)
                putBoolean("isFromQuestion", true)
            }
            val intent = Intent(activity, SearchResultActivity::class.java)
            intent.putExtras(bundle)
            // The sheet is cancelled before the search screen starts, so it is not left open
            // behind it.
            dialog.cancel()
            activity.startActivity(intent)
        }

        private fun onRelatedQuestionCancel(
            dialog: BottomSheetDialog,
            dialogBinding: DialogRelatedQuestionBinding,
            it: View
        ) {
            dialog.cancel()
            dialogBinding.hintLayout.setVisibility(View.GONE)
        }

        private fun onRelatedQuestionClose(
            dialog: BottomSheetDialog,
            dialogBinding: DialogRelatedQuestionBinding,
            it: View
        ) {
            dialog.cancel()
            dialogBinding.hintLayout.setVisibility(View.GONE)
        }

        private fun onMoreOptionsClick(activity: ContentDisplayActivity, v: View) {
            // This reuses whatever click listener moreOptions has rather than duplicating its
            // logic.
            activity.binding.layoutOptions.moreOptions.performClick()
        }

        private fun onReportProblemClick(activity: ContentDisplayActivity, v: View) {
            val api = TruecallerManager.getInstance(activity)
            val user = activity.mContVModel.userCacheManager?.user
            // This is the reverse of the ask-question check. A null user goes straight to
            // reporting, and only an unverified, unregistered user is sent to Truecaller or the
            // login prompt.
            if (user != null && !user.isVerified && !user.isRegistered) {
                if (api.isUsable) {
                    api.getUserProfile(activity)
                } else {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        ToastUtil.showLoginPrompt(activity, "")
                    }
                }
                return
            }

            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_report_problem_click", null)
            activity.showReportDialog()
        }

        private fun onShareReferralClick(activity: ContentDisplayActivity, v: View) {
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_othr_share", null)
            activity.showReferralDemoDialog()
        }

        private fun onMaxLimitCancelClick(activity: ContentDisplayActivity, v: View) {
            val bundle = Bundle()
            bundle.putString("Activity", "VidViewerActivity")
            activity.mContVModel.firebaseAnalytics.logEvent("MaxLimit_popup_cancel", bundle)
            activity.finish()
        }

        private fun onAuthorClick(activity: ContentDisplayActivity, v: View) {
            if (!activity.mContVModel.contentDetails.value?.authorId.isNullOrEmpty()) {
                activity.mContVModel.firebaseAnalytics.logEvent("vidscr_other_author", null)
                NavigationUtil.openProfile(
                    activity,
                    activity.mContVModel.contentDetails.value?.authorId
                )
            }
        }

        private fun onViewMoreOptionsClick(activity: ContentDisplayActivity, v: View) {
            // Case is ignored. A null channel name fails both checks and leaves the disclaimer
            // visible.
            if (activity.mContVModel.ytChanelName?.contains("valmerix", true) == true ||
                activity.mContVModel.ytChanelName?.contains("edu", true) == true
            ) {
                activity.binding.layoutOptions.ytDisclaimer.visibility = View.GONE
            } else {
                activity.binding.layoutOptions.ytDisclaimer.visibility = View.VISIBLE
            }

            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_Options_view_more", null)
            activity.binding.layoutOptions.viewMore.visibility = View.GONE
            // The rating layout is shown between hiding "view more" and revealing the extra option
            // rows.
            activity.showRatingLayout()
            activity.binding.layoutOptions.extraOptionsTwo.visibility = View.VISIBLE
            activity.binding.layoutOptions.extraOptionsThree.visibility = View.VISIBLE
            activity.binding.layoutOptions.extraOptionsOne.visibility = View.VISIBLE
        }

        private fun onYtDisclaimerClick(activity: ContentDisplayActivity, v: View) {
            activity.mContVModel.firebaseAnalytics.logEvent(
                "VidScr_Options_YT_disclaimer_click", null)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onVideoCompleted(mp: MediaPlayer?) {
            // Only logs completion. The player argument is not used.
            Log.d("video_completed", true.toString())
        }

        private fun onTimelineClick(
            activity: ContentDisplayActivity,
            slideUpAnimation: Animation,
            v: View
        ) {
            activity.mContVModel.firebaseAnalytics.logEvent(
                "VidScr_Options_video_timeline_click", null)
            activity.binding.contentHeader.setVisibility(View.GONE)
            activity.binding.layoutOptions.root.setVisibility(View.GONE)
            activity.binding.contentFooter.setVisibility(View.GONE)
            activity.binding.contentActions.setVisibility(View.GONE)
            // The scroll resets to the top so the timeline, sliding up from there, starts in view
            // once the surrounding sections are gone.
            activity.binding.scrollView.scrollTo(0, 0)
            activity.binding.layoutTimeline.timelineContainer.setVisibility(View.VISIBLE)
            activity.binding.layoutTimeline.timelineContainer.startAnimation(slideUpAnimation)
        }

        private fun onTimelineCloseClick(activity: ContentDisplayActivity, v: View) {
            // This is the inverse of onTimelineClick: scroll is reset, and every section hidden
            // there is made visible again.
            activity.binding.scrollView.scrollTo(0, 0)
            activity.binding.contentHeader.setVisibility(View.VISIBLE)
            activity.binding.layoutOptions.root.setVisibility(View.VISIBLE)
            activity.binding.contentFooter.setVisibility(View.VISIBLE)
            activity.binding.contentActions.setVisibility(View.VISIBLE)
            activity.binding.layoutTimeline.timelineContainer.setVisibility(View.GONE)
        }

        private fun onDocLimitLearnMoreClick(activity: ContentDisplayActivity, v: View) {
            CommonUtil.setPurchaseSource(activity, "Document reading Limit")
            activity.goToPaymentScreen("Content limit popup")
            // finish() does not end this method, so the analytics event below still logs after the
            // activity is marked finishing.
            activity.finish()
            val bundle = Bundle()
            bundle.putString("Activity", "DocViewerActivity")
            activity.mContVModel.firebaseAnalytics.logEvent("MaxLimit_popup_learn_more", bundle)
        }

        private fun onUnlockAdClick(activity: ContentDisplayActivity, v: View) {
            activity.binding.unlockAdLayout.setVisibility(View.GONE)
            CommonUtil.setPurchaseSource(activity, "Content Page Unlock Ad")
            activity.mContVModel.firebaseAnalytics.logEvent(
                "VidScr_unlock_all_floating_ad_click", null)
            activity.goToPaymentScreen("Content Page Unlock Ad")
        }

        fun onViewPlansClick(activity: ContentDisplayActivity, v: View) {
            activity.goToPaymentScreen("Learnly Pricing Content Tab")
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_btm_infinity_viewplans_click", null)
        }

        private fun onUnlockOptionClick(activity: ContentDisplayActivity, v: View) {
            // The coroutine is tied to the activity lifecycle and cancelled on destroy. The
            // payment screen opens right away without waiting for it.
            activity.lifecycleScope.launch(block = UnlockContentCoroutine(activity))
            activity.goToPaymentScreen("Content Page Unlock option")
        }

        private fun onAuthorClickIfEmpty(activity: ContentDisplayActivity, v: View) {
            if (TextUtils.isEmpty(activity.mContVModel.contentDetails.value?.authorId))
                NavigationUtil.openProfile(
                    activity,
                    activity.mContVModel.contentDetails.value?.authorId
                )
        }

        private fun onLearnEarnClick(activity: ContentDisplayActivity, it: View) {
            val sharedPreferences = activity.mContVModel.defaultPreferences
            FirebaseAnalytics.getInstance(DialogUtil.appContext)
                .logEvent("Popup_LearnEarn_view", null)
            val dialogBinding = LearnAndEarnBinding.inflate(
                LayoutInflater.from(DialogUtil.appContext)
            )
            dialogBinding.tvTitle.text = "Learn & Earn together"
            dialogBinding.ivClose.visibility = View.VISIBLE

            // The coupon text is replaced only when a non-empty code is stored. Otherwise the
            // layout default stays.
            if (!sharedPreferences.getString("user_coupon_code", "").isNullOrEmpty())
                dialogBinding.tvCouponCode.text = sharedPreferences.getString("user_coupon_code", "")

            val convertedEarnMoney = sharedPreferences.getString(
                "converted_earn_emoney", ""
            )
            // With no stored amount, the share message and three step texts keep their layout
            // defaults.
            if (!convertedEarnMoney.isNullOrEmpty()) {
                val shareUrl = "Share Learnly app with your invite code and earn " +
                        "$convertedEarnMoney for every friend"
                dialogBinding.tvShareMessage.text = shareUrl
                dialogBinding.tvStepOne.text =
                    CommonUtil.fromHtml("<b>Invite your friends</b><br>to study on Learnly App")
                dialogBinding.tvStepTwo.text =
                    CommonUtil.fromHtml("<b>Friend signs up<br></b>using your<br>invite link/code")
                dialogBinding.tvStepThree.text =
                    CommonUtil.fromHtml("You both get<br><b>$convertedEarnMoney as Learnly<br>Money</b>")
            }
            val dialog = BottomSheetDialog(DialogUtil.appContext)
            dialog.setContentView(dialogBinding.root)

            dialogBinding.layoutInvite.setOnClickListener(BottomSheetClickListener(dialog, 2))
            dialogBinding.btnShare.setOnClickListener(DialogDismissShareListener(dialog, 2))
            dialogBinding.ivClose.setOnClickListener(DialogCloseListener(dialog, 0))
            // A failure in show() is printed, not thrown. Share_popup1_view is logged only when
            // show() returns normally.
            try {
                dialog.show()
                FirebaseAnalytics.getInstance(DialogUtil.appContext)
                    .logEvent("Share_popup1_view", null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Dismissal is delegated to dismissReportDetailsSheet with the same arguments.
         */
        fun onReportDetailsBottomSheetClick(h1: BottomSheetDialog, v: View) {
            dismissReportDetailsSheet(h1, v)
        }

        private fun onSaveToListAction(activity: ContentDisplayActivity, v: View) {
            val now = System.currentTimeMillis()
            // Taps within 1500 ms of the last accepted tap are ignored, so a double tap cannot
            // save and then unsave. For example, taps at 10,000 and 11,200 ms give a gap of 1,200,
            // so the second is dropped. lastClickTime starts at 0, so the first tap always passes.
            if (now - activity.lastClickTime > 1500L) {
                activity.lastClickTime = now
                if (!activity.mContVModel.isSaved) {
                    // The saved flag and icon flip before the request result is known. The UI
                    // shows the new state even if the network call later fails.
                    activity.mContVModel.isSaved = true
                    activity.mContVModel.firebaseAnalytics.logEvent("VidScr_othr_saveToMyList", null)
                    activity.binding.layoutOptions.ivSave.setImageResource(R.drawable.ic_bookmark_saved)
                    activity.binding.layoutOptions.tvSave.setText(R.string.revise_later)
                    activity.addToUserSavedList(v)
                    // API 23 and above use one preference path for the save popup, and older
                    // versions use the other.
                    if (android.os.Build.VERSION.SDK_INT >= 23)
                        activity.savedSharefPrefForPop()
                    else
                        activity.savedSharedfPrefForPopLess23()
                } else {
                    activity.mContVModel.isSaved = false
                    activity.binding.layoutOptions.tvSave.text = "Revise Later"
                    activity.binding.layoutOptions.ivSave.setImageResource(R.drawable.ic_save_to_m_list_light_mode)
                    activity.removeFromSavedList()
                }
            }
        }

        fun onSaveToListClick(activity: ContentDisplayActivity, v: View) {
            onSaveToListAction(activity, v)
        }
    }
}
