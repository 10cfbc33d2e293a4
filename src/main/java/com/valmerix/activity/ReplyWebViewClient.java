/*
 * Decides which links tapped inside the reply screen's WebView are handled there. Both overrides
 * apply the same rule: the request form is used on newer Android versions and the string form on
 * older ones. Returning true keeps the WebView from loading the URL itself.
 */
package com.valmerix.activity;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmerix.util.CommonUtil;

public final class ReplyWebViewClient extends WebViewClient {
    public final ReplyActivity activity;

    public ReplyWebViewClient(ReplyActivity replyActivity) {
        this.activity = replyActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String uri = webResourceRequest.getUrl().toString();
        // URLs containing "learnapp.example" go to CommonUtil's openLink with the "Reply Screen"
        // source label.
        if (uri.contains("learnapp.example")) {
            String str = CommonUtil.AD_TEXT_KEY;
            CommonUtil.Companion.openLink(webResourceRequest.getUrl(), this.activity, "Reply Screen");
            return true;
        }
        if (uri.contains("links.learnapp.example")) {
            return false;
        }
        // Any URL without the domain is also not loaded in the WebView.
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Same rule as the request-based override, with the string parsed into a Uri for openLink.
        if (url.contains("learnapp.example")) {
            String str = CommonUtil.AD_TEXT_KEY;
            CommonUtil.Companion.openLink(Uri.parse(url), this.activity, "Reply Screen");
            return true;
        }
        if (url.contains("links.learnapp.example")) {
            return false;
        }
        return true;
    }
}
