/*
 * One screen in two modes, chosen by whether the intent carries "classId": a class chat, or an
 * exam's study group. In class mode onCreate wires the message list and the invite, detail and
 * send actions, then loads the messages; each class request starts from params(). A successful
 * send clears the field and reloads the whole list, so the messages shown follow the server's
 * latest answer. Exam mode hides the chat views and fills the doubts list fetched with the id as
 * "catId". All three requests ignore errors.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.adapter.GroupChatHistoryAdapter;
import com.valmerix.databinding.ActivityGroupChatBinding;
import com.valmerix.datamodels.ClassMessage;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.GroupChatHistory;
import com.valmerix.leaderboardgroupchat.GroupDetailActivity;
import com.valmerix.leaderboardgroupchat.InviteLinkActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * A study group ("chat_group_id", "chat_group_name"). A class group's chat (its callers also put
 * "classId"): its messages, sending one, the group's invite link, and its detail screen from the
 * group's name. Otherwise the id is an exam's: that exam's study group, its answered doubts.
 */
public class GroupChatActivity extends Hilt_GroupChatActivity {
    public FirebaseAnalytics firebaseAnalytics;
    public ActivityGroupChatBinding binding;
    public String groupId;
    public String groupName;
    public final ArrayList<String> messages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        binding = ActivityGroupChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        groupId = getIntent().getStringExtra("chat_group_id");
        groupName = getIntent().getStringExtra("chat_group_name");
        // A first title from the extra; exam mode replaces it with the server's group name when
        // the answer arrives.
        binding.tvGroupName.setText(groupName + " Group");
        // Only whether the extra exists matters; its value is never read, and class requests use
        // chat_group_id as the class id.
        if (!getIntent().hasExtra("classId")) {
            loadExamGroup();
            return;
        }
        // The adapter is backed by the messages list itself, which loadMessages changes in place
        // before notifying.
        binding.lvMessages.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages));
        binding.tvInvite.setOnClickListener(v -> shareGroup(1));
        // The class id must be a numeric string, because Integer.parseInt throws
        // NumberFormatException on the click otherwise.
        binding.tvGroupName.setOnClickListener(v -> startActivity(new Intent(this, GroupDetailActivity.class).putExtra("classId", Integer.parseInt(groupId))));
        // Trimmed here, so a field holding only spaces reaches sendMessage as empty and is
        // dropped.
        binding.btnSend.setOnClickListener(v -> sendMessage(binding.etMessage.getText().toString().trim()));
        loadMessages();
    }

    /** The exam's study group: its name, member count and answered doubts (GroupChatHistoryAdapter); no class chat. */
    public void loadExamGroup() {
        binding.tvInvite.setVisibility(View.GONE);
        binding.lvMessages.setVisibility(View.GONE);
        binding.llSend.setVisibility(View.GONE);
        binding.rvDoubts.setVisibility(View.VISIBLE);
        binding.rvDoubts.setLayoutManager(new LinearLayoutManager(this));
        CommonParams params = new CommonParams.Builder().add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey").add(groupId, "catId").build();
        RestClient.getApiService().getGroupChatHistory(params.getMap()).enqueue(new ResponseResolver<GroupChatHistory>(this, "GroupChatHistory", params.toString()) {
            @Override
            public void success(GroupChatHistory group) {
                binding.tvGroupName.setText(group.getGroupName() + " Group");
                binding.tvMembers.setText(getString(R.string.group_members, group.getJoinedCount()));
                // Each success builds a new adapter from the group's list instead of updating an
                // existing one.
                binding.rvDoubts.setAdapter(new GroupChatHistoryAdapter(GroupChatActivity.this, group.getList(), binding.rvDoubts,
                        "Study Group", group.getGroupName(), group.getJoinUrl(), null, String.valueOf(group.getJoinedCount())));
            }

            @Override
            public void onError(APIError error) {
            }
        });
    }

    /**
     * Returns a fresh builder, so a caller can add its own fields before build(), as sendMessage
     * adds "message".
     */
    public CommonParams.Builder params() {
        return new CommonParams.Builder().add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey").add(groupId, "classId");
    }

    public void loadMessages() {
        CommonParams params = params().build();
        RestClient.getApiService().getClassMessages(params.getMap()).enqueue(new ResponseResolver<ArrayList<ClassMessage>>(this, "Class_Messages", params.toString()) {
            @Override
            public void success(ArrayList<ClassMessage> list) {
                messages.clear();
                // Each row becomes the sender's name, a colon and the text, and the whole list is
                // rebuilt on every load.
                for (ClassMessage message : list) {
                    messages.add(message.getUserName() + ": " + message.getMessage());
                }
                ((ArrayAdapter<?>) binding.lvMessages.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onError(APIError error) {
            }
        });
    }

    public void sendMessage(String text) {
        // TextUtils.isEmpty treats both null and "" as empty, so nothing is posted for them.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CommonParams params = params().add(text, "message").build();
        RestClient.getApiService().saveClassMessage(params.getMap()).enqueue(new ResponseResolver<FeedbackResponse>(this, "Class_SaveClassMessage", params.toString()) {
            @Override
            public void success(FeedbackResponse response) {
                // Clears the field, then reloads the messages so the new one appears with the
                // server's order.
                binding.etMessage.setText("");
                loadMessages();
            }

            @Override
            public void onError(APIError error) {
            }
        });
    }

    /** Shares the group's invite (0 through WhatsApp, 1 through any app) from the invite link screen's chooser. */
    public void shareGroup(int mode) {
        Intent intent = new Intent(this, InviteLinkActivity.class);
        // The invite screen receives the id as an int and the group name as "className"; this
        // needs the same numeric id as the detail click.
        intent.putExtra("classId", Integer.parseInt(groupId));
        intent.putExtra("className", groupName);
        startActivity(intent);
    }
}
