package com.valmerix.activity;

/** A web page shown inside the app. Later issues fill it in. */
public class WebViewActivity extends BaseActivity {
}
