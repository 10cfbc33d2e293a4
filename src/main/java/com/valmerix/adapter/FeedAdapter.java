/*
 * Drives the discussion feed's RecyclerView from a list of QuestionItem rows, using each item's
 * type as its view type. Type STUDY_GROUP_CARD gets a card whose ListView is filled by a network
 * request for the user's class groups on every bind. Every other type gets a question row with the
 * doubt, its answer, the answerer's name and the upvotes, plus an image for type 20 when a URL is
 * present. The list reference is kept as given, so the owner's later changes to it show up once
 * the adapter is notified.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.valmerix.R;
import com.valmerix.datamodels.ClassItem;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.util.CommonUtil;
import com.valmerix.viewmodels.DiscussTabViewModel;

import java.util.ArrayList;

/**
 * The study-group feed: doubts with their top answer (type 18 text, 20 with an image) and the
 * study-group card (type 1001) placed among them.
 */
public final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type of the card. Any item whose getType returns this value is bound through
     * loadClassGroups instead of as a question.
     */
    public static final int STUDY_GROUP_CARD = 1001;
    public final Activity activity;
    public final Context context;
    public final FirebaseAnalytics firebaseAnalytics;
    public final ArrayList<QuestionItem> items;
    public final RecyclerView recyclerView;
    public final FeedListener feedListener;
    public final GroupListAdapter.GroupSelectListener groupSelectListener;
    public final DiscussTabViewModel viewModel;

    /** The screen that hosts the feed. */
    public interface FeedListener {
    }

    public FeedAdapter(Activity activity, ArrayList<QuestionItem> items, RecyclerView recyclerView,
            FeedListener feedListener, GroupListAdapter.GroupSelectListener groupSelectListener,
            DiscussTabViewModel viewModel) {
        this.activity = activity;
        this.context = activity;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        this.items = items;
        this.recyclerView = recyclerView;
        this.feedListener = feedListener;
        this.groupSelectListener = groupSelectListener;
        this.viewModel = viewModel;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type goes straight through as the view type, so onCreateViewHolder receives
        // 18, 20, 1001 or any other value the data holds.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only 1001 gets the card layout. All other types, including unknown ones, fall back to
        // the question layout.
        if (viewType == STUDY_GROUP_CARD) {
            return new StudyGroupCardHolder(inflater.inflate(R.layout.item_feed_study_group, parent, false));
        }
        return new QuestionHolder(inflater.inflate(R.layout.item_feed_question, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The card ignores the item at this position and starts a fresh group request every time
        // it is bound, for example each time it scrolls back into view.
        if (holder instanceof StudyGroupCardHolder) {
            loadClassGroups(((StudyGroupCardHolder) holder).lvClassGroups);
            return;
        }
        // Guards the cast below. Every holder this adapter creates is one of the two kinds.
        if (!(holder instanceof QuestionHolder)) {
            return;
        }
        QuestionItem item = items.get(position);
        QuestionHolder questionHolder = (QuestionHolder) holder;
        questionHolder.tvUserName.setText(item.getAnswerUserName());
        // the answerer's name opens their profile (its discussions, with their upvotes)
        questionHolder.tvUserName.setOnClickListener(v -> com.valmerix.util.NavigationUtil.openProfile(activity, item.getAnswerUserId()));
        // the doubt itself opens its question screen with its answers, as the timeline's rows do
        questionHolder.itemView.setOnClickListener(v -> com.valmerix.util.NavigationUtil.openQuestion(activity, item.getQuestionId(), false));
        // fromHtml renders the markup in the question and answer text instead of showing raw tags.
        questionHolder.tvQuestion.setText(CommonUtil.Companion.fromHtml(item.getQuestion()));
        questionHolder.tvAnswer.setText(CommonUtil.Companion.fromHtml(item.getAnswer()));
        // A missing or empty count shows "0" rather than a blank label.
        questionHolder.tvUpvotes.setText(TextUtils.isEmpty(item.getUpvoteCount()) ? "0" : item.getUpvoteCount());
        // An image is shown only for type 20 with a non-empty URL. The else branch hides ivMedia
        // so that a recycled holder keeps no picture: a type-18 row reusing a holder that last
        // showed a type-20 item would otherwise still display the old image.
        if (item.getType() == 20 && !TextUtils.isEmpty(item.getMediaUrl())) {
            questionHolder.ivMedia.setVisibility(View.VISIBLE);
            Picasso.get().load(item.getMediaUrl()).into(questionHolder.ivMedia);
        } else {
            questionHolder.ivMedia.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the question row's views once, so binding does not search the view tree again.
     */
    public static final class QuestionHolder extends RecyclerView.ViewHolder {
        public final TextView tvUserName;
        public final TextView tvQuestion;
        public final TextView tvAnswer;
        public final TextView tvUpvotes;
        public final ImageView ivMedia;

        public QuestionHolder(View view) {
            super(view);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvQuestion = view.findViewById(R.id.tvQuestion);
            tvAnswer = view.findViewById(R.id.tvAnswer);
            tvUpvotes = view.findViewById(R.id.tvUpvotes);
            ivMedia = view.findViewById(R.id.ivMedia);
        }
    }

    /** The card lists the user's class groups, then the entry (id -1) that creates one. */
    public void loadClassGroups(ListView listView) {
        // Request parameters carry the session token cached for this user.
        com.valmerix.retrofit2.CommonParams params = new com.valmerix.retrofit2.CommonParams.Builder()
                .add(new com.valmerix.util.UserCacheManager(activity).getToken(), "token").add("YOUR_API_KEY", "apiKey").build();
        // The call is queued and answered later, so until success runs the card shows whatever
        // adapter its ListView already had.
        com.valmerix.retrofit2.RestClient.getApiService().getClassGroupList(params.getMap()).enqueue(
                new com.valmerix.retrofit2.ResponseResolver<ArrayList<ClassItem>>(activity, "Class_GroupList", params.toString()) {
                    @Override
                    public void success(ArrayList<ClassItem> groups) {
                        // The entry with id -1 and an empty name is appended after the server's
                        // groups, so the create entry is always last: 3 groups give 4 rows.
                        groups.add(new ClassItem(-1, ""));
                        listView.setAdapter(new GroupListAdapter(activity, groups, groupSelectListener));
                        // Runs after setAdapter so the height helper measures the new rows of a
                        // ListView that sits inside a RecyclerView row.
                        com.valmerix.util.DisplayUtil.adjustListViewHeight(listView);
                    }

                    // On error the card's list is left as it was.
                    @Override
                    public void onError(com.valmerix.retrofit2.APIError error) {
                    }
                });
    }

    /**
     * Holds the card's ListView so that loadClassGroups can fill it.
     */
    public static final class StudyGroupCardHolder extends RecyclerView.ViewHolder {
        public final ListView lvClassGroups;

        public StudyGroupCardHolder(View view) {
            super(view);
            lvClassGroups = view.findViewById(R.id.lvClassGroups);
        }
    }
}
