/*
 * Handles the reply to a request to block a chat user. It acts only when the status is 200 and
 * chat data is loaded: it records the block on the activity and on the chat data, then redraws the
 * chat. onError does nothing.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class BlockChatUserResolver extends ResponseResolver<FeedbackResponse> {
    public final ContactChatActivity activity;
    /**
     * The first activity is the one updated on success. The second goes to the base resolver along
     * with the request tag and text.
     */
    public BlockChatUserResolver(ContactChatActivity activity,ContactChatActivity ac, String string){
        super(ac,true,true, "Chat_BlockIndividualUserForChat",string);
        this.activity = activity;
    }
    @Override
    public final void onError(APIError error) {}
    @Override
    public void success(FeedbackResponse feedbackResponse) {
        if(feedbackResponse.getStatus() == 200){
            if(activity.chatData != null) {
                activity.blockStatus = "1";
                activity.chatData.markBlocked();
                activity.chatData.setStatusMessage("You have blocked " + activity.userName + ". To unblock please click on the settings icon.");
                ContactChatActivity.showChat(activity, activity.chatData);
            }
        }
    }
}
