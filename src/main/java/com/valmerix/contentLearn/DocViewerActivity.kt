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

    /** Sends the user's rating comment for the document. */
    fun apiCallForRating(field: EditText, comment: String, fromPlayStore: Boolean) {
    }
}
