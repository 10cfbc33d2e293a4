package com.valmerix.activity

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.valmerix.R
import com.valmerix.StringRes
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.databinding.ActivityContentDisplayBinding
import com.valmerix.databinding.DialogLimitBinding
import com.valmerix.databinding.ReportProblemBinding
import com.valmerix.databinding.ShareAndRankBinding
import com.valmerix.databinding.YouFoundProblemBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import retrofit2.Call

@AndroidEntryPoint
@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity(), ActivityCallbacks.ActivityCallbackListener {

    var catIdViewing: String? = null
    var chapterId: String? = null
    lateinit var binding: ActivityContentDisplayBinding
    lateinit var alertDialog: AlertDialog
    private var tag = ""

    private var isFullScreen = false
    var chapterTestSize: Int? = null
    var chapterName: String? = null
    var baseCourseID : String?= null

    private lateinit var requestNotificationPermissionLauncher : ActivityResultLauncher<String>

    /**
     * Bottom sheet that collects a free-text problem report. isTextReport chooses between the
     * rating call and a direct feedback request with rating 0.
     */
    private fun showReportDetailsBottomSheet(isTextReport: Boolean, issueType: String) {
        val binding = YouFoundProblemBinding.inflate(layoutInflater)

        val dialog = BottomSheetDialog(this)
        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(binding.root)
        // Order matters here: setCanceledOnTouchOutside(true) called after setCancelable(false)
        // turns cancelability back on, so the sheet still closes on outside touch and back press.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        // Showing a dialog on a finishing or destroyed activity fails with a window token error,
        // so show() is guarded.
        if (!isFinishing && !isDestroyed) {
            dialog.show()
        }

        if (issueType == "App") {
            binding.titleText.text = getString(StringRes.please_help_us_to_improve_app)
        } else {
            binding.titleText.text = getString(StringRes.please_help_us_correct_this_) + " " + issueType
        }

        binding.submitButton.setOnClickListener {
            val message = binding.feedbackInput.text.toString().trim()

            // A message that is empty or only whitespace is rejected with a toast, and the sheet
            // stays open.
            if (message.trim { it <= ' ' }.isEmpty()) {
                Toast.makeText(
                    this,
                    "Please share your feedback",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Only the non-text path dismisses the sheet before sending. The text path hands
                // the open sheet to FeedbackCallback with the message and the request parameters.
                if (!isTextReport) {
                    if (!isFinishing && !isDestroyed) {
                        dialog.dismiss()
                    }
                    apiCallForRating(binding.feedbackInput, "Problem Reported: $message",true)
                } else {
                    // CommonParams.Builder.add takes the value first and the key second.
                    val paramObject = CommonParams.Builder()
                    paramObject.add("YOUR_API_KEY", "apiKey")
                    paramObject.add(mContVModel.userCacheManager?.token, "token")
                    paramObject.add("Problem Reported: $message", "message")
                    paramObject.add(0, "rating")
                    val commonParams = CommonParams(paramObject)
                    val call: Call<FeedbackResponse?> =
                        RestClient.getInstance().sendFeedback(commonParams.map)
                    call.enqueue(
                        FeedbackCallback(
                            this,
                            dialog, message, commonParams.toString()
                        )
                    )
                }
            }
        }
        binding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }

    }

    /**
     * First report step: picking Video or Text closes this sheet and opens the detail sheet with
     * that option's label as issueType.
     */
    private fun showReportDialog() {
        val bindingSheet = ReportProblemBinding.inflate(layoutInflater)

        val dialog = BottomSheetDialog(this)
        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(bindingSheet.root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        try {
            if (!isFinishing && !isDestroyed) {
                mContVModel.firebaseAnalytics.logEvent("Share_popup1_view", null)
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        bindingSheet.videoOption.text = "Video"
        bindingSheet.videoOption.setOnClickListener {
            dialog.dismiss()
            showReportDetailsBottomSheet(
                issueType = bindingSheet.videoOption.text.toString(),
                isTextReport = false
            )
        }

        bindingSheet.textOption.setOnClickListener {
            dialog.dismiss()
            showReportDetailsBottomSheet(
                issueType = bindingSheet.textOption.text.toString(),
                isTextReport = true
            )
        }

    }

    /**
     * Builds and shows the share popup. It also advances the stored share-text index, so each call
     * changes the next popup's text.
     */
    private fun showShareDialog() {
        // Inflate custom layout for the dialog
        val bindingClock = ShareAndRankBinding.inflate(layoutInflater)

        val courseShareMessage = resources.getStringArray(R.array.course_share_text)
        val courseShareTextIndex = mContVModel.defaultPreferences.getInt("course_share_index", 0)
        val courseShareText = courseShareMessage[courseShareTextIndex]

        // An empty value means no converted amount is stored, and the fixed ₹50 text is used
        // instead.
        val convertedText = mContVModel.defaultPreferences.getString("converted_earn_emoney", "")!!
        if (!TextUtils.isEmpty(convertedText)) {
            bindingClock.secondText.text = String.format(
                courseShareText + " and Earn %s\nValmeRix Money when a friend joins",
                convertedText
            )
        } else {
            bindingClock.secondText.text = "$courseShareText and Earn ₹50\nValmeRix Money when a friend joins"
        }

        // The share text index advances on every display and wraps to 0 after the last entry. With
        // three texts the index goes 0, 1, 2, 0, so consecutive popups rotate through the array.
        if (courseShareTextIndex == courseShareMessage.size - 1) {
            mContVModel.defaultPreferences.edit().putInt("course_share_index", 0).apply()
        } else {
            mContVModel.defaultPreferences.edit().putInt("course_share_index", courseShareTextIndex + 1).apply()
        }

        bindingClock.firstText.setOnClickListener { alertDialog.dismiss() }
        bindingClock.thirdText.setOnClickListener {
            alertDialog.dismiss()
            CommonUtil.trackShare(this, "Content Screen Normal Share")
            mContVModel.firebaseAnalytics.logEvent("Share_popup2_share", null)
            // When no deep link is stored yet, one is requested first. Otherwise the screenshot is
            // shared with the stored link. The first argument is 0 for normal share and 1 for
            // WhatsApp.
            if (TextUtils.isEmpty(mContVModel.deepLinkCal)) {
                apiCallForDeepLink(0, 12, 1)
            } else {
                takeAndShareScreenshot(0, mContVModel.deepLinkCal!!)
            }
        }
        bindingClock.iconImage.setOnClickListener {
            alertDialog.dismiss()
            CommonUtil.trackShare(this, "Content Screen WhatsApp Share")
            mContVModel.firebaseAnalytics.logEvent("Share_popup2_whatsapp", null)
            if (TextUtils.isEmpty(mContVModel.deepLinkCal)) {
                apiCallForDeepLink(1, 12, 1)
            } else {
                takeAndShareScreenshot(1, mContVModel.deepLinkCal!!)
            }
        }

        // Created after the click listeners above, which also use alertDialog. They only run once
        // the dialog is shown, so it is always assigned by then.
        alertDialog = AlertDialog.Builder(this)
            .setView(bindingClock.rootView)
            .setCancelable(true)
            .create()

        try {
            if (!isFinishing && !isDestroyed) {
                alertDialog.show()
                mContVModel.firebaseAnalytics.logEvent("Share_popup2_view", null)
                alertDialog.window?.let {
                    val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
                    val insetDrawable = InsetDrawable(backgroundDrawable, 20)
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Adds the current conId to the stored set of rated content.
     */
    fun cacheRatingForContent() {
        // Copy the stored set: the instance returned by SharedPreferences must not be modified
        val contentRatedList =
            HashSet(mContVModel.defaultPreferences.getStringSet("content_rated_list", HashSet<String>())!!)
        // The set ignores a conId that is already present, so re-rating the same content stores it
        // once.
        contentRatedList.add(mContVModel.conId.toString())
        mContVModel.defaultPreferences.edit()
            .putStringSet("content_rated_list", contentRatedList).apply()
        Log.e("rated", "--$contentRatedList")
    }

    fun checkNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Older versions open this
        // app's notification settings screen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
        }
    }

    /**
     * Non-cancelable popup shown when the content limit is reached. isFinishing is checked again
     * together with isDestroyed before show().
     */
    fun dialogLimitiexceeed() {
        if (!isFinishing) {
            val builder: androidx.appcompat.app.AlertDialog.Builder =
                androidx.appcompat.app.AlertDialog.Builder(this@ContentDisplayActivity)
            val inflater =
                this@ContentDisplayActivity.layoutInflater
            val binding: DialogLimitBinding = DialogLimitBinding.inflate(inflater)
            binding.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            val tilteNew: String = getString(StringRes.maximum_content_limit_reached)
            binding.titleText.setText(tilteNew)
            binding.messageText.setText(getString(StringRes.content_limit_message))
            binding.upgradeButton.setText("Upgrade  to Infinity")
            binding.upgradeButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })
            builder.setView(binding.contentLayout)
            builder.setCancelable(false)

            val dialog: Dialog = builder.create()
            try {
                if (!isFinishing && !isDestroyed) {
                    dialog.show()
                    if (dialog.window != null) {
                        val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
                        val insetDrawable = InsetDrawable(
                            backgroundDrawable,
                            20
                        )
                        // The inset is 20 px on each side, so the dialog keeps a transparent
                        // margin around its layout.
                        dialog.window!!
                            .setBackgroundDrawable(insetDrawable)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun enterFullScreenMode() {
        // The flag is set before the UI work is posted. runOnUiThread runs the block immediately
        // when already on the main thread.
        isFullScreen = true
        Log.e(tag, "enterFullScreenMode")
        runOnUiThread(Runnable { applyFullScreenMode(this@ContentDisplayActivity) })
    }

    fun exitFullScreenMode() {
        runOnUiThread(Runnable { applyExitFullScreenMode(this@ContentDisplayActivity) })
    }

    /**
     * Returns at once without waiting for the request. lifecycleScope cancels the launched block
     * if the activity is destroyed first.
     */
    suspend fun getContenExtatDetails() {
            lifecycleScope.launch {
                val commonParams: CommonParams.Builder = CommonParams.Builder()
                commonParams.add("YOUR_API_KEY","apiKey")
                commonParams.add(mContVModel.conId,"conId")
                commonParams.add(mContVModel.guid,"guidWithType")
                commonParams.add(false,"forceOpen")
                commonParams.add(mContVModel.userCacheManager?.token,"token")
                val params = CommonParams(commonParams).map
                Log.e("eeeeee" , "__"+params.keys)
                mContVModel.getContentOtherDetail(params)
            }
    }

}
