package com.razorpay;

import android.webkit.WebViewClient;

/**
 * Stand-in for Razorpay's checkout SDK (not served here): the web view client a custom checkout
 * runs its pages in. It keeps the checkout it belongs to.
 */
public class RazorpayWebViewClient extends WebViewClient {
    protected final Razorpay razorpay;

    public RazorpayWebViewClient(Razorpay razorpay) {
        this.razorpay = razorpay;
    }
}
