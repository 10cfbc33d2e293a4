/*
 * WebViewClient for DocViewerActivity's document view that keeps the WebView from following links
 * and, when a page finishes, swaps the loading views for pdfWebView. If pdfWebView reports zero
 * content height, it loads the content details' docUrl through DocViewerActivity.buildContentUrl.
 * In every case it then starts the feedback countdown with the current content details.
 */
package com.valmerix.contentLearn

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class ContentWebViewClient(private val activity: DocViewerActivity) : WebViewClient() {

    /**
     * Returning true cancels the navigation in the WebView; the String overload serves older API
     * levels, and the request overload serves N and later.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return true
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Log.e(activity.logTag, "wvpdfcontetn  page started__$url")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Log.e(activity.logTag, "wvpdfcontetn  page finishedd__$url")
        activity.getPageBinding().loadingView.visibility = View.GONE
        activity.binding?.customWebView!!.visibility = View.GONE
        activity.binding?.progressView!!.visibility = View.GONE
        activity.binding?.pdfWebView!!.visibility = View.VISIBLE
        // Reload through the viewer URL when the page rendered empty
        if (activity.binding?.pdfWebView!!.contentHeight == 0) {
            val url2: String = activity.mContVModel.contentDetails.value?.docUrl!!
            activity.binding?.pdfWebView!!.loadUrl(
                DocViewerActivity.buildContentUrl(url2)
            )
            Log.e(activity.logTag, "wvpdfcontetn$url")
        }

        activity.showFeedbackCountDown(activity.mContVModel.contentDetails.value)
    }
}
