/*
 * Handles the reply to a save-demand request from the search results fragment. Every reply hides
 * the progress bar. An error whose message holds an href opens an AlertDialog with two buttons:
 * one follows the first link in the message, and the other reopens search with the stored query.
 * Any other error shows the message in the fragment's loading dialog with a no-op callback. A
 * success with a non-empty URL shows a fixed confirmation whose OK button finishes the activity.
 * The URL itself is only checked, never used.
 */
package com.valmerix.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class SaveDemandResolver extends ResponseResolver<FeedbackResponse> {
    public final SearchResultFragment fragment;

    public SaveDemandResolver(SearchResultFragment searchResultFragment, FragmentActivity fragmentActivity, String requestText) {
        super(fragmentActivity, true, true, "Forum_SaveDemand", requestText);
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
            // TextUtils.isEmpty covers null before contains runs, so a null message takes the
            // plain dialog path.
            if (!TextUtils.isEmpty(message) && message.contains("href")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity).setTitle(R.string.valmerix)
                        .setIcon(R.drawable.ic_valmerix_50dp).setCancelable(true);
                // The HTML message is turned into plain text and each blank-line pair is collapsed
                // into a single newline for display.
                fragment.alertDialog = builder
                        .setMessage(CommonUtil.Companion.fromHtml(message).toString().replaceAll("\n\n", "\n"))
                        .setPositiveButton("View Question", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                // Open the first link contained in the message
                                CharSequence sequence = Html.fromHtml(message);
                                // The raw message is parsed again here because the displayed text
                                // no longer carries its link spans.
                                URLSpan[] spans = new SpannableStringBuilder(sequence)
                                        .getSpans(0, sequence.length(), URLSpan.class);
                                // With no link in the message, the button opens nothing and the
                                // dialog is not dismissed here.
                                if (spans.length > 0) {
                                    Uri uri = Uri.parse(spans[0].getURL());
                                    CommonUtil.Companion.openDeepLink(uri, fragment.activity, "Course");
                                    Dialog dialog = fragment.alertDialog;
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        }).setNegativeButton("Search Answer", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                Intent intent = new Intent(fragment.activity, SearchResultActivity.class);
                                // The query is read from the static
                                // SearchResultActivity.queryText, not from this fragment.
                                intent.putExtra("query", SearchResultActivity.queryText);
                                fragment.startActivity(intent);
                            }
                        }).create();
                try {
                    // The dialog is shown only while the fragment is attached; an exception from
                    // show is caught and dropped.
                    if (fragment.isAdded()) {
                        fragment.alertDialog.show();
                    }
                } catch (Exception e) {
                }
            } else {
                // The OK button's callback does nothing further, and the activity stays open.
                fragment.loadingDialog.show(null, feedbackResponse.getMessage(),
                        fragment.getString(R.string.okay), true, new EmptyDialogCallback());
            }
        } else if (!TextUtils.isEmpty(feedbackResponse.getUrl())) {
            // The confirmation text is fixed; pressing OK finishes the host activity.
            fragment.loadingDialog.show("Request Received",
                    "Your request has been shared with the Course Creator and even posted as a question in the community to get a faster response.",
                    "OK", false, new CommonDialog.DialogCallback() {
                        @Override
                        public final void onButtonClick() {
                            fragment.activity.finish();
                        }
                    });
        }
    }
}
