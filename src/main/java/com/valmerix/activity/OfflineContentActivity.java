package com.valmerix.activity;

/** Content the user saved for offline use. Later issues fill it in. */
public class OfflineContentActivity extends BaseActivity {
}
