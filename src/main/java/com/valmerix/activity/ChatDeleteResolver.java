/*
 * Handles the reply to the request that removes old chat messages. On success it sends a local
 * "chat_deleted" broadcast, shows a confirmation toast and finishes the chat screen. Errors are
 * ignored here.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;

public final class ChatDeleteResolver extends ResponseResolver<FeedbackResponse> {
    public final ContactChatActivity chatActivity;
    public final CommonParams params;

    /**
     * The second activity goes to the base resolver with two true flags and the
     * "Chat_RemoveOldMessage" label; the first is the screen finished on success.
     */
    public ChatDeleteResolver(ContactChatActivity contactChatActivity, ContactChatActivity contactChatActivity2, String requestText, CommonParams commonParams) {
        super(contactChatActivity2, true, true, "Chat_RemoveOldMessage", requestText );
        chatActivity = contactChatActivity;
        params = commonParams;
    }

    @Override
    public final void onError(APIError retrofitError) {
    }

    @Override
    public void success(FeedbackResponse feedbackResponse) {
        Activity activity = chatActivity;
        // A local broadcast reaches only receivers registered within this app's process for
        // "chat_deleted".
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("chat_deleted"));
        Toast.makeText(activity, "Chat deleted successfully", Toast.LENGTH_LONG).show();
        activity.finish();
        params.toString();
    }
}
