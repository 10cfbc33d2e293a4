/*
 * Razorpay web view client for RecommendedTestActivity that shows the shared progress dialog when
 * a page starts loading and hides it when the page finishes.
 */
package com.valmerix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.valmerix.customViews.ProgressDialogHelper;
import com.razorpay.Razorpay;
import com.razorpay.RazorpayWebViewClient;

public final class RecommendedTestWebViewClient extends RazorpayWebViewClient {

   public final RecommendedTestActivity activity;


   public RecommendedTestWebViewClient(RecommendedTestActivity activity, Razorpay razorpay) {
      super(razorpay);
      this.activity = activity;
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // Dismissal is skipped when the activity is finishing or destroyed or no progress is
      // showing, since a page can finish after the screen has gone.
      if(!this.activity.isFinishing() && !this.activity.isDestroyed() && ProgressDialogHelper.isProgressShowing()) {
         ProgressDialogHelper.dismissProgress();
      }
   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      ProgressDialogHelper.showProgress(this.activity);
   }
}
