/*
 * Dialog listener whose positive button tries to open the app through its package's launch intent.
 * If that throws, it opens the app's store page through a VIEW intent instead. The negative button
 * does nothing.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialogHolder;

public final class OpenAppListener implements CommonDialogHolder.CommonDialogListener {
  public final HomeActivity activity;

    public OpenAppListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPositiveClick() {
    HomeActivity activity = this.activity;
    try {
      // getLaunchIntentForPackage returns null when no launch activity is found for the package;
      // any exception from this launch drops into the store fallback below.
      activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage("com.valmerix"));
    } catch (Exception e) {
      try {
        Intent intent = new Intent("android.intent.action.VIEW");
        PackageManager packageManager = activity.getPackageManager();
        if (TextUtils.isEmpty(null)) {
          intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
        } else {
          intent.setData(Uri.parse(null));
        }
        // resolveActivity returns null when no installed app can handle the link, and a long toast
        // is shown in that case; any exception in this fallback is swallowed.
        if (intent.resolveActivity(packageManager) != null) {
          activity.startActivity(intent);
        } else {
          Toast.makeText(activity, R.string.something_went_wrong, 1).show();
        }
      } catch (Exception ignored) {
      }
    }
  }

  @Override
  public void onNegativeClick() {
  }
}
