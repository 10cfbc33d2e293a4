/*
 * Dialog button callback that requests DownloadApkActivity.PERMISSIONS; the system returns the
 * user's answer to the activity's permission result callback with request code 17.
 */
package com.valmerix.activity;

import androidx.core.app.ActivityCompat;

import com.valmerix.commondialog.CommonDialog;

public final class StoragePermissionListener implements CommonDialog.DialogCallback {
    public final DownloadApkActivity activity;

    public StoragePermissionListener(DownloadApkActivity activity) {this.activity = activity;}

    @Override
    public final void onButtonClick() {
        ActivityCompat.requestPermissions(this.activity, DownloadApkActivity.PERMISSIONS, 17);
    }
}
