/*
 * Shows one forum question with its replies, which fetchPostDetails loads from the server, and
 * lets the user reply through ReplyActivity, share the question or delete it. onCreate reads the
 * forum id and flags from the intent, binds the views, wires the reply, share, delete and plan-ad
 * controls, registers a local broadcast receiver, then starts the first load; onDestroy
 * unregisters that receiver. The answers list is shared with AnswerAdapter, so that list and the
 * adapter's visibleCount together decide which rows appear. The static helpers take the activity
 * as an argument and read its forumId and contentText fields.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.valmerix.R;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.OfflineQuestionContract;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/** A question of the doubts forum with its replies; its owner may delete it. */
public class QuestionActivity extends BaseActivity {
    /**
     * Read from the "forum_id" extra and sent with every post load, the delete request and each
     * ReplyActivity intent.
     */
    public String forumId;
    public boolean openAnswerDialog;
    public boolean shareQuestionDialog;
    public int initialCount;
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics analytics;
    /**
     * The default preferences: "questions_viewed" is read into questionsViewed once in onCreate,
     * and "catId" and "catName" feed the plan ad's listener.
     */
    public SharedPreferences questionViewPrefs;
    public int questionsViewed;
    public boolean isSpecialUser;
    public boolean hasPlan;
    public boolean isLoading;
    public boolean isSaved;
    public boolean hasOwnAnswer;
    public boolean unansweredViewLogged;
    public boolean answeredViewLogged;
    public AnsweredQuestion currentAnswer;
    public String contentText;
    public String secondaryText;
    public String categoryId;
    /**
     * Starts as an empty string rather than null, unlike the other text fields.
     */
    public String categoryName = "";
    /** The answers as last saved offline; empty until the post is cached. */
    public final ArrayList<AnsweredQuestion> pendingAnswers = new ArrayList<>();
    /**
     * AnswerAdapter holds this same list object, so any code that fills or clears it must then
     * notify questionAdapter before the shown rows change.
     */
    public final ArrayList<AnsweredQuestion> answers = new ArrayList<>();
    public AnswerAdapter questionAdapter;
    public ProgressWheel progressWheel;
    public View placeholderLayout;
    public View noInternetLayout;
    public TextView placeholderText;
    public TextView contentTitleText;
    public TextView categoryText;
    public TextView practiceTopicText;
    public ImageView categoryImage;
    public ImageView saveImage;
    public View topBarLayout;
    public View cancelButton;
    public View addAnswerLayout;
    public View answerLayout;
    public View editAnswerButton;
    public View viewAllLayout;
    public TextView viewAllText;
    /** The share sheet: share the question, or close. */
    public BottomSheetDialog shareBottomSheet;
    /** The plan ad shown to users without a plan, and its line. */
    public View infinityBannerLayout;
    public TextView infinityAdMainText;
    /** The answer's sliding attach panel (AttachClickListener hides it before the video editor opens). */
    public SlidingUpPanelLayout slidingPanel;

