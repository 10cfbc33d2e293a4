/*
 * Turns the reply to the saveFacebookContacts request into a long toast; errors get no toast from
 * this class.
 */
package com.valmerix.activity;

import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** Reply to uploading the Facebook friends of FriendsActivity1: the server's message is shown. */
public final class SaveContactsResolver extends ResponseResolver<FeedbackResponse> {
    public final FriendsActivity1 activity;

    public SaveContactsResolver(FriendsActivity1 activity, FriendsActivity1 context, String requestText) {
        // The tag and request text go to ResponseResolver with both flags true; the activity is
        // kept separately as the toast's context.
        super(context, true, true, "saveFacebookContacts", requestText);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse response) {
        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(APIError error) {}
}
