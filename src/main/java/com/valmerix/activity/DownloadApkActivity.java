package com.valmerix.activity;

/**
 * Downloads a newer app build from the update record's apkUrl (extra "url"). Later issues fill it
 * in.
 */
public class DownloadApkActivity extends BaseActivity {
}
