package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.valmerix.IdRes;
import com.valmerix.LayoutIds;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/** A reply to a forum question: the question above, the reply typed below and sent. */
public class ReplyActivity extends BaseActivity {
    public UserCacheManager userCacheManager;
    public EditText replyInput;
    public View sendButton;
    private WebView postView;
    private String forumId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_reply);
        userCacheManager = new UserCacheManager(this);
        forumId = getIntent().getStringExtra("forum_id");
        replyInput = findViewById(IdRes.etReply);
        sendButton = findViewById(IdRes.tvSend);
        postView = findViewById(IdRes.wvPost);
        postView.setWebViewClient(new ReplyWebViewClient(this));
        if (getIntent().hasExtra("reply_text")) {
            replyInput.setText(getIntent().getStringExtra("reply_text"));
        }
        sendButton.setOnClickListener(v -> {
            String reply = replyInput.getText().toString().trim();
            if (TextUtils.isEmpty(reply)) {
                return;
            }
            sendButton.setEnabled(false);
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(userCacheManager.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(forumId, "forumId");
            builder.add(reply, "Post");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().savePostReply(params.getMap())
                    .enqueue(new PostReplyResolver(this, this, params.toString()));
        });
        refresh();
    }

    /** Shows the question being replied to. */
    public void refresh() {
        String content = getIntent().getStringExtra("post_content");
        postView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "UTF-8", null);
    }

    /** The reply is posted: back to the question, which lists it. */
    public static void onReplyPosted(ReplyActivity activity) {
        activity.finish();
    }
}
