/*
 * Shows counts of the user's saved content split into documents, videos and doubts; each count
 * opens SavedDocVideoActivity with its list. onCreate wires the toolbar and buttons, then fetches
 * getDocAndVideoSavedContent. Both outcomes pass through showSaved, with an error or a null reply
 * treated as an empty list, so the empty-state block shows. showSaved sorts the items into the
 * three lists and sets each count label.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.databinding.ActivityMySavedListBinding;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * The user's saved list (opened from the saved-to-my-list popup): the saved documents, videos and
 * doubts, each kind opening its list; with nothing saved, ways to find content.
 */
public class MySavedListActivity extends Hilt_MySavedListActivity {
    public FirebaseAnalytics firebaseAnalytics;
    public ActivityMySavedListBinding binding;
    public final ArrayList<QuestionItem> savedDocs = new ArrayList<>();
    public final ArrayList<QuestionItem> savedVideos = new ArrayList<>();
    public final ArrayList<QuestionItem> savedDoubts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setupActivity(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        binding = ActivityMySavedListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.tvTitle.setText(R.string.my_saved_list);
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivBackButton.setOnClickListener(v -> finish());
        binding.btnViewDocs.setOnClickListener(new GenericClickListener(this, 1));
        binding.btnWatchVideos.setOnClickListener(new ActionClickListener6(this, 1));
        binding.btnExplore.setOnClickListener(new ActionClickListener5(this, 3));
        // These lambdas read the list fields at tap time, so they open whatever showSaved has put
        // there by then.
        binding.tvSavedDocs.setOnClickListener(v -> openList("DOC", savedDocs));
        binding.tvSavedVideos.setOnClickListener(v -> openList("VIDEO", savedVideos));
        binding.tvSavedDoubts.setOnClickListener(v -> openList("DOUBT", savedDoubts));

        CommonParams params = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(new UserCacheManager(this).getToken(), "token").build();
        RestClient.getApiService().getDocAndVideoSavedContent(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<QuestionItem>>(this, "SavedList", params.toString()) {
                    @Override
                    public void success(ArrayList<QuestionItem> items) {
                        showSaved(items == null ? new ArrayList<>() : items);
                    }

                    @Override
                    public void onError(APIError error) {
                        showSaved(new ArrayList<>());
                    }
                });
    }

    /** Sorts the saved items by kind: documents ("t", "p"), videos ("v", "c"), the rest doubts. */
    public void showSaved(ArrayList<QuestionItem> items) {
        // The lists are not cleared first, so each call adds to what earlier calls stored.
        for (QuestionItem item : items) {
            // A null content type becomes "", which matches no document or video code and so
            // counts as a doubt. Case is folded, so "V" counts as a video.
            String kind = item.getContentType() == null ? "" : item.getContentType().toLowerCase();
            (kind.equals("t") || kind.equals("p") ? savedDocs : kind.equals("v") || kind.equals("c") ? savedVideos : savedDoubts).add(item);
        }
        showCount(binding.tvSavedDocs, R.string.saved_docs, savedDocs);
        showCount(binding.tvSavedVideos, R.string.saved_video, savedVideos);
        showCount(binding.tvSavedDoubts, R.string.saved_doubts, savedDoubts);
        // The empty block follows the whole reply, not the three lists. With 2 documents and
        // nothing else it stays hidden, and only the documents label shows.
        binding.llEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showCount(TextView view, int title, ArrayList<QuestionItem> list) {
        // The label is the title string followed by the size in brackets, so 3 items give the
        // title then " (3)". A list of 0 hides the label.
        view.setText(getString(title) + " (" + list.size() + ")");
        view.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void openList(String type, ArrayList<QuestionItem> list) {
        // The event name comes from the type, so "DOC" logs MySavedList_doc_click. The list
        // travels under "LIST" and the type under "TYPE".
        firebaseAnalytics.logEvent("MySavedList_" + type.toLowerCase() + "_click", null);
        startActivity(new Intent(this, SavedDocVideoActivity.class).putExtra("TYPE", type).putExtra("LIST", list));
    }
}
