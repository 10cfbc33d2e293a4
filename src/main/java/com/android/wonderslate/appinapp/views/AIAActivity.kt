package com.android.wonderslate.appinapp.views

import android.os.Bundle
import android.webkit.WebView
import com.android.wonderslate.appinapp.data.remote.ApiUrls
import com.valmerix.R
import com.valmerix.activity.BaseActivity

/** The in-app e-book store, shown in a web view. Later issues fill it in. */
class AIAActivity : BaseActivity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApiUrls.BASE_URL = getString(R.string.web_base_url)
        webView = WebView(this)
        setContentView(webView)
    }

    /** The e-books library dialog's buttons. */
    class EbooksLibraryHandler(val outer: AIAActivity)
}
