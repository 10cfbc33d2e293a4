/*
 * Passes the outcome of the invite-link request to InviteLinkViewModel's LiveData, so observers
 * get one value whether the request succeeds or fails.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;

import com.valmerix.datamodels.InviteLinkResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** Puts the server's invite link, or its refusal (status and message), into the view model. */
public final class InviteLinkCallback extends ResponseResolver<InviteLinkResponse> {
    public final InviteLinkViewModel model;

    public InviteLinkCallback(InviteLinkViewModel model, Activity activity, String requestParams) {
        super(activity, true, false, "Class_GroupInvitationLink", requestParams);
        this.model = model;
    }

    @Override
    public void success(InviteLinkResponse response) {
        model.getClassGroupInvitationLink.setValue(response);
    }

    @Override
    public void onError(APIError error) {
        // An error is wrapped as a response that carries the error's status code and message with
        // null as its third value. The observer then reads success and refusal the same way.
        model.getClassGroupInvitationLink.setValue(new InviteLinkResponse(error.getStatusCode(), error.getMessage(), null));
    }
}
