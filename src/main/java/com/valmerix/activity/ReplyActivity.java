package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.DrawableRes;
import com.valmerix.IdRes;
import com.valmerix.LayoutIds;
import com.valmerix.StringRes;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;
import com.google.gson.Gson;

/** A reply to a forum question: the question above, the reply typed below and sent. */
public class ReplyActivity extends BaseActivity {
    public UserCacheManager userCacheManager;
    public EditText replyInput;
    public View sendButton;
    /** The question's upvotes, shown when the question screen hands on its post. */
    public TextView upvoteText;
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
        upvoteText = findViewById(IdRes.tvUpvote);
        AnsweredQuestion post = new Gson().fromJson(getIntent().getStringExtra("post"), AnsweredQuestion.class);
        if (post != null) {
            String count = TextUtils.isEmpty(post.getUpvoteCount()) ? "0" : post.getUpvoteCount();
            upvoteText.setText("0".equals(count) ? getString(StringRes.upvote) : count + " " + getString(StringRes.upvotes));
            upvoteText.setCompoundDrawablesWithIntrinsicBounds(post.isUpvoted() ? DrawableRes.ic_upvote_selected : DrawableRes.ic_upvote, 0, 0, 0);
            upvoteText.setOnClickListener(new UpvoteClickListener(this, post));
            upvoteText.setVisibility(View.VISIBLE);
        }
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
