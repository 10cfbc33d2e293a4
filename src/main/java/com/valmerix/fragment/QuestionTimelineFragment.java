/*
 * Shows a user's question timeline as a paged RecyclerView with three toggle tabs for asked,
 * answered and upvoted items. onCreateView binds the views, builds the adapter over
 * displayedQuestions and first replays pages stored by TimelineViewModel, then calls
 * fetchTimeline, which requests one page from the server. A successful page is added to
 * allQuestions, stored in the timeline content provider when the profile is the signed-in user's,
 * and applyFilter tags each item and rebuilds displayedQuestions for the active tab. loadMore, set
 * as the adapter's load-more hook, appends a null progress row and requests the next page, while
 * two broadcast receivers reload the list.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.OfflineContentActivity;
import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.databinding.NoDataOptionsBinding;
import com.valmerix.databinding.OfferWatermarkBinding;
import com.valmerix.databinding.QuestionFragmentBinding;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.datamodels.ResultResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.AppContract;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.TimelineViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Also acts as the click listener for the three filter tabs; see onClick.
 */
public class QuestionTimelineFragment extends Fragment implements View.OnClickListener {
    public QuestionFragmentBinding binding;
    public Context context;
    public RecyclerView recyclerView;
    public LinearLayout noInternetLayout;
    public TimelineAdapter timelineAdapter;
    /**
     * allQuestions keeps every item loaded so far; displayedQuestions is the list handed to the
     * adapter, holding the items that pass the active filter and, while a page loads, a trailing
     * null progress row. The fragment changes it in place and follows each change with a notify
     * call on the adapter.
     */
    public ArrayList<QuestionItem> allQuestions, displayedQuestions;
    public BottomSheetDialog bottomSheetDialog;
    /**
     * At most one of these is true at a time; onClick sets them, and all false means the
     * unfiltered view.
     */
    public boolean showingAsked, showingAnswered, showingUpvoted;
    /**
     * Set before a reload so fetchTimeline discards loaded items and starts again from page 0;
     * success and onError both clear it.
     */
    public boolean refreshing = false;
    /**
     * True while displayedQuestions holds items replayed from the cache rather than from the
     * server, so a non-empty server page replaces them instead of being appended after them.
     */
    public boolean loadedFromCache = false;
    /**
     * pageCounter starts at 1 and is incremented in success before it keys the cache row, so the
     * first page (page 0) is stored under _id 2 and the next one under _id 3.
     */
    public int pageCounter = 1;
    /**
     * page is the zero-based page number sent to the server; success advances it, so each call
     * after a success asks for the next page.
     */
    public int page = 0;
    public ProgressWheel progressWheel;
    public RelativeLayout noDataLayout;
    public TextView placeholderText;
    public String userId;
    /**
     * Active tab for showEmptyState's button text: 0 none, 1 asked, 2 answered, 3 upvoted.
     */
    public int filterType = 0;
    public SharedPreferences preferences;
    public UserCacheManager userCache;
    public String userName;
    /**
     * On the question_deleted broadcast, reloads from page 0 and discards everything loaded.
     */
    public final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            refreshing = true;
            fetchTimeline();
        }
    };
    public final BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Falls back to StudyHub User when no user data is cached, then fetches without
            // setting refreshing, so the current paging state is kept.
            userName = userCache.getUserData() == null ? "StudyHub User" : userCache.getUserData().getFullName();
            fetchTimeline();
        }
    };
    /**
     * Timeline tags that applyFilter has assigned at least once, each stored once.
     */
    public ArrayList<String> loadedTypes;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for showEmptyState's string lookups.
        this.context = context;
    }

    /**
     * Requests the current page of the timeline for userId and merges the result; callers set
     * refreshing, or reset page, beforehand to choose between reloading and paging on.
     */
    public final void fetchTimeline() {
        showEmptyState(false);
        // A refresh empties both lists and the adapter and rewinds both counters before the
        // request, so the response is handled as page 0.
        if (refreshing) {
            pageCounter = 1;
            displayedQuestions.clear();
            if (timelineAdapter != null)
                timelineAdapter.notifyDataSetChanged();
            allQuestions.clear();
            page = 0;
        } else if (displayedQuestions.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(
                            CommonUtil.Companion.getLoadingMessage(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }

        // Builder.add takes the value first and the parameter name second.
        CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(userId, "userid");
        builder.add(page, "page");
        builder.add(1, "type");
        CommonParams commonParams = new CommonParams(builder);
        userCache.getToken();

        // The resolver is given the activity, a label and the params as text, and calls success or
        // onError below with the outcome.
        RestClient.getApiService().getUserProfileTimelineForum(commonParams.getMap()).enqueue(new ResponseResolver<ResultResponse>(getActivity(), "UserProfile_TimeLine_New", commonParams.toString()) {
            @Override
            public void success(ResultResponse response) {
                int totalResults = response.getList().size();
                // A response to page 0 replaces whatever is shown, including replayed cache rows,
                // so loadedFromCache is reset here too.
                if (page == 0) {
                    allQuestions.clear();
                    displayedQuestions.clear();
                    timelineAdapter.notifyDataSetChanged();
                    loadedFromCache = false;
                }

                // Both counters advance even when the page is empty.
                pageCounter++;
                page++;

                // When cache rows are on screen and the server returns items, the rows are dropped
                // so the server page takes their place.
                if (displayedQuestions.size() != 0) {
                    if (loadedFromCache) {
                        if (response.getList().size() != 0) {
                            displayedQuestions.clear();
                            allQuestions.clear();
                            timelineAdapter.notifyDataSetChanged();
                            loadedFromCache = false;
                        }
                    }
                }

                // With nothing shown, the response becomes the whole list; an empty response shows
                // the empty state instead, and the load-more hook is attached only after a
                // non-empty page.
                if (displayedQuestions.size() == 0) {
                    // List is empty
                    displayedQuestions.addAll(response.getList());
                    allQuestions.addAll(response.getList());

                    if (displayedQuestions.size() == 0) {
                        showEmptyState(true);
                        noDataLayout.setVisibility(View.GONE);
                    } else if (displayedQuestions.size() != 0) {
                        showEmptyState(false);
                        noDataLayout.setVisibility(View.GONE);
                        timelineAdapter.notifyDataSetChanged();
                        timelineAdapter.itemClickListener = QuestionTimelineFragment.this::loadMore;
                    }

                } else {
                    // List already has items
                    showEmptyState(false);
                    // Drops the null progress row that loadMore appended before new items are
                    // added.
                    if (displayedQuestions.get(displayedQuestions.size() - 1) == null) {
                        displayedQuestions.remove(displayedQuestions.size() - 1);
                        timelineAdapter.notifyItemRemoved(displayedQuestions.size());
                        timelineAdapter.notifyItemRangeChanged(displayedQuestions.size() - 1, displayedQuestions.size());
                    }

                    // Appends the page to allQuestions only; applyFilter below rebuilds
                    // displayedQuestions from allQuestions when it is not empty. For a 10-item
                    // list and a 5-item page the loop runs for i = 11 to 15 and copies response
                    // items 0 to 4.
                    if (response.getList().size() != 0) {
                        int start = allQuestions.size();
                        int end = start + response.getList().size();
                        int j = 0;
                        for (int i = start + 1; i <= end; i++) {
                            allQuestions.add(response.getList().get(j));
                            timelineAdapter.notifyItemInserted(displayedQuestions.size() - 1);
                            j++;
                        }
                        timelineAdapter.isLoading = false;
                    }
                }

                // Store data in SQLite cache
                ArrayList<QuestionItem> mList = response.getList();
                int pageCounterForDB = pageCounter;
                // Only the signed-in user's own timeline is cached, comparing the ids as strings
                // and ignoring case; isAdded and getActivity keep the content resolver calls from
                // running once the fragment has detached.
                if (isAdded() && getActivity() != null && String.valueOf(userCache.getUserId())
                        .equalsIgnoreCase(userId)) {
                    String question_data = new Gson().toJson(mList);
                    ContentValues cv = new ContentValues();
                    // Each page is one row keyed by pageCounter, holding the page's items as a
                    // JSON array.
                    cv.put("_id", String.valueOf(pageCounterForDB));
                    cv.put("question_data", question_data);
                    Uri uriPlanHistory = AppContract.TimelineEntry.CONTENT_URI;

                    Uri uri = Uri.withAppendedPath(uriPlanHistory, String.valueOf(pageCounterForDB));

                    String[] projection = new String[] {"_id"};
                    // Looks up the row for this key first: an existing row is updated in place,
                    // otherwise a new one is inserted at the table URI, so a page fetched again
                    // overwrites its row rather than adding a second one. The cursor is closed on
                    // both paths.
                    Cursor c = getActivity().getContentResolver()
                            .query(uri, projection, null, null, null);
                    if (c != null && c.getCount() >= 1) {
                        c.close();
                        Uri uriUpdate = Uri.withAppendedPath(uriPlanHistory, String.valueOf(pageCounterForDB));
                        int rowsUpdated = getActivity().getContentResolver()
                                .update(uriUpdate, cv, null, null);
                        System.out.print(rowsUpdated);
                    } else {
                        if (c != null) {
                            c.close();
                        }
                        getActivity().getContentResolver()
                                .insert(uriPlanHistory, cv);
                    }
                }
                // Runs for every successful response, tagging new items and reapplying the active
                // tab to displayedQuestions.
                applyFilter(QuestionTimelineFragment.this);
                refreshing = false;
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void onError(APIError aPIError) {
                // getString below needs an attached fragment, and the callback can arrive after it
                // has detached.
                if (!isAdded()) {
                    return;
                }
                // Errors replace the list only when nothing is shown; with items on screen they
                // are kept and only the placeholder is hidden.
                if (displayedQuestions.size() == 0) {
                    // show error message
                    if (aPIError.isNoInternet()) {
                        // No connection shows the offline layout, whose buttons either retry with
                        // a refresh or open OfflineContentActivity.
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Append the initials of the error message, e.g. "(SE error)"
                        String message = aPIError.getMessage();
                        String errorInitials;
                        // For the message "connection timed out" the words give C, T and O, so the
                        // suffix is "(CTO error)"; runs of spaces yield empty words, which are
                        // skipped, and a null or empty message adds no suffix.
                        if (message != null && !message.isEmpty()) {
                            StringBuilder initials = new StringBuilder();
                            for (String word : message.split(" ")) {
                                if (!word.isEmpty()) {
                                    initials.append(Character.toUpperCase(word.charAt(0)));
                                }
                            }
                            errorInitials = "(" + initials.toString() + " error)";
                        } else {
                            errorInitials = "";
                        }
                        placeholderText.setText(
                                getString(R.string.please_check_internet) + " " + errorInitials);
                        noInternetLayout.setVisibility(View.GONE);
                    }
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                // A failed page load removes its progress row, clears isLoading and reattaches the
                // load-more hook, so loadMore can request the same page again, since page was not
                // advanced.
                if (displayedQuestions.size() > 0) {
                    if (displayedQuestions.get(displayedQuestions.size() - 1) == null) {
                        displayedQuestions.remove(displayedQuestions.size() - 1);
                        timelineAdapter.notifyItemRemoved(displayedQuestions.size());
                        timelineAdapter.notifyItemRangeChanged(displayedQuestions.size() - 1, displayedQuestions.size());
                        timelineAdapter.isLoading = false;
                        timelineAdapter.itemClickListener = QuestionTimelineFragment.this::loadMore;
                    }
                }
                // Cleared on both paths so that after a failed refresh the next page call does not
                // wipe the lists.
                refreshing = false;
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The adapter's load-more: a null row (the progress item) is appended once, then the next page
     * is requested; an empty list throws and the catch swallows it.
     */
    public final void loadMore() {
        try {
            // success and onError each remove this row when the page request finishes.
            if (displayedQuestions.get(displayedQuestions.size() - 1) != null) {
                displayedQuestions.add(null);
                timelineAdapter.notifyItemInserted(displayedQuestions.size() - 1);
            }
            fetchTimeline();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags each untagged item from its activityType (18 question, 20 answer, 22 upvoted), records
     * the tag in loadedTypes, then refills displayedQuestions for the active tab. Items of type 0
     * or of any other type stay untagged and so appear only in the unfiltered view. Nothing
     * happens while displayedQuestions is empty, so the empty state is not updated then.
     */
    public static void applyFilter(QuestionTimelineFragment fragment) {
        if (fragment.displayedQuestions.size() != 0) {
            for (QuestionItem question : fragment.allQuestions) {
                int type = question.getActivityType();
                if (type == 0) {
                    continue;
                }
                // Items tagged on an earlier pass are skipped, so each item is tagged once.
                if (!TextUtils.isEmpty(question.getTimelineType()))
                    continue;
                if (type == 18) {
                    question.setTimelineType("question");
                    if (!fragment.loadedTypes.contains("question")) {
                        fragment.loadedTypes.add("question");
                    }
                } else if (type == 20) {
                    question.setTimelineType("answer");
                    if (!fragment.loadedTypes.contains("answer")) {
                        fragment.loadedTypes.add("answer");
                    }
                } else if (type == 22) {
                    question.setTimelineType("upvoted");
                    if (!fragment.loadedTypes.contains("upvoted")) {
                        fragment.loadedTypes.add("upvoted");
                    }
                }
            }
            // Apply current filter to displayedQuestions
            if (fragment.showingAsked) {
                fragment.displayedQuestions.clear();
                fragment.timelineAdapter.notifyDataSetChanged();
                fragment.displayedQuestions.addAll(fragment.getQuestionsOfType("question"));
                fragment.timelineAdapter.notifyDataSetChanged();
            } else if (fragment.showingAnswered) {
                fragment.displayedQuestions.clear();
                fragment.timelineAdapter.notifyDataSetChanged();
                fragment.displayedQuestions.addAll(fragment.getQuestionsOfType("answer"));
                fragment.timelineAdapter.notifyDataSetChanged();
            } else if (fragment.showingUpvoted) {
                fragment.displayedQuestions.clear();
                fragment.timelineAdapter.notifyDataSetChanged();
                fragment.displayedQuestions.addAll(fragment.getQuestionsOfType("upvoted"));
                fragment.timelineAdapter.notifyDataSetChanged();
            } else {
                if (fragment.displayedQuestions.size() < fragment.allQuestions.size()) {
                    fragment.displayedQuestions.clear();
                    fragment.timelineAdapter.notifyDataSetChanged();
                    fragment.displayedQuestions.addAll(fragment.allQuestions);
                    fragment.timelineAdapter.notifyDataSetChanged();
                } else {
                    fragment.displayedQuestions.clear();
                    fragment.timelineAdapter.notifyDataSetChanged();
                    fragment.displayedQuestions.addAll(fragment.allQuestions);
                    fragment.timelineAdapter.notifyDataSetChanged();
                }
            }
            // For example, with the answered tab active and no loaded item of activityType 20, the
            // list ends up empty and the empty state is shown.
            fragment.showEmptyState(fragment.displayedQuestions.size() == 0);
        }
    }

    /**
     * Returns the items of allQuestions whose tag matches type ignoring case, in load order;
     * untagged items never match, so an item appears here only after applyFilter has tagged it.
     */
    public final ArrayList<QuestionItem> getQuestionsOfType(String type) {
        ArrayList<QuestionItem> filteredList = new ArrayList<>();
        for (QuestionItem q : allQuestions) {
            if (!TextUtils.isEmpty(q.getTimelineType()) && q.getTimelineType().equalsIgnoreCase(type)) {
                filteredList.add(q);
            }
        }
        int i = filteredList.size();
        return filteredList;
    }

    /**
     * Shows or hides the empty view; when shown, filterType picks the button text and message, and
     * the button gets an AskAiClickListener2 in every case.
     */
    public final void showEmptyState(boolean show) {
        if (show) {
            binding.nodataView.rootLayout.setVisibility(View.VISIBLE);
            binding.nodataView.emptyImageView.setImageResource(R.drawable.ic_question);
            binding.rlNoData.setVisibility(View.VISIBLE);
            if(context != null)
                binding.nodataView.noDataText.setText(context.getString(R.string.no_questions_present_under_thistab));
            // The default button text set here is kept for any filterType outside 0 to 3, and case
            // 0 changes only the button text, not the message.
            binding.nodataView.buttonText.setVisibility(View.VISIBLE);
            binding.nodataView.buttonText.setText(context.getString(R.string.view_all_questions));
            switch (filterType) {
                case 1:
                    binding.nodataView.buttonText.setText("Ask StudyHub AI");
                    binding.nodataView.noDataText.setText(context.getString(R.string.no_questions_present_under_thistab));
                    break;
                case 2:
                    StringBuilder name = new StringBuilder();
                    String cName = preferences.getString("catName", "");
                    // Names over 12 characters are cut at their first space: "Computer Science
                    // Basics" gives "Answer a Computer question", while the 11-character "Art
                    // History" is kept whole, as is a long name with no space.
                    if (cName.length() > 12) {
                        for (int j = 0; j < cName.length(); j++) {
                            if (cName.charAt(j) == ' ') {
                                break;
                            }
                            name.append(cName.charAt(j));
                        }
                    } else {
                        name.append(cName);
                    }
                    binding.nodataView.buttonText.setText("Answer a " + name + " question");
                    binding.nodataView.noDataText.setText(context.getString(R.string.you_havnt_answered_any_q));
                    break;
                case 3:
                    StringBuilder name1 = new StringBuilder();
                    String cName1 = preferences.getString("catName", "");
                    // Same cut with a 10-character limit: "Data Structures" gives "View all Data
                    // questions".
                    if (cName1.length() > 10) {
                        for (int j = 0; j < cName1.length(); j++) {
                            if (cName1.charAt(j) == ' ') {
                                break;
                            }
                            name1.append(cName1.charAt(j));
                        }
                    } else {
                        name1.append(cName1);
                    }
                    binding.nodataView.buttonText.setText("View all " + name1 + " questions");
                    binding.nodataView.noDataText.setText(context.getString(R.string.you_havnt_upvoted_any_q));
                    break;
                case 0:
                    binding.nodataView.buttonText.setText("Ask StudyHub AI");
                    break;
            }
            binding.nodataView.buttonText.setOnClickListener(new AskAiClickListener2(QuestionTimelineFragment.this));
        } else {
            binding.rlNoData.setVisibility(View.GONE);
            binding.nodataView.rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        // Offline, the tap only shows the no-internet notice and the tab state is left unchanged.
        if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
            CommonUtil.Companion.showNoInternet(getActivity());
            return;
        }
        if (isAdded() && getActivity() != null) {
            timelineAdapter.isLoading = false;
            // Each tab toggles: the first tap selects it and shows only matching items from
            // allQuestions, and a second tap on the selected tab returns to the unfiltered list.
            // If the tab has no matching items, page and pageCounter are reset and the first page
            // is fetched again without refreshing; success then replaces both lists because page
            // is 0.
            if (v.getId() == R.id.tvAsked) {
                if (!showingAsked) {
                    filterType = 1;
                    showingAsked = true;
                    showingAnswered = false;
                    showingUpvoted = false;
                    binding.tvAsked.setSelected(true);
                    binding.tvAnswered.setSelected(false);
                    binding.tvUpVoted.setSelected(false);
                    displayedQuestions.clear();
                    timelineAdapter.notifyDataSetChanged();
                    displayedQuestions.addAll(getQuestionsOfType("question"));
                    if (displayedQuestions == null || displayedQuestions.size() == 0) {
                        // Only fetch data if required
                        page = 0;
                        pageCounter = 1;
                        fetchTimeline();
                    } else {
                        binding.rlNoData.setVisibility(View.GONE);
                    }
                    timelineAdapter.notifyDataSetChanged();
                    // Scrolls back to the top because the list content was replaced.
                    recyclerView.getLayoutManager().scrollToPosition(0);
                } else {
                    filterType = 0;
                    showingAsked = false;
                    showingAnswered = false;
                    showingUpvoted = false;
                    binding.tvAsked.setSelected(false);
                    binding.tvAnswered.setSelected(false);
                    binding.tvUpVoted.setSelected(false);
                    displayedQuestions.clear();
                    timelineAdapter.notifyDataSetChanged();
                    displayedQuestions.addAll(allQuestions);
                    // Returning to the unfiltered view with an empty allQuestions shows the empty
                    // state directly rather than fetching.
                    if (displayedQuestions == null || displayedQuestions.size() == 0) {
                        binding.rlNoData.setVisibility(View.VISIBLE);
                        showEmptyState(true);
                    } else {
                        binding.rlNoData.setVisibility(View.GONE);
                    }
                    timelineAdapter.notifyDataSetChanged();
                }
            }
            // The tab ids differ, so at most one of the three blocks runs per tap.
            if (v.getId() == R.id.tvAnswered) {
                if (!showingAnswered) {
                    filterType = 2;
                    showingAnswered = true;
                    showingAsked = false;
                    showingUpvoted = false;
                    binding.tvAsked.setSelected(false);
                    binding.tvAnswered.setSelected(true);
                    binding.tvUpVoted.setSelected(false);
                    displayedQuestions.clear();
                    displayedQuestions.addAll(getQuestionsOfType("answer"));
                    if (displayedQuestions == null || displayedQuestions.size() == 0) {
                        // Only fetch data if necessary
                        page = 0;
                        pageCounter = 1;
                        fetchTimeline();
                    } else {
                        showEmptyState(false);
                    }
                    timelineAdapter.notifyDataSetChanged();
                    recyclerView.getLayoutManager().scrollToPosition(0);
                } else {
                    filterType = 0;
                    showingAnswered = false;
                    showingAsked = false;
                    showingUpvoted = false;
                    binding.tvAsked.setSelected(false);
                    binding.tvAnswered.setSelected(false);
                    binding.tvUpVoted.setSelected(false);
                    displayedQuestions.clear();
                    timelineAdapter.notifyDataSetChanged();
                    displayedQuestions.addAll(allQuestions);
                    if (displayedQuestions == null || displayedQuestions.size() == 0) {
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                    }
                    timelineAdapter.notifyDataSetChanged();
                }
            }
            if (v.getId() == R.id.tvUpVoted) {
                if (!showingUpvoted) {
                    filterType = 3;
                    showingUpvoted = true;
                    showingAnswered = false;
                    showingAsked = false;
                    binding.tvAsked.setSelected(false);
                    binding.tvAnswered.setSelected(false);
                    binding.tvUpVoted.setSelected(true);
                    displayedQuestions.clear();
                    timelineAdapter.notifyDataSetChanged();
                    displayedQuestions.addAll(getQuestionsOfType("upvoted"));
                    if (displayedQuestions == null || displayedQuestions.size() == 0) {
                        // Only fetch data if necessary
                        page = 0;
                        pageCounter = 1;
                        fetchTimeline();
                    } else {
                        showEmptyState(false);
                    }
                    timelineAdapter.notifyDataSetChanged();
                    recyclerView.getLayoutManager().scrollToPosition(0);
                } else {
                    filterType = 0;
                    showingUpvoted = false;
                    showingAnswered = false;
                    showingAsked = false;
                    binding.tvAsked.setSelected(false);
                    binding.tvAnswered.setSelected(false);
                    binding.tvUpVoted.setSelected(false);
                    displayedQuestions.clear();
                    timelineAdapter.notifyDataSetChanged();
                    displayedQuestions.addAll(allQuestions);
                    if (displayedQuestions == null || displayedQuestions.size() == 0) {
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                    }
                    timelineAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the checks below confirm each required child exists before
        // the binding is built.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_question, null, false);
        // i holds the id being checked, so the exception at the end names the first missing view;
        // a layout without tvAsked, for example, fails with that id's resource name.
        int i = R.id.fab;
        if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.fab) != null) {
            i = R.id.llHeader;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.llHeader) != null) {
                i = R.id.mRecyclerView;
                if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mRecyclerView) != null) {
                    i = R.id.nodataView;
                    View nodataView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.nodataView);
                    if (nodataView != null) {
                        NoDataOptionsBinding noDataOptions = NoDataOptionsBinding.bind(nodataView);
                        i = R.id.rlNoData;
                        RelativeLayout rlNoData = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rlNoData);
                        if (rlNoData != null) {
                            i = R.id.rllist;
                            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rllist) != null) {
                                i = R.id.tvAnswered;
                                TextView tvAnswered = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvAnswered);
                                if (tvAnswered != null) {
                                    i = R.id.tvAsked;
                                    TextView tvAsked = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvAsked);
                                    if (tvAsked != null) {
                                        i = R.id.tvUpVoted;
                                        TextView tvUpVoted = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvUpVoted);
                                        if (tvUpVoted != null) {
                                            i = R.id.watermark;
                                            View watermark = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.watermark);
                                            if (watermark != null) {
                                                OfferWatermarkBinding.bind(watermark);
                                                binding = new QuestionFragmentBinding(
                                                        (RelativeLayout) rootView, noDataOptions, rlNoData,
                                                        tvAnswered, tvAsked, tvUpVoted);
                                                // userId is the profile being shown; it stays null
                                                // when the fragment has no arguments.
                                                if (getArguments() != null) {
                                                    userId = getArguments().getString("userId", "");
                                                    String joiningDate = getArguments()
                                                            .getString("joining_date", "");
                                                }
                                                // The lists are created before the adapter, which
                                                // receives displayedQuestions.
                                                allQuestions = new ArrayList<>();
                                                displayedQuestions = new ArrayList<>();
                                                loadedTypes = new ArrayList<>();
                                                noInternetLayout = rootView.findViewById(R.id.llNoInternet);
                                                recyclerView = rootView.findViewById(R.id.mRecyclerView);
                                                TextView tvTryAgain = rootView.findViewById(R.id.tvTryAgain);
                                                CardView cvViewDownloads = rootView.findViewById(R.id.cvViewDownloads);
                                                // Retry reloads from page 0 by setting refreshing
                                                // first.
                                                tvTryAgain.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public final void onClick(View v) {
                                                        refreshing = true;
                                                        fetchTimeline();
                                                    }
                                                });
                                                cvViewDownloads.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public final void onClick(View v) {
                                                        startActivity(new Intent(getActivity(), OfflineContentActivity.class));
                                                    }
                                                });
                                                progressWheel = rootView.findViewById(R.id.progress_wheel);
                                                noDataLayout = rootView.findViewById(R.id.rlPlaceholder);
                                                placeholderText = rootView.findViewById(R.id.tvPlaceholder);
                                                binding.tvAsked.setOnClickListener(this);
                                                binding.tvAnswered.setOnClickListener(this);
                                                binding.tvUpVoted.setOnClickListener(this);
                                                userCache = new UserCacheManager(getActivity());
                                                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(1));
                                                userName = userCache.getUserData() == null ? "StudyHub User" : userCache.getUserData().getFullName();
                                                timelineAdapter = new TimelineAdapter(getActivity(), displayedQuestions, recyclerView, userId, userName, false);
                                                recyclerView.setAdapter(timelineAdapter);
                                                // Load stored items while the list is empty, then fetch the timeline
                                                if (displayedQuestions.size() == 0) {
                                                    // Observed with the view lifecycle owner, so
                                                    // LiveData drops the observer with the view even if
                                                    // it never fires.
                                                    TimelineViewModel viewModel = new TimelineViewModel(
                                                            getActivity());
                                                    Observer<ArrayList<QuestionItem>> listObserver = new Observer<ArrayList<QuestionItem>>() {
                                                        @Override
                                                        public final void onChanged(ArrayList<QuestionItem> mList) {
                                                            Objects.toString(mList);
                                                            // Stored pages are shown only for the signed-in
                                                            // user's own profile; another profile goes straight
                                                            // to fetchTimeline.
                                                            if (String.valueOf(userCache.getUserId())
                                                                    .equalsIgnoreCase(userId)) {
                                                                if (mList != null && mList.size() != 0) {
                                                                    // Add all data to lists
                                                                    displayedQuestions.addAll(mList);
                                                                    allQuestions.addAll(mList);
                                                                    int size = displayedQuestions.size();
                                                                    String.valueOf(size);
                                                                    timelineAdapter.notifyDataSetChanged();
                                                                    applyFilter(QuestionTimelineFragment.this);
                                                                    loadedFromCache = true;
                                                                }
                                                            }
                                                            // The fetch runs after the stored rows are in place,
                                                            // so the first server page replaces them.
                                                            fetchTimeline();
                                                            // Remove observer to prevent duplicate fetches
                                                            viewModel.timelineLiveData
                                                                    .removeObserver(this);
                                                        }
                                                    };

                                                    // Observe data
                                                    viewModel.getTimelineLiveData()
                                                            .observe(getViewLifecycleOwner(),
                                                                    listObserver);

                                                }

                                                // Both receivers are registered here and
                                                // unregistered in onDestroyView, tying them to the
                                                // view's lifecycle; RECEIVER_NOT_EXPORTED keeps them
                                                // from receiving broadcasts sent by other apps.
                                                if (getActivity() != null) {
                                                    ContextCompat
                                                            .registerReceiver(requireActivity(),
                                                                    questionDeletedReceiver,
                                                                    new IntentFilter("question_deleted"),
                                                                    ContextCompat.RECEIVER_NOT_EXPORTED);
                                                    ContextCompat.registerReceiver(requireActivity(),
                                                            profileUpdateReceiver, new IntentFilter("profile_updated"),
                                                            ContextCompat.RECEIVER_NOT_EXPORTED);

                                                }
                                                // Read by showEmptyState for the category name.
                                                preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
                                                return rootView;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        // Must mirror the registration in onCreateView; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(questionDeletedReceiver);
            getActivity().unregisterReceiver(profileUpdateReceiver);
        }

        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
