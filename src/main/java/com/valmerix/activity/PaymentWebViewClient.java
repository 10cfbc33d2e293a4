/*
 * Razorpay WebView client shared by two payment screens, chosen by a variant fixed at
 * construction. Variant 0 expects a PaymentOptionActivity: it shows a progress dialog when a page
 * starts and dismisses it when the page finishes. Any other variant expects a SubCourseActivity__
 * and only dismisses progress on finish. Passing an activity of the wrong type for the variant
 * makes the cast throw ClassCastException.
 */
package com.valmerix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.customViews.ProgressDialogHelper;
import com.razorpay.Razorpay;
import com.razorpay.RazorpayWebViewClient;

public final class PaymentWebViewClient extends RazorpayWebViewClient {
    public final int variant;
    public final AppCompatActivity activity;

    public PaymentWebViewClient(AppCompatActivity appCompatActivity, Razorpay razorpay, int i) {
        // The Razorpay instance goes to the base client, which the super calls below depend on.
        super(razorpay);
        this.variant = i;
        this.activity = appCompatActivity;
    }

    @Override // com.razorpay.RazorpayWebViewClient, android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.variant) {
            case 0:
                // The base client runs first in every branch, so Razorpay's own page handling
                // happens before the dialog changes.
                super.onPageFinished(webView, str);
                boolean isActive = PaymentOptionActivity.isActive;
                PaymentOptionActivity paymentOptionActivity = (PaymentOptionActivity) appCompatActivity;
                // Progress is dismissed only when the activity is alive and a dialog is showing,
                // so a closed screen is not touched.
                if (paymentOptionActivity.isFinishing() || paymentOptionActivity.isDestroyed() || !ProgressDialogHelper.isProgressShowing()) {
                    return;
                }
                ProgressDialogHelper.dismissProgress();
                return;
            default:
                super.onPageFinished(webView, str);
                int requestCode = SubCourseActivity__.requestCode;
                SubCourseActivity__ subCourseActivity__ = (SubCourseActivity__) appCompatActivity;
                if (subCourseActivity__.isFinishing() || subCourseActivity__.isDestroyed() || !ProgressDialogHelper.isProgressShowing()) {
                    return;
                }
                ProgressDialogHelper.dismissProgress();
                return;
        }
    }

    @Override // com.razorpay.RazorpayWebViewClient, android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.variant) {
            case 0:
                super.onPageStarted(webView, str, bitmap);
                boolean isActive = PaymentOptionActivity.isActive;
                // Only variant 0 shows progress on page start.
                ProgressDialogHelper.showProgress((PaymentOptionActivity) appCompatActivity);
                return;
            default:
                super.onPageStarted(webView, str, bitmap);
                int requestCode = SubCourseActivity__.requestCode;
                return;
        }
    }
}
