package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Handles the web URL reply for a document's attach label: the link goes back to the screen that
 * asked for a document to attach.
 */
public final class AttachDocumentCallback extends ResponseResolver<FeedbackResponse> {
    public final AttachDocumentListener owner;

    public AttachDocumentCallback(AttachDocumentListener owner, Activity activity, String requestText) {
        super(activity, false, true, "CreateWebUrl", requestText);
        this.owner = owner;
    }

    @Override
    public void onError(APIError error) {
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void success(FeedbackResponse data) {
        ProgressDialogHelper.dismissProgress();
        if (data == null || data.getDeepLink() == null) {
            return;
        }
        Activity activity = owner.owner.activity;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("link", data.getDeepLink()));
        activity.finish();
    }
}
