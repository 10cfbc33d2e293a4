package com.valmerix.activity;

/**
 * Downloads a newer app build from the update record's apkUrl (extra "url"). Later issues fill it
 * in.
 */
public class DownloadApkActivity extends BaseActivity {
    /** Asked for before the download is written to storage. */
    public static final String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
