/*
 * Applies one page of a user's timeline to UserTimelineFragment and keeps its displayed feedItems
 * in step with the full allFeedItems. success updates the page key and clears the list on a
 * refresh. It then either fills both lists for a first page, or drops a trailing null row and
 * appends a later page only to allFeedItems. Finally it tags items with a category by type,
 * reveals matching filter cards and rebuilds feedItems from the selected filter. onError reports
 * failures only while nothing is displayed, and both paths end by clearing isLoading and stopping
 * the spinners.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.datamodels.ResultResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.DateUtil;

public final class TimelineResolver extends ResponseResolver<ResultResponse> {
    public final UserTimelineFragment fragment;

    public TimelineResolver(UserTimelineFragment fragment, FragmentActivity fragmentActivity, String requestText) {
        super(fragmentActivity, "UserProfile_TimeLine", requestText);
        this.fragment = fragment;
    }

    /**
     * Does nothing once the fragment is no longer added to its activity.
     */
    @Override
    public final void onError(APIError error) {
        UserTimelineFragment timeline = fragment;
        if (timeline.isAdded()) {
            // The loader is hidden only when no adapter exists yet.
            if (timeline.adapter == null) {
                timeline.loaderLayout.setVisibility(8);
            }
            // An error is shown only while no items are displayed; with items present the
            // placeholder is hidden, so the existing list stays in view.
            if (timeline.feedItems.size() == 0) {
                if (error.isNoInternet()) {
                    timeline.noInternetLayout.setVisibility(0);
                } else {
                    timeline.placeholderText.setText(error.getMessage());
                    timeline.noInternetLayout.setVisibility(8);
                }
            } else {
                timeline.placeholderLayout.setVisibility(8);
            }
            // A trailing null is a load-more row: it is removed and the adapter is given the
            // removed position. For example, 11 entries with a null last become 10, and position
            // 10 is notified.
            if (timeline.feedItems.size() > 0 && timeline.feedItems.get(timeline.feedItems.size() - 1) == null) {
                timeline.feedItems.remove(timeline.feedItems.size() - 1);
                timeline.adapter.notifyItemRemoved(timeline.feedItems.size());
                timeline.adapter.isLoading = false;
            }
            // Loading state and spinners are reset on every error path taken while the fragment is
            // added.
            timeline.isLoading = false;
            timeline.swipeRefreshLayout.setRefreshing(false);
            timeline.progressWheel.stopSpinning();
            timeline.progressWheel.setVisibility(8);
        }
    }

    @Override
    public void success(ResultResponse response) {
        ResultResponse data = response;
        UserTimelineFragment timeline = fragment;
        // An empty page key keeps the previous one, so a response without a key does not erase the
        // stored position.
        if (!TextUtils.isEmpty(data.getPageKey())) {
            timeline.pageKey = data.getPageKey();
        }
        // A refresh clears the displayed items only when items existed and the new page has some;
        // an empty refresh response leaves both the list and the refreshing flag as they were.
        // After clearing, the branch below treats the page as a first page.
        if (timeline.feedItems.size() != 0 && timeline.refreshing && data.getFeedList().size() != 0) {
            timeline.feedItems.clear();
            timeline.adapter.notifyDataSetChanged();
            timeline.refreshing = false;
        }
        // First page: the items go into both the displayed list and the full list.
        if (timeline.feedItems.size() == 0) {
            timeline.feedItems.addAll(data.getFeedList());
            timeline.allFeedItems.addAll(data.getFeedList());
            // With no items, a known join date shows the joined line and hides the placeholder;
            // without a join date, the no-more-feed placeholder is shown instead.
            if (timeline.feedItems.size() == 0 && !TextUtils.isEmpty(timeline.joinDate)) {
                timeline.placeholderLayout.setVisibility(8);
                timeline.joinedLayout.setVisibility(0);
                // The joined text is the resource string, a space, and the join date as formatted
                // by DateUtil.
                timeline.joinedText.setText(String.format(timeline.getString(R.string.joined_valmerix_on) + " %s", DateUtil.getFormattedDate(timeline.joinDate)));
            } else {
                if (timeline.feedItems.size() == 0 && TextUtils.isEmpty(timeline.joinDate)) {
                    timeline.placeholderLayout.setVisibility(0);
                    timeline.placeholderText.setText(R.string.no_more_feed_for_today);
                } else if (timeline.feedItems.size() != 0) {
                    timeline.joinedLayout.setVisibility(8);
                    timeline.placeholderLayout.setVisibility(8);
                    // Refresh the list on the UI thread and attach the load-more listener
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            fragment.handler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    fragment.adapter.notifyDataSetChanged();
                                    // The load-more listener is attached only from this branch,
                                    // once a first page with items has arrived.
                                    fragment.adapter.itemClickListener = new TimelineLoadMoreListener(fragment);
                                }
                            });
                        }
                    }).start();
                }
            }
        } else {
            // Later page: a null last entry is the load-more row and is removed first; a non-null
            // last entry is left in place.
            if (timeline.feedItems.get(timeline.feedItems.size() - 1) == null) {
                timeline.feedItems.remove(timeline.feedItems.size() - 1);
                timeline.adapter.notifyItemRemoved(timeline.feedItems.size());
            }
            // New items go only into allFeedItems; feedItems picks them up in the filter rebuild
            // further down.
            if (data.getFeedList().size() != 0) {
                int size = timeline.allFeedItems.size();
                // i runs from size+1 to size+n while newIndex runs from 0 to n-1, so every new item is
                // copied once. Example: 10 stored and 5 new give i = 11..15 and copy indices 0..4.
                int i = size + 1;
                int size2 = data.getFeedList().size() + size;
                for (int newIndex = 0; i <= size2; newIndex++) {
                    timeline.allFeedItems.add((QuestionItem) data.getFeedList().get(newIndex));
                    i++;
                }
                // adapter.isLoading is cleared only when the page had items; an empty page leaves
                // it as it was.
                timeline.adapter.notifyDataSetChanged();
                timeline.adapter.isLoading = false;
            }
        }
        // Categorising and filtering run only when something is displayed, and they scan the full
        // list, not just the new page.
        if (timeline.feedItems.size() != 0) {
            for (QuestionItem feedDatum : timeline.allFeedItems) {
                int type = feedDatum.getType();
                // Only items with a non-zero type and no category yet are tagged, so items from
                // earlier pages are not reprocessed. Types 1 and 13 become doc, 7 and 15 course,
                // 12 test, 18 question, and 20 to 23 answer; any other type stays uncategorised.
                if (type != 0 && TextUtils.isEmpty(feedDatum.getCategory())) {
                    if (type == 1 || type == 13) {
                        feedDatum.setCategory("doc");
                        // Each category enters feedTypes once, and its filter card is made visible
                        // the first time the category is seen; cards are never hidden here.
                        if (!timeline.feedTypes.contains("doc")) {
                            timeline.feedTypes.add("doc");
                        }
                        if (((CardView) timeline.filterBinding.docCard).getVisibility() == 8) {
                            ((CardView) timeline.filterBinding.docCard).setVisibility(0);
                        }
                    } else if (type != 7 && type != 15) {
                        if (type != 12) {
                            if (type != 18) {
                                if (type >= 20 && type <= 23) {
                                    feedDatum.setCategory("answer");
                                    if (!timeline.feedTypes.contains("answer")) {
                                        timeline.feedTypes.add("answer");
                                    }
                                    if (timeline.filterBinding.answerCard.getVisibility() == 8) {
                                        timeline.filterBinding.answerCard.setVisibility(0);
                                    }
                                }
                            } else {
                                feedDatum.setCategory("question");
                                if (!timeline.feedTypes.contains("question")) {
                                    timeline.feedTypes.add("question");
                                }
                                if (((CardView) timeline.filterBinding.questionCard).getVisibility() == 8) {
                                    ((CardView) timeline.filterBinding.questionCard).setVisibility(0);
                                }
                            }
                        } else {
                            feedDatum.setCategory("test");
                            if (!timeline.feedTypes.contains("test")) {
                                timeline.feedTypes.add("test");
                            }
                            if (((CardView) timeline.filterBinding.testCard).getVisibility() == 8) {
                                ((CardView) timeline.filterBinding.testCard).setVisibility(0);
                            }
                        }
                    } else {
                        feedDatum.setCategory("course");
                        if (!timeline.feedTypes.contains("course")) {
                            timeline.feedTypes.add("course");
                        }
                        if (((CardView) timeline.filterBinding.courseCard).getVisibility() == 8) {
                            ((CardView) timeline.filterBinding.courseCard).setVisibility(0);
                        }
                    }
                }
            }
            // The filter bar appears only with at least two categories, for example doc and test;
            // a single category hides it.
            if (timeline.feedTypes.size() >= 2) {
                ((LinearLayout) timeline.filterBinding.filterLayout).setVisibility(0);
            } else {
                ((LinearLayout) timeline.filterBinding.filterLayout).setVisibility(8);
            }
            // The first selected filter in the order doc, course, test, question, answer decides;
            // feedItems is emptied and notified before being refilled from filterByType.
            if (((TextView) timeline.filterBinding.docFilter).isSelected()) {
                timeline.feedItems.clear();
                timeline.adapter.notifyDataSetChanged();
                timeline.feedItems.addAll(timeline.filterByType("doc"));
                timeline.adapter.notifyDataSetChanged();
            }  else if (timeline.filterBinding.courseFilter.isSelected()) {
                timeline.feedItems.clear();
                timeline.adapter.notifyDataSetChanged();
                timeline.feedItems.addAll(timeline.filterByType("course"));
                timeline.adapter.notifyDataSetChanged();
            } else if (((TextView) timeline.filterBinding.testFilter).isSelected()) {
                timeline.feedItems.clear();
                timeline.adapter.notifyDataSetChanged();
                timeline.feedItems.addAll(timeline.filterByType("test"));
                timeline.adapter.notifyDataSetChanged();
            } else if (((TextView) timeline.filterBinding.questionFilter).isSelected()) {
                timeline.feedItems.clear();
                timeline.adapter.notifyDataSetChanged();
                timeline.feedItems.addAll(timeline.filterByType("question"));
                timeline.adapter.notifyDataSetChanged();
            } else if (timeline.filterBinding.answerFilter.isSelected()) {
                timeline.feedItems.clear();
                timeline.adapter.notifyDataSetChanged();
                timeline.feedItems.addAll(timeline.filterByType("answer"));
                timeline.adapter.notifyDataSetChanged();
            } else if (timeline.feedItems.size() < timeline.allFeedItems.size()) {
                timeline.feedItems.clear();
                timeline.adapter.notifyDataSetChanged();
                timeline.feedItems.addAll(timeline.allFeedItems);
                timeline.adapter.notifyDataSetChanged();
            }
        }
        // Reset at the end of every success path, whichever branch ran above.
        timeline.isLoading = false;
        timeline.swipeRefreshLayout.setRefreshing(false);
        timeline.progressWheel.stopSpinning();
        timeline.progressWheel.setVisibility(8);
    }
}
