/*
 * Runs a search screen from one text box. Every edit goes to loadSuggestions, which clears the
 * suggestions below two characters and otherwise asks the server for matches. The search key and
 * the Go button hand the trimmed text to SearchSuggestionClickListener, the same path a tapped
 * suggestion takes. Recent searches live in default preferences as one newline-joined string that
 * showRecentSearches reads back into the list. Popular searches are the explore categories
 * flattened out of their groups, delivered through the view model's observer or through
 * fetchExploreCategories, which also stamps the time and caches them.
 */
package com.valmerix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.PopularSearchAdapter;
import com.valmerix.databinding.ActivitySearchBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CategoryGroup;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.ExploreCategories;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ConstraintSaver;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Search over courses, documents, videos and tests: typed text brings title suggestions
 * (SearchAutoCompleteResolver); a suggestion, a recent search or the search key opens
 * SearchResultActivity, and the query is kept as a recent search. Under the box a hint runs through
 * the titles of the account's top courses (MarqueeAnimationListener), and the explore categories
 * (cached for 6 hours, ExploreCategoryObserver) are listed as popular searches, each opening its
 * category's join screen.
 */
public class SearchActivity extends BaseActivity {
    public ActivitySearchBinding binding;
    public EditText searchInput;
    public SharedPreferences preferences;
    /**
     * Both lists are handed to their adapters once, so they are final and are only changed in
     * place, followed by a notify on the adapter.
     */
    public final ArrayList<String> suggestions = new ArrayList<>();
    public final ArrayList<String> recentSearches = new ArrayList<>();
    public RecyclerView.Adapter suggestionAdapter;
    public RecyclerView.Adapter recentAdapter;
    /**
     * Null until the top courses arrive; courseIndex is the title now in the hint, reset to 0 on
     * each load and reachable by MarqueeAnimationListener through this activity.
     */
    public List<Course> courses;
    public int courseIndex;
    /**
     * The same list goes to PopularSearchAdapter and to CourseJoinListener, so clearing and
     * refilling it keeps the rows and the click handling in step.
     */
    public final ArrayList<Category> popularSearches = new ArrayList<>();
    public PopularSearchAdapter popularAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        searchInput = binding.etSearch;
        // The boolean marks recent rows; onBindViewHolder uses it to pick the click listener.
        suggestionAdapter = new SuggestionAdapter(this, suggestions, false);
        binding.rvSuggestions.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSuggestions.setAdapter(suggestionAdapter);
        recentAdapter = new SuggestionAdapter(this, recentSearches, true);
        binding.rvRecentSearches.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRecentSearches.setAdapter(recentAdapter);
        // Must run after recentAdapter is created, because showRecentSearches notifies it.
        showRecentSearches();
        popularAdapter = new PopularSearchAdapter(popularSearches, new JoinNewCourseActivity.CourseJoinListener(this, popularSearches));
        binding.rvPopularSearches.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPopularSearches.setAdapter(popularAdapter);
        DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        // Uses the key under which fetchExploreCategories saves its JSON with ConstraintSaver; the
        // observer below receives what the view model produces.
        viewModel.loadData("ExploreScreenCategories");
        viewModel.exploreCategories.observe(this, new ExploreCategoryObserver(this, viewModel));
        loadHintCourses();
        // There is no delay between edits, so every change to text of two or more trimmed
        // characters sends its own request.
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
            // Only the search action is consumed; other actions return false so the keyboard's
            // default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        binding.tvSearchGo.setOnClickListener(v -> search());
    }

    /** The account's top courses; their titles run through the hint, one each pass of its animation. */
    public void loadHintCourses() {
        CommonParams params = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(new UserCacheManager(this).getToken(), "token").build();
        RestClient.getApiService().getTopClasses(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(this, false, false, "SearchActivity", params.toString()) {
                    @Override
                    public void success(ArrayList<Course> list) {
                        // An empty reply, or one arriving while the screen closes, leaves the
                        // hint's container as the layout set it.
                        if (list == null || list.isEmpty() || isFinishing()) {
                            return;
                        }
                        courses = list;
                        courseIndex = 0;
                        // The y offset goes from one own height down to zero, so each title slides
                        // up into place over 3000 ms.
                        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                        animation.setDuration(3000);
                        animation.setAnimationListener(new MarqueeAnimationListener(SearchActivity.this, animation));
                        // The first title is shown before the animation starts, matching
                        // courseIndex 0.
                        binding.searchHintText.setText(list.get(0).getTitle());
                        ((View) binding.searchHintText.getParent()).setVisibility(View.VISIBLE);
                        binding.searchHintText.startAnimation(animation);
                    }

                    @Override
                    public void onError(APIError error) {
                    }
                });
    }

    /** Asks the backend for the explore categories; they are cached with the time of the call. */
    public void fetchExploreCategories() {
        CommonParams params = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(new UserCacheManager(this).getToken(), "token").add("", "countryCode").build();
        RestClient.getRxApiService().getExploreScreenCategories(params.getMap())
                .onErrorResumeNext(e -> Observable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    // The stamp has minute resolution, and the English locale keeps its digits in
                    // one fixed form.
                    preferences.edit().putString("EXPLORESCREENCATEGORY_API_CALL_DATE",
                            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date())).apply();
                    // Cached under the same key that onCreate passes to the view model.
                    ConstraintSaver.save(this, "ExploreScreenCategories", new Gson().toJson(categories));
                    showExploreCategories(this, categories);
                });
    }

    /** Lists the categories of every explore group, in order, as popular searches (the adapter shows five). */
    public static void showExploreCategories(SearchActivity activity, ExploreCategories exploreCategories) {
        // Clearing first makes a repeated call replace the list rather than append to it.
        activity.popularSearches.clear();
        if (exploreCategories.getCategoryGroups() != null) {
            // Groups are flattened in order: groups holding 3 and 4 categories give 7 rows. A null
            // group list or a null category list adds nothing, and an empty result hides the
            // title.
            for (CategoryGroup group : exploreCategories.getCategoryGroups()) {
                if (group.getCategories() != null) {
                    activity.popularSearches.addAll(group.getCategories());
                }
            }
        }
        activity.binding.tvPopularTitle.setVisibility(activity.popularSearches.isEmpty() ? View.GONE : View.VISIBLE);
        activity.popularAdapter.notifyDataSetChanged();
    }

    /** Asks for titles matching text once it has two characters; shorter text clears them. */
    public void loadSuggestions(String text) {
        // The caller has already trimmed the text: "a" or " a " clears the suggestions, while "ab"
        // sends a request.
        if (text.length() < 2) {
            suggestions.clear();
            suggestionAdapter.notifyDataSetChanged();
            return;
        }
        // The wheel is started here and handed to SearchAutoCompleteResolver together with the
        // request text.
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
        // Empty text does nothing; otherwise the search box stands in as the clicked view.
        if (!TextUtils.isEmpty(query)) {
            new SearchSuggestionClickListener(this, query).onClick(searchInput);
        }
    }

    /** Keeps query first among the last five searches. */
    public void saveRecentSearch(String query) {
        // Removing first moves a repeated query to the front instead of storing it twice: saving
        // "c" into [a, b, c, d, e] gives [c, a, b, d, e].
        recentSearches.remove(query);
        recentSearches.add(0, query);
        // A sixth entry is dropped from the end: saving "f" into [a, b, c, d, e] gives [f, a, b,
        // c, d].
        while (recentSearches.size() > 5) {
            recentSearches.remove(5);
        }
        preferences.edit().putString("recent_searches", TextUtils.join("\n", recentSearches)).apply();
        // apply() updates the in-memory preferences at once, so the reread below sees the string
        // just saved.
        showRecentSearches();
    }

    public void showRecentSearches() {
        recentSearches.clear();
        // An empty or missing string leaves the list empty and hides the recent title; otherwise
        // the list is rebuilt by splitting on newlines.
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
            // Rows use the platform's simple_list_item_1, whose root is a TextView, which is why
            // onBindViewHolder casts itemView. ViewHolder is abstract, hence the empty anonymous
            // subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String text = items.get(position);
            ((TextView) holder.itemView).setText(text);
            // A new listener is created on every bind, carrying the row's own text, so recycled
            // rows never act on an old entry.
            holder.itemView.setOnClickListener(recent ? new SearchSuggestionClickListener2(activity, text)
                    : new SearchSuggestionClickListener(activity, text));
        }
    }
}
