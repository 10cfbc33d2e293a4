/*
 * Tells the user how a join-group request went, as a short toast on HomeActivity. On success it
 * names the group from the invite it was built with; on error it shows the API error's message.
 */
package com.valmerix.activity;

import android.content.Context;
import android.widget.Toast;

import com.valmerix.datamodels.GroupInviteData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import okhttp3.ResponseBody;

/** The answer to joining a study group from its invite link. */
public final class JoinClassGroupCallback extends ResponseResolver<ResponseBody> {
    public final HomeActivity activity;
    public final GroupInviteData invite;

    /**
     * The tag and request text go to ResponseResolver with the context. The invite is read only in
     * success, to name the group.
     */
    public JoinClassGroupCallback(HomeActivity activity, Context context, String requestText, GroupInviteData invite) {
        super(context, "joinClassGroup", requestText);
        this.activity = activity;
        this.invite = invite;
    }

    @Override
    public void success(ResponseBody body) {
        Toast.makeText(activity, "Joined " + invite.getGroupName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(APIError error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
