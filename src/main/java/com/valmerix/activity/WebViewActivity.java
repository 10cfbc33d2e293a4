package com.valmerix.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmerix.IdRes;
import com.valmerix.LayoutIds;

/** A web page shown inside the app (extra "url"), such as the privacy policy; its back arrow closes it. */
public class WebViewActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_web_view);
        webView = findViewById(IdRes.webView);
        webView.setWebViewClient(new WebViewClient());
        findViewById(IdRes.ivBack).setOnClickListener(new ActionClickListener6(this, 3));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
