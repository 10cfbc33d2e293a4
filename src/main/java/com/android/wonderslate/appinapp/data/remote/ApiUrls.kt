package com.android.wonderslate.appinapp.data.remote

/** Addresses of the in-app e-book store's web pages. */
object ApiUrls {
    /** The store's web address (string resource web_base_url), set when the store screen starts. */
    @JvmField
    var BASE_URL: String = ""
}
