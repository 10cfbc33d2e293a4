package com.valmerix.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.MediaController
import androidx.annotation.Keep
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.DialogUtil
import dagger.hilt.android.AndroidEntryPoint

@Keep
@AndroidEntryPoint
class ContentDisplayActivity : BaseActivity(), ActivityCallbacks.ActivityCallbackListener {
    var isUpdate = false
    lateinit var tag: String
        private set

    private var baseCourseID: String? = null
    private var catIdViewing: String? = null

    /**
     * Extras for PaymentBaseActivity. "id" is only added when did is non-empty, sent as "did="
     * plus the value, so a did of 42 gives "did=42".
     */
    private fun goToPaymentScreen(source: String?, loader: String?) {
        Log.e("uuuuu", "__" + mContVModel.isInfinity + "___" + baseCourseID)
        val bundle = Bundle()
        bundle.putString("courseId", baseCourseID)
        bundle.putString("source", source)
        bundle.putString("loader", loader)
        if (!TextUtils.isEmpty(mContVModel.contentDetails.value?.did)) {
            bundle.putString("id", "did=" + mContVModel.contentDetails.value?.did)
        }
        bundle.putInt("bundleId", mContVModel.currentBundleId)
        bundle.putBoolean("isInfinity", mContVModel.isInfinity)
        bundle.putString("catId", catIdViewing)
        val intent = Intent(this, PaymentBaseActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun normalVideoSetup() {}

    /**
     * Parses the URI on a worker thread, then hands off through publishProgress so the VideoView
     * is only touched on the UI thread.
     */
    internal inner class VideoSetupTask : AsyncTask<String, Uri, Any?>() {
        val mediaController: MediaController = MediaController(this@ContentDisplayActivity)
        override fun onPreExecute() {
            Log.e(tag, "started video")
            binding.m.visibility = View.VISIBLE
        }

        /**
         * Called after [.publishProgress] is invoked
         * on the UI thread.
         * This method won't be invoked if the task was cancelled.
         *
         * @param values The values indicating progress.
         * @see .publishProgress
         * @see .doInBackground
         */
        override fun onProgressUpdate(vararg values: Uri) {
            try {
                Log.e(tag, "started onProgressUpdate" + mContVModel.contentDetails.value?.videoUrl)
                binding.h.setVideoURI(Uri.parse(mContVModel.contentDetails.value?.videoUrl))
                mediaController.setAnchorView(binding.h)
                binding.h.setMediaController(mediaController)
                binding.h.requestFocus()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(tag, "started bck" + e.printStackTrace())
            }
            // These listeners are set outside the try, so they are attached even when setting the
            // URI throws.
            binding.h.setOnPreparedListener(VideoPreparedListener(this@ContentDisplayActivity, this))
            binding.h.setOnCompletionListener(VideoCompletionListener())
            binding.h.setOnErrorListener(PlayerErrorListener(this@ContentDisplayActivity))
        }

        override fun doInBackground(vararg params: String): Any? {
            try {
                Log.e(tag, "started doInBackground")
                // An empty params array throws here, is caught, and no progress is published.
                publishProgress(Uri.parse(params[0]))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

    // Methods called from the web player's JavaScript.
    internal inner class JavaScriptBridge(mContext: Context) {
        @JavascriptInterface
        fun CurrentTime(currentTime: Int): Int {
            // Bridge calls arrive off the main thread, hence postValue rather than setValue.
            mContVModel.playerCurrentTime?.postValue(currentTime.toLong())
            // A pending seek target goes in seekTime for the page to read through SeekTime(). The
            // target is scrollPosition when isUpdate is set, otherwise resumeTime.
            if (isUpdate) {
                if ((mContVModel.contentDetails.value?.resumeTime == null || mContVModel.contentDetails.value?.resumeTime != 0) && currentTime < mContVModel.scrollPosition) {
                    val resumeTime = mContVModel.scrollPosition
                    mContVModel.seekTime = resumeTime
                    mContVModel.seekTime = resumeTime
                }
            } else if ((mContVModel.contentDetails.value?.resumeTime == null || mContVModel.contentDetails.value?.resumeTime != 0) && currentTime < mContVModel.contentDetails.value?.resumeTime!!) {
                mContVModel.seekTime = mContVModel.contentDetails.value?.resumeTime!!
            }
            // At or past the duration, the notification check runs and the player is sent back to
            // resumeTime.
            if ((mContVModel.contentDetails.value?.duration == null || mContVModel.contentDetails.value?.duration != 0) && currentTime >= mContVModel.contentDetails.value?.duration!!) {
                notificationCheck()
                mContVModel.seekTime = mContVModel.contentDetails.value?.resumeTime!!
            }
            val bottomSheetD = DialogUtil.bottomSheet
            val dialogShowing = bottomSheetD != null && bottomSheetD.isShowing
            // -1 means no pending seek. The target is cleared once the player reports reaching it.
            if (currentTime == mContVModel.seekTime) {
                mContVModel.seekTime = -1
            }
            // Questions show only when their time equals the current second exactly, and only
            // while no bottom sheet is open.
            if (mContVModel.qFlag == 0 && !dialogShowing) {
                for (a in mContVModel.contentDetails.value?.questions?.indices!!) {
                    if (mContVModel.contentDetails.value?.questions?.get(a) != null) {
                        if (currentTime == mContVModel.contentDetails.value?.questions?.get(a)?.time) {
                            showQuestion(mContVModel.contentDetails.value?.questions?.get(a))
                        }
                    }
                }
            } else {
                if (!dialogShowing && mContVModel.isDismissedSent) {
                    mContVModel.qFlag = 0
                }
            }
            // qFlag goes back to 0 only on a call after one that saw qFlag == 2 and the dialog
            // closed.
            mContVModel.isDismissedSent = mContVModel.qFlag == 2
            return mContVModel.qFlag
        }

        @JavascriptInterface
        fun SeekTime(): Int {
            // The restore position is used once. After the page is given it, scrollPosition
            // becomes -1.
            if (mContVModel.seekTime == mContVModel.scrollPosition) mContVModel.scrollPosition =
                -1
            return mContVModel.seekTime
        }


        @JavascriptInterface
        fun isBackPressed() :Boolean{
            return mContVModel.isBackPressedFromWvYoutube
        }

        @JavascriptInterface
        fun exitScreen() {
            mContVModel.isFullScreen = false
            mContVModel.isBackPressedFromWvYoutube = false
            Log.e("eeee web", "exit full called")
            exitFullScreenMode()
        }

        @JavascriptInterface
        fun fullScreen():String {
            mContVModel.isFullScreen = true
            Log.e("eeee web", "enterrr full called")
            enterFullScreenMode()
            return "hello"
        }
    }
}
