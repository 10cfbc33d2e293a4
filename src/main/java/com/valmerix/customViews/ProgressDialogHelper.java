/*
 * Keeps a single full-screen progress dialog for the whole process in static fields, so only one
 * shows at a time across activities. Showing while it is visible just replaces its message;
 * otherwise a new non-cancelable dialog with a spinning wheel is built. Dismissing clears all
 * three fields, so the next show builds a fresh dialog.
 */
package com.valmerix.customViews;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.util.ProgressWheel;

public final class ProgressDialogHelper {
    public static Dialog progressDialog;
    public static TextView messageView;
    public static TextView percentView;

    public static void dismissProgress() {
        Dialog dialog = progressDialog;
        // A dialog that exists but is not showing, such as one never shown because its activity
        // was finishing, is left in place here. The next show replaces it because isShowing is
        // false.
        if (dialog != null && dialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.toString();
            }
            progressDialog = null;
            messageView = null;
            percentView = null;
        }
    }

    public static boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void showProgress(Activity activity) {
        showProgressWithMessage(activity, activity.getResources().getString(R.string.loading));
    }

    public static void showProgressWithMessage(Activity activity, String message) {
        try {
            // an already visible dialog only gets its message updated
            if (progressDialog != null && progressDialog.isShowing()) {
                messageView.setText(message);
                return;
            }

            progressDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            progressDialog.setContentView(R.layout.dialog_progress);

            messageView = progressDialog.findViewById(R.id.tvProgress);
            percentView = progressDialog.findViewById(R.id.progress);
            messageView.setText(message);
            percentView.setText("");

            ProgressWheel progressWheel = progressDialog.findViewById(R.id.progress_wheel);
            progressWheel.startSpinning();

            Window window = progressDialog.getWindow();
            // Dims whatever lies behind the dialog by 60 percent.
            window.getAttributes().dimAmount = 0.6f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            // When the activity is finishing, show is skipped, but the new dialog stays stored in
            // progressDialog.
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}
