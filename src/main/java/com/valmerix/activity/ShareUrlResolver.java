/*
 * Turns the created web link into a share sheet. On success it dismisses the progress dialog and
 * offers a plain-text message containing the deep link through the system chooser. If the link is
 * empty, it shows a "something went wrong" dialog instead.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class ShareUrlResolver extends ResponseResolver<FeedbackResponse> {
    public final ShareClickListener owner;

    public ShareUrlResolver(ShareClickListener owner, TestResultActivity activity, String cp) {
        super(activity, false, true, "CreateWebUrl", cp);
        this.owner = owner;
    }

    /**
     * Errors trigger no action in this class.
     */
    @Override public void onError(APIError error) { }

    @Override
    public void success(FeedbackResponse data) {
        ProgressDialogHelper.dismissProgress();
        // TextUtils.isEmpty treats both null and "" as missing, so either one leads to the error
        // dialog.
        if (!TextUtils.isEmpty(data.getDeepLink())) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "Check out this test: " + data.getDeepLink());
            owner.activity.startActivity(Intent.createChooser(intent, "Share using"));
        } else {
            new CommonDialog(owner.activity).show(null,
                    owner.activity.getString(R.string.something_went_wrong),
                    "OK", false, new CommonDialogEmptyListener());
        }
    }
}
