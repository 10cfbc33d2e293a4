/*
 * A Runnable that runs one of several unrelated deferred actions, selected by kind. It holds two
 * untyped arguments that each branch casts to its own expected types. Callers must therefore pair
 * each kind with the matching argument types and order. The actions include dismissing a dialog,
 * loading pages in web views, updating gift state, writing a bitmap to a file and finishing a
 * scheduled job.
 */
package com.valmerix.Course

import android.app.job.JobParameters
import android.graphics.Bitmap
import com.valmerix.activity.FiloActivityWebView
import com.valmerix.activity.SubCourseActivity__
import com.valmerix.activity.SubCourseGiftListener
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.datamodels.GiftInfo
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.payu.custombrowser.Bank
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException

class DeferredActionRunnable(
    val kind: Int,
    val first: Any,
    val second: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val bottomSheetConfirmDialog = first as BottomSheetDialog
                val activity = second as CourseActivity
                // The dialog is dismissed only while it is showing and the activity is neither
                // finishing nor destroyed.
                if (bottomSheetConfirmDialog.isShowing) {
                    if (!activity.isFinishing) {
                        if (!activity.isDestroyed) {
                            bottomSheetConfirmDialog.dismiss()
                        }
                    }
                }
            }
            1 -> {
                val partnerToken = first as String
                val filoActivityWebView = second as FiloActivityWebView
                // The partner token is placed unescaped into the query string of the page that is
                // loaded.
                filoActivityWebView.webView!!.loadUrl("https://partner.staging.student.askfilo.com/sdk/app?partnerToken=${partnerToken}&partnerId=YOUR_PARTNER_ID&questionText=")
            }
            2 -> {
                val listener = first as SubCourseGiftListener
                val item = second as GiftInfo
                val giftAvailable = item.isGiftAvailable()
                val giftClaimed = item.isGiftClaimed()
                // The gift flags are read from the item when the runnable runs, not when it was
                // created.
                SubCourseActivity__.updateGiftState(listener.subCourseActivity, giftAvailable, giftClaimed)
            }
            3 -> {
                val highlightColorString = first as Ref.ObjectRef<String>
                val docViewerActivity = second as DocViewerActivity
                // The colour is written back through the shared Ref, so the caller that holds the
                // same Ref sees the transparent value afterwards.
                highlightColorString.element = "#00000000"
                var jsonArray: JSONArray? = null
                // If catId is not a JSON array, the exception is printed and jsonArray stays null.
                // The string concatenation below then passes the word null to the JavaScript
                // function.
                try {
                    jsonArray = JSONArray(docViewerActivity.catId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                docViewerActivity.binding?.webView!!.loadUrl("javascript:unhightLightR(" + jsonArray + ", '" + highlightColorString.element + "')")
            }
            4 -> {
                val imageFile = first as File
                val finalScreenBitmap = second as Bitmap
                // The bitmap is written as JPEG at quality 80. use closes the stream even if
                // compress throws, and any failure, including opening the file, is only printed.
                try {
                    val out = FileOutputStream(imageFile)
                    out.use {
                        finalScreenBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                        out.flush()
                        out.close()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            5 -> {
                val service = first as JobInfoSchedulerService
                val params = second as JobParameters
                // Passing false to jobFinished tells the scheduler the job does not need to be
                // rescheduled.
                service.jobFinished(params, false)
            }
            6 -> {
                val bank = first as Bank
                val value = second as String
                Bank.D(bank, value)
            }
            else -> {
                val manager = first as com.payu.payuanalytics.analytics.manager.b
                val msg = second as String
                manager.e(msg)
                manager.d()
            }
        }
    }
}
