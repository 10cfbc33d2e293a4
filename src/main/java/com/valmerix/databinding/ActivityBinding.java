package com.valmerix.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the unattempted-tests screen (layout activity_unattempted_test), built by hand in
 * UnAttemptedTestActivity.onCreate: the test list, the payment success layout, the checkout web
 * view and the chapter menu.
 */
public final class ActivityBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ExpandableListView elvTests;
    public final PaymentSuccessBinding paymentSuccess;
    public final WebView webView;
    public final TextView chapterMenuView;

    public ActivityBinding(RelativeLayout root, ExpandableListView elvTests, PaymentSuccessBinding paymentSuccess,
                           WebView webView, TextView chapterMenuView) {
        this.root = root;
        this.elvTests = elvTests;
        this.paymentSuccess = paymentSuccess;
        this.webView = webView;
        this.chapterMenuView = chapterMenuView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
