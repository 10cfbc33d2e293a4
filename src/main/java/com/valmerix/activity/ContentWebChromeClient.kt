package com.valmerix.activity

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

/** The video page's chrome client: the player page's console goes to the log. */
class ContentWebChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.d("ContentWebChromeClient", consoleMessage.message() + " (" + consoleMessage.lineNumber() + ")")
        return true
    }
}
