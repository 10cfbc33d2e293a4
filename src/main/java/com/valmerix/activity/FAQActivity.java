package com.valmerix.activity;

/** Frequently asked questions about the app and its plans. Later issues fill it in. */
public class FAQActivity extends BaseActivity {
}
