/*
 * Plain WebViewClient whose page-finished hook only defers to the default behaviour.
 */
package com.valmerix.adapterk

import android.webkit.WebView
import android.webkit.WebViewClient

class FinishedPageWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }
}