    /** A reply posted (or this question deleted) elsewhere: the post is loaded again. */
    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads with an empty notice, so the placeholder text is not touched during the
            // reload.
            fetchPostDetails("");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        forumId = getIntent().getStringExtra("forum_id");
        openAnswerDialog = getIntent().getBooleanExtra("OpenAnswerDialog", false);
        shareQuestionDialog = getIntent().getBooleanExtra("ShareQuestionDialog", false);
        userCacheManager = new UserCacheManager(this);
        analytics = FirebaseAnalytics.getInstance(this);
        questionViewPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 0 when no question view has been counted yet.
        questionsViewed = questionViewPrefs.getInt("questions_viewed", 0);
        progressWheel = findViewById(R.id.progressWheel);
        placeholderLayout = findViewById(R.id.llPlaceholder);
        noInternetLayout = findViewById(R.id.llNoInternet);
        placeholderText = findViewById(R.id.tvPlaceholder);
        contentTitleText = findViewById(R.id.tvContentTitle);
        categoryText = findViewById(R.id.tvCategory);
        practiceTopicText = findViewById(R.id.tvPractice);
        practiceTopicText.setOnClickListener(new PracticeClickListener(this));
        categoryImage = findViewById(R.id.ivCategory);
        saveImage = findViewById(R.id.ivSave);
        topBarLayout = findViewById(R.id.llTopBar);
        cancelButton = findViewById(R.id.tvCancel);
        addAnswerLayout = findViewById(R.id.llAddAnswer);
        answerLayout = findViewById(R.id.llAnswer);
        editAnswerButton = findViewById(R.id.tvEditAnswer);
        viewAllLayout = findViewById(R.id.llViewAll);
        viewAllText = findViewById(R.id.tvViewAll);
        slidingPanel = findViewById(R.id.slidingPanel);
        // The adapter's visibleCount starts at 0, so no rows show until something raises it.
        questionAdapter = new AnswerAdapter(answers);
        RecyclerView list = findViewById(R.id.rvAnswers);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(questionAdapter);
        viewAllLayout.setOnClickListener(v -> {
            // Reveals every row: for example, with 7 answers and visibleCount 3, the count becomes
            // 7 and getItemCount returns 7. The view-all row is then hidden because nothing is
            // left to reveal.
            questionAdapter.visibleCount = answers.size();
            questionAdapter.notifyDataSetChanged();
            viewAllLayout.setVisibility(View.GONE);
        });
        findViewById(R.id.tvReply).setOnClickListener(v -> {
            Intent intent = new Intent(this, ReplyActivity.class);
            intent.putExtra("forum_id", forumId);
            intent.putExtra("post_content", contentText);
            // Only the first answer is sent, as Gson JSON, and only when one exists; with an empty
            // list the intent carries no "post" extra.
            if (!answers.isEmpty()) {
                intent.putExtra("post", new Gson().toJson(answers.get(0)));
            }
            startActivity(intent);
        });
        shareBottomSheet = new BottomSheetDialog(this);
        shareBottomSheet.setContentView(R.layout.bottom_sheet_share_question);
        shareBottomSheet.findViewById(R.id.tvShareQuestion).setOnClickListener(new QuestionSharePopupClickListener(this));
        shareBottomSheet.findViewById(R.id.tvCloseShare).setOnClickListener(new QuestionDismissClickListener(this));
        findViewById(R.id.ivShare).setOnClickListener(v -> shareBottomSheet.show());
        // A question just put up for discussion opens with its share sheet.
        if (shareQuestionDialog) {
            shareBottomSheet.show();
        }
        // Read once here; when the user has a plan the banner is hidden, but its listener is still
        // attached.
        hasPlan = userCacheManager.isSubscribed();
        infinityBannerLayout = findViewById(R.id.llInfinityBanner);
        infinityAdMainText = findViewById(R.id.tvInfinityAdMain);
        infinityBannerLayout.setVisibility(hasPlan ? View.GONE : View.VISIBLE);
        // The category falls back to "0" and an empty name when the preferences hold none. These
        // values and the ad text are read once here, not at tap time.
        infinityBannerLayout.setOnClickListener(new QuestionAdClickListener(this, questionViewPrefs.getString("catId", "0"),
                questionViewPrefs.getString("catName", ""), CommonUtil.Companion.getAdText(this)));
        findViewById(R.id.tvDelete).setOnClickListener(v -> {
            // Builds the same token, key and forum id parameters as the post load;
            // QuestionDeleteResolver handles the server's reply.
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(userCacheManager.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(forumId, "forumId");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().deleteForumPost(params.getMap())
                    .enqueue(new QuestionDeleteResolver(this, this, params.toString()));
        });
        // Listens only for "question_deleted". The matching unregister in onDestroy keeps the
        // manager from holding this activity after it is gone.
        LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver, new IntentFilter("question_deleted"));
        // First load, with an empty notice so no placeholder is shown.
        fetchPostDetails("");
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no reload can be triggered after teardown
        // begins.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    /** Opens the gallery to pick an image to attach to the answer. */
    public void openImagePicker() {
        startActivity(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    /** Loads the question's post with its replies; a non-empty notice is shown while it loads. */
    public void fetchPostDetails(String notice) {
        // The spinner starts on every call. The placeholder is made visible only for a non-empty
        // notice and is never hidden by this method.
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.startSpinning();
        if (!TextUtils.isEmpty(notice)) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(notice);
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(forumId, "forumId");
        CommonParams params = new CommonParams(builder);
        // PostDetailsResolver gets the reply, together with the parameters as text.
        RestClient.getApiService().getForumPostDetails(params.getMap())
                .enqueue(new PostDetailsResolver(this, this, params.toString()));
    }

    /** Shares the question's text with the app's link, as a picture of the screen when withScreenshot. */
    public static void createShareLink(QuestionActivity activity, boolean withScreenshot) {
        // Turns the question's HTML into plain text and places it, together with the invite link,
        // into the share_question string.
        String text = activity.getString(R.string.share_question, CommonUtil.Companion.fromHtml(activity.contentText).toString(),
                activity.getString(R.string.invite_link));
        if (withScreenshot) {
            // The screenshot path shares the same text and then returns, so no chooser opens.
            CommonUtil.Companion.shareScreenshot(activity, text);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }

    /** The user's own answer, written with the post editor, opened to be written again. */
    public static void editPost(QuestionActivity activity, AnsweredQuestion answer) {
        // Passes the answer on to showEditAnswerDialog unchanged.
        showEditAnswerDialog(activity, answer);
    }

    /** The user's own answer opened in the reply screen to be written again. */
    public static void showEditAnswerDialog(QuestionActivity activity, AnsweredQuestion answer) {
        Intent intent = new Intent(activity, ReplyActivity.class);
        intent.putExtra("forum_id", activity.forumId);
        intent.putExtra("post_content", activity.contentText);
        // Unlike the reply button, this sends the answer's own text as "reply_text" and sends no
        // "post" JSON.
        intent.putExtra("reply_text", answer.getContent());
        activity.startActivity(intent);
    }

    /** Drops the offline copy of a deleted post. */
    public static void deleteLocalQuestion(QuestionActivity activity, String forumId) {
        // The forum id is appended as the last path segment of the offline list's content URI. No
        // selection is given, so that URI alone decides which rows are removed.
        activity.getContentResolver().delete(
                Uri.withAppendedPath(OfflineQuestionContract.OfflineQuestionList.CONTENT_URI, forumId), null, null);
    }

    /** The post, then its replies: who wrote each, and its text; rows past visibleCount stay hidden. */
    public static final class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<AnsweredQuestion> answers;
        public int visibleCount;

        AnswerAdapter(ArrayList<AnsweredQuestion> answers) {
            this.answers = answers;
        }

        @Override
        public int getItemCount() {
            // Never returns more rows than there are answers: with visibleCount 10 and 4 answers,
            // 4 rows show; with visibleCount 0, none do.
            return Math.min(visibleCount, answers.size());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the platform's two-line row layout. An anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The position is always below getItemCount, so it stays within the bounds of answers.
            AnsweredQuestion answer = answers.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(answer.getUserName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(CommonUtil.Companion.fromHtml(answer.getContent()));
        }
    }

    // The Infinity offer's countdown (QuizTimer) and the old Infinity banner (QuestionOldAdClickListener).
    public TextView timerText;
    public long infinityRemainingMillis;
    public View infinityOldBannerLayout;
    public TextView infinityOldAdMainText;
}
