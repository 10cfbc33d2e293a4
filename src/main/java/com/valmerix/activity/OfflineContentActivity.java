package com.valmerix.activity;

/** Content the user saved for offline use. No first-commit file holds its body; this holds only what its callers use. */
public class OfflineContentActivity extends BaseActivity {
}
