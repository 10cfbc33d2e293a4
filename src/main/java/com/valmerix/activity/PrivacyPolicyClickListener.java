/*
 * Handles the privacy policy choice in the home screen's help popup. It logs the event, dismisses
 * the popup and opens the policy page in the app's WebViewActivity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public PrivacyPolicyClickListener(HomeActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        this.activity.firebaseAnalytics.logEvent("Popup_NeedHelp_PrivacyPolicy_click", null);
        this.activity.alertDialog.dismiss();
        // viewIntent is never started; it is only used to ask the package manager whether any app
        // can view the policy link.
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        PackageManager packageManager = this.activity.getPackageManager();
        viewIntent.setData(Uri.parse("https://learning.example/privacypolicy"));
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        intent.putExtra("url", "https://learning.example/privacypolicy");
        this.activity.startActivity(intent);
        // The toast appears after WebViewActivity has already been started, and only when no
        // installed app handles the view intent.
        if (viewIntent.resolveActivity(packageManager) == null) {
            Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }
}
