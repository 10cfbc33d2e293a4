/*
 * A WebView chrome client that passes progress, before-unload and console callbacks to the default
 * WebChromeClient handling and leaves permission requests unanswered.
 */
package com.valmerix.contentLearn

import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

class CustomWebChromeClient : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }

    override fun onJsBeforeUnload(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Whatever the default before-unload handling returns goes back to the WebView unchanged.
        return super.onJsBeforeUnload(view, url, message, result)

    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Permission requests are neither granted nor denied.
    }
}
