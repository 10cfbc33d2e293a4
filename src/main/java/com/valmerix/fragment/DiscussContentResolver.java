/*
 * Handles the reply to a discuss-content request made from the search results fragment. Every
 * reply hides the progress bar, and then one of three paths runs. An error whose message holds an
 * href shows an indeterminate progress dialog, then dismisses it after three seconds and hands the
 * message to the link handler. Any other error shows a CommonDialog whose button finishes the
 * activity. A success with a URL offers to open that URL; a success without one shows nothing
 * more.
 */
package com.valmerix.fragment;

import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialogHolder;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NavigationUtil;

public final class DiscussContentResolver extends ResponseResolver<FeedbackResponse> {
    public final SearchResultFragment fragment;

    public DiscussContentResolver(SearchResultFragment searchResultFragment, FragmentActivity fragmentActivity, String requestText) {
        super(fragmentActivity, true, true, "Forum_DiscussContent", requestText);
        this.fragment = searchResultFragment;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onError(APIError aPIError) {
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void success(FeedbackResponse feedbackResponse) {
        SearchResultFragment fragment = this.fragment;
        fragment.binding.progressBar.setVisibility(View.GONE);
        if (feedbackResponse.isError()) {
            String message = feedbackResponse.getMessage();
            // TextUtils.isEmpty covers both null and empty before contains runs, so a null message
            // takes the plain dialog path.
            if (!TextUtils.isEmpty(message) && message.contains("href")) {
                View view = LayoutInflater.from(fragment.activity).inflate(R.layout.item_view_progress_bar, null);
                ((ProgressBar) view.findViewById(R.id.progressBar)).setIndeterminate(true);
                // The dialog is stored on the fragment so the delayed task can dismiss that same
                // instance.
                fragment.alertDialog = new AlertDialog.Builder(fragment.activity).setView(view).setCancelable(true)
                        .setMessage(R.string.discuss_test_que_failure).create();
                try {
                    // The dialog is shown only while the fragment is attached. An exception from
                    // show is printed, and the delayed link handling is still posted.
                    if (fragment.isAdded()) {
                        fragment.alertDialog.show();
                        TextView messageView = (TextView) fragment.alertDialog.findViewById(android.R.id.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Open the link after the progress dialog has been shown for a while
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The no-argument Handler posts to the Looper of the thread that ran
                        // success, and the task runs 3000 ms later. The dialog is dismissed before
                        // handleLink runs, and a failure in either call shows a short error toast
                        // instead.
                        try {
                            fragment.alertDialog.dismiss();
                            // The whole message text, not an extracted URL, is passed to
                            // handleLink.
                            CommonUtil.Companion.handleLink(fragment.activity, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(fragment.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 3000L);
            } else {
                FragmentActivity activity = fragment.activity;
                // The message comes from this reply; pressing Okay finishes the host activity.
                new CommonDialog(activity).show(null, feedbackResponse.getMessage(), fragment.getString(R.string.okay), true, new CommonDialog.DialogCallback() {
                    @Override
                    public final void onButtonClick() {
                        fragment.activity.finish();
                    }
                });
            }
        } else if (!TextUtils.isEmpty(feedbackResponse.getUrl())) {
            FragmentActivity activity = fragment.activity;
            new CommonDialogHolder(activity)
                    .show(null, fragment.getString(R.string.discuss_test_que_success),
                            fragment.getString(R.string.view), fragment.getString(R.string.cancel), false,
                            new CommonDialogHolder.CommonDialogListener() {
                                @Override
                                public final void onNegativeClick() {
                                }

                                @Override
                                public final void onPositiveClick() {
                                    // Only the positive button acts, because the negative callback
                                    // is empty.
                                    NavigationUtil.openUrl(fragment.activity, feedbackResponse.getUrl(), false);
                                }
                            });
        }
    }
}
