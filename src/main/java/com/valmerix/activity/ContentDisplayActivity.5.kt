package com.valmerix.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.annotation.Keep
import com.valmerix.Course.CourseActivity
import com.valmerix.IdRes
import com.valmerix.StringRes
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.databinding.BottomPdfFeedbackBinding
import com.valmerix.datamodels.Question
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity(), ActivityCallbacks.ActivityCallbackListener {

    private var sourceType = 0
    private var feedbackShownCount = 0

    private val showRatingDialog = Runnable {
        // This runs 90 or 180 seconds after posting. The guard keeps it from touching views of an
        // activity that has finished.
        if (isFinishing || isDestroyed) return@Runnable
        binding.contentLayout.ratingLayout.root.visibility = View.VISIBLE
    }

    private fun onFeedbackSubmitClick(it: View) {
        // The length check uses the untrimmed text, so 13 spaces pass it. The text sent is
        // trimmed.
        if (binding.contentLayout.ratingLayout.etComment.text.toString().length > 12) {
            binding.contentLayout.ratingLayout.root.visibility = View.GONE
            apiCallForRating(
                binding.contentLayout.ratingLayout.etComment,
                binding.contentLayout.ratingLayout.etComment.text.toString().trim { it <= ' ' },
                false
            )
            binding.contentLayout.ratingLayout.llComment.visibility = View.GONE
            CommonUtil.hideKeyboard(this, binding.contentLayout.ratingLayout.root)
        } else Toast.makeText(this, "Please give some feedback", Toast.LENGTH_SHORT).show()
    }

    private fun onRatingOptionSelected(group: RadioGroup?, checkedId: Int) {
        if (checkedId == IdRes.rbPoor) {
            mContVModel.contentRating = 1
            binding.contentLayout.ratingLayout.rgRating.visibility = View.GONE
            binding.contentLayout.ratingLayout.llComment.visibility = View.VISIBLE
            binding.contentLayout.ratingLayout.etComment.requestFocus()
        } else if (checkedId == IdRes.rbAverage) {
            mContVModel.contentRating = 3
            binding.contentLayout.ratingLayout.rgRating.visibility = View.GONE
            binding.contentLayout.ratingLayout.llComment.visibility = View.VISIBLE
            binding.contentLayout.ratingLayout.etComment.requestFocus()
        } else if (checkedId == IdRes.rbExcellent) {
            try {
                binding.contentLayout.ratingLayout.llComment.visibility = View.GONE
                mContVModel.contentRating = 5
                // rating_count is read here but never changed in this class.
                val ratingCount = mContVModel.defaultPreferences.getInt("rating_count", 0)
                // The Play Store prompt is offered only while the stored rating_count is 0 or 1.
                // From 2 upward the share panel is shown instead.
                if (ratingCount < 2) {
                    CommonUtil.showPlayStoreRating(this, mContVModel.defaultPreferences)
                    binding.contentLayout.ratingLayout.llRating.visibility = View.GONE
                    binding.contentLayout.ratingLayout.playStoreRating.tvRateNow.setOnClickListener { onPlayStoreRatingClick(it) }
                    binding.contentLayout.ratingLayout.playStoreRating.tvNotNow.setOnClickListener { onPlayStoreDismissClick(it) }

                    val bundle = Bundle()
                    bundle.putString("Screen_Name", "Document Screen")
                    mContVModel.firebaseAnalytics.logEvent("PlayStore_Rating_Shown", bundle)
                } else {
                    binding.contentLayout.ratingLayout.llRating.visibility = View.GONE
                    mContVModel.firebaseAnalytics.logEvent("VidScr_share_after_rating", null)
                    binding.contentLayout.ratingLayout.shareLayout.llShare.visibility = View.VISIBLE
                    binding.contentLayout.ratingLayout.shareLayout.tvShare.text = getString(StringRes.share)
                    binding.contentLayout.ratingLayout.shareLayout.tvMessage.text =
                        getString(StringRes.thank_you_for_valuable_feedback)
                    binding.contentLayout.ratingLayout.shareLayout.ivShare.visibility = View.VISIBLE
                    binding.contentLayout.ratingLayout.shareLayout.tvShare.setOnClickListener { onDeepLinkClick(it) }
                    binding.contentLayout.ratingLayout.shareLayout.tvNotNow.setOnClickListener { onShareDismissClick(it) }
                }
                // An excellent rating is sent with an empty comment on both branches, since no
                // comment box is shown for it.
                apiCallForRating(binding.contentLayout.ratingLayout.etComment, "", false)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun onPlayStoreRatingClick(it: View) {
        val playRating = mContVModel.defaultPreferences.getInt("play_store_rating", 0)
        // The flag is written with commit(), which writes synchronously, before the app goes to
        // the Play Store. Only the first tap ever opens the store; later taps just hide the panel.
        if (playRating == 0) {
            mContVModel.defaultPreferences.edit().putInt("play_store_rating", 1).commit()
            CommonUtil.openPlayStore(this)
        }
        binding.contentLayout.ratingLayout.playStoreRating.llRateUs.visibility = View.GONE
    }

    private fun onPlayStoreDismissClick(it: View) {
        binding.contentLayout.ratingLayout.playStoreRating.llRateUs.visibility = View.GONE
    }

    private fun onDeepLinkClick(it: View) {
        binding.contentLayout.ratingLayout.shareLayout.llShare.visibility = View.GONE
        apiCallForDeepLink(0, 49, 1)
    }

    private fun onShareDismissClick(it: View) {
        binding.contentLayout.ratingLayout.shareLayout.llShare.visibility = View.GONE
    }

    private fun onViewAllClick(it: View) {
        mContVModel.firebaseAnalytics.logEvent("VidScr_view_all_click", null)
        if (sourceType == 2) {
            finish()
        } else {
            val bundle = Bundle()
            bundle.putString("courseId", mContVModel.directCourseId)
            bundle.putString(
                "baseCourseId",
                if (mContVModel.contentDetails.value?.extraDetails != null) null else null
            )
            val courseIntent = Intent(this, CourseActivity::class.java)
            courseIntent.putExtras(bundle)
            startActivity(courseIntent)
        }
    }

    private fun shareWithScreenshot(type: Int, contentLink: String, imageUri: Uri?) {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        when (type) {
            // Types 1 and 2 restrict the intent to one app's package. Any other type leaves every
            // matching app in the chooser.
            1 -> sharingIntent.setPackage("com.whatsapp")
            2 -> sharingIntent.setPackage("com.facebook.katana")
            else -> {}
        }
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Check out this Document: $contentLink")
        sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        sharingIntent.type = "text/plain"
        // Lets the receiving app read imageUri when it is a content Uri.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(sharingIntent, "Share using...."))
    }

    private fun showFeedbackBottomSheetDialog() {
        var feedbackBottomSheetDialog: BottomSheetDialog? = null

        // This read, increment and write counts every call to this method across launches. A
        // missing key starts at 0, so the first call stores 1.
        feedbackShownCount = mContVModel.defaultPreferences.getInt("feedback_pdf_show_count", 0)
        if (feedbackShownCount == 0) {
            feedbackShownCount = 0
        }

        feedbackShownCount++
        mContVModel.defaultPreferences.edit().putInt("feedback_pdf_show_count", feedbackShownCount).apply()

        if (feedbackBottomSheetDialog != null && feedbackBottomSheetDialog.isShowing) {
            feedbackBottomSheetDialog.dismiss()
        } else {
            feedbackBottomSheetDialog = BottomSheetDialog(this)
        }

        val bottomSheetDialog1 = feedbackBottomSheetDialog!!
        val binding = BottomPdfFeedbackBinding.inflate(layoutInflater)
        bottomSheetDialog1.setContentView(binding.root)

        binding.rgRating.setOnCheckedChangeListener { group, checkedId ->
            val rbPoor = IdRes.rbPoor
            when (checkedId) {
                rbPoor -> {
                    mContVModel.contentRating = 1
                    binding.rgRating.visibility = View.GONE
                    binding.llComment.visibility = View.VISIBLE
                    binding.etComment.requestFocus()
                }
                IdRes.rbAverage -> {
                    mContVModel.contentRating = 3
                    binding.rgRating.visibility = View.GONE
                    binding.llComment.visibility = View.VISIBLE
                    binding.etComment.requestFocus()
                }
                IdRes.rbExcellent -> {
                    binding.llComment.visibility = View.GONE
                    mContVModel.contentRating = 5
                    val ratingCount = mContVModel.defaultPreferences.getInt("rating_count", 0)
                    if (ratingCount < 2) {
                        CommonUtil.showPlayStoreRating(this@ContentDisplayActivity, mContVModel.defaultPreferences)

                        val bundle = Bundle()
                        bundle.putString("Screen_Name", "Video Screen")
                        mContVModel.firebaseAnalytics.logEvent("PlayStore_Rating_Shown", bundle)
                        binding.rgRating.visibility = View.GONE
                    } else {
                        Toast.makeText(
                            this@ContentDisplayActivity,
                            StringRes.feedback_success_message,
                            Toast.LENGTH_LONG
                        ).show()
                        binding.llPlayStore.visibility = View.GONE
                        mContVModel.firebaseAnalytics.logEvent("VidScr_share_after_rating", null)
                    }
                    apiCallForRating(binding.etComment, "", false)
                    cacheRatingForContent()
                }
            }
        }

        binding.btnSubmit.setOnClickListener {
            bottomSheetDialog1.dismiss()
            binding.llComment.visibility = View.GONE
            binding.llPlayStore.visibility = View.GONE
            // The bottom-sheet comment is sent with no minimum length, unlike the inline rating
            // layout.
            apiCallForRating(binding.etComment, binding.etComment.text.toString().trim(), false)
            binding.rgRating.visibility = View.VISIBLE
            binding.llComment.visibility = View.GONE
            CommonUtil.hideKeyboard(this, binding.llPlayStore)
        }

        binding.playStoreRating.tvNotNow.setOnClickListener { onBottomSheetDismissClick(bottomSheetDialog1, it) }
        binding.playStoreRating.tvRateNow.setOnClickListener { onRatingLaterClick(binding, bottomSheetDialog1, it) }
        // Order matters here. setCanceledOnTouchOutside(true) also turns cancelable back on, so
        // both back press and an outside touch dismiss the sheet.
        bottomSheetDialog1.setCancelable(false)
        bottomSheetDialog1.setCanceledOnTouchOutside(true)
        try {
            // Showing a dialog on a finishing or destroyed activity throws, so it is skipped then.
            // Any other failure from show() is caught below.
            if (!isFinishing && !isDestroyed) {
                bottomSheetDialog1.show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun onBottomSheetDismissClick(
        feedbackBottomSheetDialog: BottomSheetDialog,
        v: View
    ) {
        feedbackBottomSheetDialog.dismiss()
    }

    private fun onRatingLaterClick(
        binding: BottomPdfFeedbackBinding,
        feedbackBottomSheetDialog: BottomSheetDialog,
        it: View
    ) {
        // play_store_rating 0 opens the store once. After that, the in-app prompt is offered only
        // while rating_count is below 2.
        val playRating = mContVModel.defaultPreferences.getInt("play_store_rating", 0)
        if (playRating == 0) {
            mContVModel.defaultPreferences.edit().putInt("play_store_rating", 1).commit()
            CommonUtil.openPlayStore(this@ContentDisplayActivity)
        } else {
            val ratingCount = mContVModel.defaultPreferences.getInt("rating_count", 0)
            if (ratingCount < 2) {
                CommonUtil.showPlayStoreRating(
                    this@ContentDisplayActivity,
                    mContVModel.defaultPreferences
                )
            }
        }
        binding.llPlayStore.visibility = View.GONE
        val bundle = Bundle()
        bundle.putString("Screen_Name", "Document Screen")
        mContVModel.firebaseAnalytics.logEvent("PlayStore_Rating_Given", bundle)
        feedbackBottomSheetDialog.dismiss()
    }

    fun showFeedbackCountDown(content: ContentDetails?) {
        if (content == null) return
        Log.e("Rating++", "null")
        if (TextUtils.isEmpty(null) || null.equals("NL", ignoreCase = true) || null.equals("0", ignoreCase = true)) {
            // PDF-type content waits longer before the rating prompt
            val delay =
                if (TextUtils.isEmpty(content.contentType) || !content.contentType.equals("p", ignoreCase = true))
                    // The delay is 90 s for an empty contentType or any type other than "p",
                    // compared case-insensitively. For "p" it is 180 s.
                    90000L
                else
                    180000L
            Handler(Looper.getMainLooper()).postDelayed(showRatingDialog, delay)
        } else {
            binding.contentLayout.ratingLayout.root.visibility = View.GONE
        }
    }

    fun showLimitReachedScreen(content: ContentDetails?) {
        val isSubs = mContVModel.isActiveSubscriptionOfCourseID.value
        Log.e(
            "eeeeeee",
            "__" + mContVModel.defaultPreferences.getInt(
                "doc_video_viewed",
                0
            ) + "___" + isSubs.toString() + ""
        )
        Log.e(
            "eeeeee",
            "___" + mContVModel.defaultPreferences.getString("doc_video_view_date", "") + ""
        )

        // Only an explicit false is counted against the daily limit. A null subscription state
        // falls through to the else branch and shows the content uncounted.
        if (isSubs == false) {
            mContVModel.docVideoViewCount =
                mContVModel.defaultPreferences.getInt("doc_video_viewed", 0)
            mContVModel.apply {
                docVideoViewCount++
            }
            mContVModel.defaultPreferences.edit()
                .putInt("doc_video_viewed", mContVModel.docVideoViewCount).apply()

            val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            val cal = Calendar.getInstance()
            cal.timeInMillis = System.currentTimeMillis()
            val todayDate = sdf.format(cal.time)
            // Defaults to today, so the first ever run gives a difference of 0 and stores today's
            // date.
            val prevDate = mContVModel.defaultPreferences.getString("doc_video_view_date", todayDate)

            try {
                val date1 = sdf.parse(prevDate)
                val date2 = sdf.parse(todayDate)
                val difference = date2!!.time - date1!!.time
                // Both dates are parsed from a day-only "MM/dd/yyyy" format, so the difference is
                // whole days. The same day gives 0, and a stored date one day back gives 86400000,
                // which takes the reset branch. A stored date later than today gives a negative
                // value and keeps counting.
                if (difference < 86400000L) {
                    if (difference == 0L) {
                        mContVModel.defaultPreferences.edit().putString("doc_video_view_date", todayDate).apply()
                    }

                    // The count already includes this view, so views 1 to 19 of a day are shown
                    // and the 20th and later are blocked.
                    if (mContVModel.docVideoViewCount < 20) {
                        Log.e("eeeeeee", "__allowed")
                        todoForContent(content)
                        mContVModel.defaultPreferences.edit()
                            .putInt("special_offer_iteration_content", mContVModel.defaultPreferences.getInt("special_offer_iteration_content", 0) + 1).apply()
                        CommonUtil.checkSpecialOffer(1, this)
                    } else {
                        Log.e("eeeeeee", "__blocked")
                        // clearWebAndShowLimit touches views, so it is posted to the UI thread.
                        runOnUiThread { clearWebAndShowLimit() }
                        val bundle = Bundle()
                        bundle.putString("Activity", "VidViewerActivity")
                        mContVModel.firebaseAnalytics.logEvent("MaxLimit_popup_view", bundle)
                    }
                } else {
                    mContVModel.docVideoViewCount = 0
                    mContVModel.defaultPreferences.edit().putString("doc_video_view_date", todayDate).apply()
                    mContVModel.defaultPreferences.edit().putInt("doc_video_viewed", mContVModel.docVideoViewCount).apply()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            todoForContent(content)
        }
    }

    private fun clearWebAndShowLimit() {
        // Loading an empty URL and then clearing history removes the blocked page and its
        // back-stack entries before the limit dialog appears.
        binding.webView.loadUrl("")
        binding.webView.clearHistory()
        dialogLimitiexceeed()
    }

    private fun onQuestionReady(question: Question) {
        try {
            if (!isFinishing && !isDestroyed) {
                // qFlag is 1 while the test dialog is open and is set to 2 only from the dialog's
                // button callback.
                mContVModel.qFlag = 1
                DialogUtil.showAttemptTestDialog(
                    question
                ) { _, _ ->
                    mContVModel.qFlag = 2
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
