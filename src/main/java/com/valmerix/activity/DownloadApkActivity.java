package com.valmerix.activity;

/**
 * Downloads a newer app build from the update record's apkUrl (extra "url"). No first-commit file
 * holds its body; this holds only what its callers use.
 */
public class DownloadApkActivity extends BaseActivity {
    /** Asked for before the download is written to storage. */
    public static final String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
