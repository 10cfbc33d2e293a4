/*
 * Ties the shared progress dialog to WebView page loads, passing each event to
 * RazorpayWebViewClient first; every page start shows the dialog and every page finish may hide
 * it.
 */
package com.valmerix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.valmerix.customViews.ProgressDialogHelper;
import com.razorpay.Razorpay;
import com.razorpay.RazorpayWebViewClient;

public final class RecommendedDocWebViewClient extends RazorpayWebViewClient {
    public final RecommendedDocActivity activity;

    public RecommendedDocWebViewClient(RecommendedDocActivity activity, Razorpay razorpay) {
        super(razorpay);
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Dismissal is skipped once the activity is finishing or destroyed, and also when no
        // dialog is showing.
        if (! activity.isFinishing() && ! activity.isDestroyed() && ProgressDialogHelper.isProgressShowing()) {
            ProgressDialogHelper.dismissProgress();
        }

    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ProgressDialogHelper.showProgress(activity);
    }
}
