/*
 * Shows a forum question as HTML in a WebView and sends a typed reply to it. Intent extras supply
 * the forum id, an optional JSON post for the upvote control, optional prefilled reply text and
 * the question's HTML. The send button posts the token, forum id and trimmed text,
 * PostReplyResolver takes the server's answer, and onReplyPosted closes the screen.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.R;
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
        setContentView(R.layout.activity_reply);
        userCacheManager = new UserCacheManager(this);
        forumId = getIntent().getStringExtra("forum_id");
        replyInput = findViewById(R.id.etReply);
        sendButton = findViewById(R.id.tvSend);
        postView = findViewById(R.id.wvPost);
        postView.setWebViewClient(new ReplyWebViewClient(this));
        upvoteText = findViewById(R.id.tvUpvote);
        // Gson returns null for a null string, so without the "post" extra the upvote view keeps
        // its layout state.
        AnsweredQuestion post = new Gson().fromJson(getIntent().getStringExtra("post"), AnsweredQuestion.class);
        if (post != null) {
            // An empty count counts as zero: "0" shows the singular label alone, while "12" shows
            // "12" followed by the plural label.
            String count = TextUtils.isEmpty(post.getUpvoteCount()) ? "0" : post.getUpvoteCount();
            upvoteText.setText("0".equals(count) ? getString(R.string.upvote) : count + " " + getString(R.string.upvotes));
            upvoteText.setCompoundDrawablesWithIntrinsicBounds(post.isUpvoted() ? R.drawable.ic_upvote_selected : R.drawable.ic_upvote, 0, 0, 0);
            upvoteText.setOnClickListener(new UpvoteClickListener(this, post));
            upvoteText.setVisibility(View.VISIBLE);
        }
        if (getIntent().hasExtra("reply_text")) {
            replyInput.setText(getIntent().getStringExtra("reply_text"));
        }
        sendButton.setOnClickListener(v -> {
            String reply = replyInput.getText().toString().trim();
            // Blank or whitespace-only text sends nothing and leaves the button enabled.
            if (TextUtils.isEmpty(reply)) {
                return;
            }
            // Disabled before the request so a second tap cannot post the same reply twice;
            // nothing in this class enables it again.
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
        // A missing extra loads an empty page instead of passing null, and no base URL is given
        // for the HTML.
        postView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "UTF-8", null);
    }

    /** The reply is posted: back to the question, which lists it. */
    public static void onReplyPosted(ReplyActivity activity) {
        activity.finish();
    }
}
