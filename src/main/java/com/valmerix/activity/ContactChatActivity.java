/*
 * A one-to-one chat screen. onCreate binds the layout, reads the other user's id and name from the
 * intent, wires the settings, block, delete and send controls, then requests the earn-reward data,
 * whose ContactChatSubscriber handles the result. Every chat request starts from params(), which
 * carries the user's token and the other user's id. openChat loads a page of the conversation into
 * chatData and blockStatus and hands it to showChat, which rebuilds the message list and hides the
 * input while the user is blocked. Blocking, unblocking and deleting go through their own
 * resolvers, and a sent message reloads page 1.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.databinding.ActivityContactChatBinding;
import com.valmerix.datamodels.ChatUser;
import com.valmerix.datamodels.ClassMessage;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A one-to-one chat with another user ("userId", "userName"). It opens once the user has viewed 8
 * content items (ContactChatSubscriber) and holds a subscription; the settings icon offers to
 * block or unblock the user and to delete the chat.
 */
public class ContactChatActivity extends BaseActivity {
    public ActivityContactChatBinding binding;
    public SharedPreferences preferences;
    public UserCacheManager userCacheManager;
    public View contentLockLayout;
    public View goHomeButton;
    public String userId;
    public String userName;
    /**
     * "1" while the viewer has blocked the other user, "0" otherwise; each openChat response sets
     * it, and showChat and blockOrUnblock read it.
     */
    public String blockStatus = "0";
    /**
     * The page last asked of openChat; a successful send sets it back to 1.
     */
    public int pageNumber = 1;
    public int contentCount;
    public ChatUser chatData;
    /**
     * Backs chatAdapter, so changes show only after notifyDataSetChanged.
     */
    public final ArrayList<String> messages = new ArrayList<>();
    public ChatAdapter chatAdapter;

    /** The messages' list; isLoading is set while a page is being fetched. */
    public static class ChatAdapter extends ArrayAdapter<String> {
        /**
         * True from the moment openChat sends its request until that request succeeds or fails.
         */
        public boolean isLoading;

