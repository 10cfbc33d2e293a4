package com.valmerix.activity;

/** Payment options for a chosen plan (request code 101). Later issues fill it in. */
public class PaymentOptionActivity extends BaseActivity {
}
