package com.valmerix.contentLearn

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import com.valmerix.activity.BaseActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.viewmodels.ContentViewModel

/**
 * A document (PDF or text) of a course, with its reading settings (extras conId, contentType,
 * click_src, bundleId, ...). Later issues fill it in.
 */
class DocViewerActivity : BaseActivity() {
    lateinit var mContVModel: ContentViewModel
    val logTag = "DocViewerActivity"
    /** The reading text size in percent (50 to 225, steps of 25). */
    var textSize: Int = 100
    /** The reading theme: 1 light, 2 dark. */
    var readingMode: Int = 1
    /** The header that collapses while reading, once the page is laid out. */
    var motionLayout: MotionLayout? = null
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /** Applies [textSize] to the document. */
    fun applyTextSize() {
    }

    /** Applies [readingMode] to the document. */
    fun applyReadingMode() {
    }

    /** Asks the server for the document's share link, then shares it (0 any app, 1 WhatsApp). */
    fun requestWebUrl(mode: Int, requestCode: Int) {
    }

    /** Opens the payment screen, recording [source]. */
    fun goToPaymentScreen(source: String) {
        val intent = Intent(this, PaymentBaseActivity::class.java)
        intent.putExtras(Bundle().apply {
            putString("source", source)
            putString("courseId", "0")
        })
        startActivity(intent)
    }

    /**
     * The report sheet's second step: the user describes the problem ([issueType] names what is
     * wrong) and it is sent as feedback with rating 0; a text report also says it is about the text.
     */
    fun showReportDetailsBottomSheet(isTextReport: Boolean, issueType: String) {
        val binding = com.valmerix.databinding.YouFoundProblemBinding.inflate(layoutInflater)
        val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(this)
        dialog.setContentView(binding.root)
        binding.titleText.text = getString(com.valmerix.R.string.please_help_us_correct_this_) + " " + issueType
        binding.cancelButton.setOnClickListener { dialog.dismiss() }
        binding.submitButton.setOnClickListener {
            val message = binding.feedbackInput.text.toString().trim()
            if (message.isEmpty()) {
                android.widget.Toast.makeText(this, "Please share your feedback", android.widget.Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val params = com.valmerix.retrofit2.CommonParams.Builder()
                .add("YOUR_API_KEY", "apiKey")
                .add(com.valmerix.util.UserCacheManager(this).getToken(), "token")
                .add((if (isTextReport) "Text problem: " else "Problem Reported: ") + issueType + ": " + message, "message")
                .add(0, "rating")
                .build()
            com.valmerix.retrofit2.RestClient.getApiService().sendFeedback(params.map).enqueue(
                object : com.valmerix.retrofit2.ResponseResolver<com.valmerix.datamodels.FeedbackResponse?>(this, true, "SendFeedback", params.toString()) {
                    override fun success(body: com.valmerix.datamodels.FeedbackResponse?) {
                        dialog.dismiss()
                    }

                    override fun onError(error: com.valmerix.retrofit2.APIError) {
                        error.logError()
                    }
                })
        }
        if (!isFinishing && !isDestroyed) dialog.show()
    }

    /** Sends the user's rating comment for the document. */
    fun apiCallForRating(field: EditText, comment: String, fromPlayStore: Boolean) {
    }
}