        public ChatAdapter(Context context, ArrayList<String> messages) {
            super(context, android.R.layout.simple_list_item_1, messages);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityContactChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferences = getSharedPreferences("chat", MODE_PRIVATE);
        userCacheManager = new UserCacheManager(this);
        contentLockLayout = binding.contentLockLayout;
        goHomeButton = binding.btnGoHome;
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        binding.tvUserName.setText(userName);
        chatAdapter = new ChatAdapter(this, messages);
        binding.lvMessages.setAdapter(chatAdapter);
        // Toggles the options row; showChat hides it again after each load.
        binding.tvSettings.setOnClickListener(v -> binding.llOptions.setVisibility(binding.llOptions.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        binding.tvBlockOption.setOnClickListener(v -> blockOrUnblock());
        binding.tvDeleteChat.setOnClickListener(v -> deleteChat());
        // The text is trimmed, so a message of only spaces is dropped by sendMessage's empty
        // check.
        binding.btnSend.setOnClickListener(v -> sendMessage(binding.etMessage.getText().toString().trim()));
        // onCreate does not load the conversation itself; this reward-data request is the only
        // call it starts.
        fetchEarnRewardData();
    }

    public CommonParams.Builder params() {
        // Each call returns a new builder, so callers add their own fields (pageNumber, message)
        // without affecting other requests; add takes the value first and the key second.
        return new CommonParams.Builder().add(userCacheManager.getToken(), "token")
                .add("YOUR_API_KEY", "apiKey").add(userId, "otherUserId");
    }

    public void fetchEarnRewardData() {
        CommonParams params = new CommonParams.Builder().add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey").build();
        RestClient.getRxApiService().getEarnRewardData(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContactChatSubscriber(this));
    }

    /** Loads the given page of the conversation. */
    public void openChat(int page) {
        pageNumber = page;
        binding.chatLayout.setVisibility(View.VISIBLE);
        chatAdapter.isLoading = true;
        // For example, openChat(2) sends token, apiKey, otherUserId and pageNumber "2".
        CommonParams params = params().add(String.valueOf(page), "pageNumber").build();
        RestClient.getApiService().getIndividualChat(params.getMap()).enqueue(new ResponseResolver<ChatUser>(this, "Chat_GetIndividualChat", params.toString()) {
            @Override
            public void success(ChatUser chatUser) {
                chatAdapter.isLoading = false;
                if (chatUser != null) {
                    chatData = chatUser;
                    // Maps the boolean to the "1"/"0" string that the rest of the screen compares.
                    blockStatus = chatUser.isBlocked() ? "1" : "0";
                    if (chatUser.isBlocked()) {
                        // When blocked, this notice replaces any status message the server sent,
                        // and showChat shows it on tvStatusMessage.
                        chatUser.setStatusMessage("You have blocked " + userName + ". To unblock please click on the settings icon.");
                    }
                    messages.clear();
                    // showChat is static and reads blockStatus from the activity, so blockStatus
                    // has to be set before this call.
                    showChat(ContactChatActivity.this, chatUser);
                }
            }

            @Override
            public void onError(APIError error) {
                // Clears the flag so a failed load does not leave the list marked as loading; the
                // messages already shown stay.
                chatAdapter.isLoading = false;
            }
        });
    }

    /** Shows the chat's status line, its messages, and the input unless the viewer blocked the user. */
    public static void showChat(ContactChatActivity activity, ChatUser chatUser) {
        ActivityContactChatBinding b = activity.binding;
        String status = chatUser.getStatusMessage();
        b.tvStatusMessage.setText(status);
        // An empty or null status hides the line instead of leaving a blank row.
        b.tvStatusMessage.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        activity.messages.clear();
        // Each message is shown as "name: text", built from the sender's name and the message
        // body.
        for (ClassMessage message : chatUser.getMessages()) {
            activity.messages.add(message.getUserName() + ": " + message.getMessage());
        }
        activity.chatAdapter.notifyDataSetChanged();
        boolean blocked = "1".equals(activity.blockStatus);
        // The label names the action on offer: unblock while blocked, block otherwise.
        b.tvBlockOption.setText(blocked ? R.string.unblock : R.string.block);
        b.llInput.setVisibility(blocked ? View.GONE : View.VISIBLE);
        b.llOptions.setVisibility(View.GONE);
    }

    /** Chat is for subscribers: the others are offered the plans. */
    public void showSubscriptionPrompt() {
        binding.subscribeLayout.setVisibility(View.VISIBLE);
        // Both extras fall back to "0" when the app has no exam stored.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The plans of the user's exam, as the app keeps it.
        binding.btnSubscribe.setOnClickListener(v -> startActivity(new Intent(this, PaymentBaseActivity.class)
                .putExtra("catId", prefs.getString("catId", "0")).putExtra("catName", prefs.getString("catName", "0"))));
    }

    public void blockOrUnblock() {
        CommonParams params = params().build();
        // The request sent is the opposite of the current blockStatus.
        if ("1".equals(blockStatus)) {
            RestClient.getApiService().unBlockIndividualUserForChat(params.getMap()).enqueue(new UnblockChatUserResolver(this, this, params.toString()));
        } else {
            RestClient.getApiService().blockIndividualUserForChat(params.getMap()).enqueue(new BlockChatUserResolver(this, this, params.toString()));
        }
    }

    public void deleteChat() {
        CommonParams params = params().build();
        RestClient.getApiService().removeOldMessage(params.getMap()).enqueue(new ChatDeleteResolver(this, this, params.toString(), params));
    }

    public void sendMessage(String text) {
        // Empty text, which includes anything that was only spaces before trimming, sends nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CommonParams params = params().add(text, "message").build();
        RestClient.getApiService().sendIndividualMessage(params.getMap()).enqueue(new ResponseResolver<FeedbackResponse>(this, false, true, "Chat_SendIndividualMessage", params.toString()) {
            @Override
            public void success(FeedbackResponse response) {
                // The input is cleared only after the server accepts the message; on error the
                // text stays for another try.
                binding.etMessage.setText("");
                // Reloading page 1 shows the sent message as the server now holds it.
                openChat(1);
            }

            @Override
            public void onError(APIError error) {
            }
        });
    }
}
