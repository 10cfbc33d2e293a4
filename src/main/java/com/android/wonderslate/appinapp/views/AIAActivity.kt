package com.android.wonderslate.appinapp.views

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.android.wonderslate.appinapp.data.remote.ApiUrls
import com.valmerix.R
import com.valmerix.activity.BaseActivity
import com.valmerix.databinding.DialogEbooksLibraryBinding

/**
 * The in-app e-book store, shown in a web view. It opens with the e-books dialog: the store's page,
 * the user's library page, or cancel.
 */
class AIAActivity : BaseActivity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApiUrls.BASE_URL = getString(R.string.web_base_url)
        webView = WebView(this)
        setContentView(webView)
        EbooksLibraryHandler(this).show()
    }

    /** The e-books library dialog's buttons: the store (ActionClickListener 0), the library (ViewClickHandler 0), cancel (DialogClickHandler 0). */
    class EbooksLibraryHandler(val outer: AIAActivity) {
        fun show() {
            val binding = DialogEbooksLibraryBinding.inflate(outer.layoutInflater)
            val dialog = AlertDialog.Builder(outer).setTitle(R.string.ebooks_title).setView(binding.root)
                .setNegativeButton(R.string.cancel, DialogClickHandler(outer, 0)).create()
            binding.btnEbooksStore.setOnClickListener(ActionClickListener(0, this, dialog))
            binding.btnEbooksLibrary.setOnClickListener(ViewClickHandler(0, this, dialog))
            dialog.show()
        }
    }
}
