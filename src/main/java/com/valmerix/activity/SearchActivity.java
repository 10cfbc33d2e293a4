package com.valmerix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ActivitySearchBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Search over courses, documents, videos and tests: typed text brings title suggestions
 * (SearchAutoCompleteResolver); a suggestion, a recent search or the search key opens
 * SearchResultActivity, and the query is kept as a recent search.
 */
public class SearchActivity extends BaseActivity {
    public ActivitySearchBinding binding;
    public EditText searchInput;
    public SharedPreferences preferences;
    public final ArrayList<String> suggestions = new ArrayList<>();
    public final ArrayList<String> recentSearches = new ArrayList<>();
    public RecyclerView.Adapter suggestionAdapter;
    public RecyclerView.Adapter recentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        searchInput = binding.etSearch;
        suggestionAdapter = new SuggestionAdapter(this, suggestions, false);
        binding.rvSuggestions.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSuggestions.setAdapter(suggestionAdapter);
        recentAdapter = new SuggestionAdapter(this, recentSearches, true);
        binding.rvRecentSearches.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRecentSearches.setAdapter(recentAdapter);
        showRecentSearches();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loadSuggestions(s.toString().trim());
            }
        });
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        binding.tvSearchGo.setOnClickListener(v -> search());
    }

    /** Asks for titles matching text once it has two characters; shorter text clears them. */
    public void loadSuggestions(String text) {
        if (text.length() < 2) {
            suggestions.clear();
            suggestionAdapter.notifyDataSetChanged();
            return;
        }
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.progressWheel.startSpinning();
        CommonParams params = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(new UserCacheManager(this).getToken(), "token").add(text, "query").build();
        RestClient.getApiService().searchAutoComplete(params.getMap())
                .enqueue(new SearchAutoCompleteResolver(this, this, params.toString(), binding.progressWheel));
    }

    /** The typed text as a search, as a tapped suggestion would run it. */
    public void search() {
        String query = searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(query)) {
            new SearchSuggestionClickListener(this, query).onClick(searchInput);
        }
    }

    /** Keeps query first among the last five searches. */
    public void saveRecentSearch(String query) {
        recentSearches.remove(query);
        recentSearches.add(0, query);
        while (recentSearches.size() > 5) {
            recentSearches.remove(5);
        }
        preferences.edit().putString("recent_searches", TextUtils.join("\n", recentSearches)).apply();
        showRecentSearches();
    }

    public void showRecentSearches() {
        recentSearches.clear();
        String saved = preferences.getString("recent_searches", "");
        if (!TextUtils.isEmpty(saved)) {
            recentSearches.addAll(Arrays.asList(saved.split("\n")));
        }
        binding.tvRecentTitle.setVisibility(recentSearches.isEmpty() ? View.GONE : View.VISIBLE);
        recentAdapter.notifyDataSetChanged();
    }

    /** Rows of suggestions (SearchSuggestionClickListener) or recent searches (SearchSuggestionClickListener2). */
    public static final class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final SearchActivity activity;
        public final ArrayList<String> items;
        public final boolean recent;

        public SuggestionAdapter(SearchActivity activity, ArrayList<String> items, boolean recent) {
            this.activity = activity;
            this.items = items;
            this.recent = recent;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String text = items.get(position);
            ((TextView) holder.itemView).setText(text);
            holder.itemView.setOnClickListener(recent ? new SearchSuggestionClickListener2(activity, text)
                    : new SearchSuggestionClickListener(activity, text));
        }
    }
}
