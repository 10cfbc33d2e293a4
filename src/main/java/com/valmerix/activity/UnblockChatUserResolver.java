/*
 * Handles the reply to an unblock request. A non-null reply resets the chat screen to an
 * unblocked, empty first page and shows the returned chat user. onError does nothing.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.ChatUser;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UnblockChatUserResolver extends ResponseResolver<ChatUser> {
    public final ContactChatActivity activity;
    public UnblockChatUserResolver(ContactChatActivity activity,ContactChatActivity ac, String string){
        super(ac,true,true, "Chat_UnBlockIndividualUserForChat",string);
        this.activity = activity;
    }
    @Override
    public final void onError(APIError error) {}
    @Override
    public void success(ChatUser unblockUserResponse) {
        if(unblockUserResponse != null){
            activity.blockStatus = "0";
            // Paging restarts at 1, old messages are cleared and redrawn, and isLoading is reset
            // before showChat, so the screen starts fresh from the first page.
            activity.pageNumber = 1;
            activity.messages.clear();
            activity.chatAdapter.notifyDataSetChanged();
            activity.chatData = unblockUserResponse;
            activity.chatAdapter.isLoading = false;
            ContactChatActivity.showChat(activity, unblockUserResponse);
        }
    }
}
