/*
 * Receives a content search result for SearchContentFragment and redraws its results area. A
 * non-empty list fills filteredContent and allContent and splits items into docs and videos. Each
 * filter button shows only when its group has items, and the filter row only when both groups do.
 * An empty list under a category filter drops the filter and searches again across everything. An
 * empty list without one shows a no-results message. An error, or a completion without onNext,
 * shows the retry placeholder.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.Content;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;

public final class SearchResultObserver implements Observer {
    public final SearchContentFragment fragment;
    public final String query;
    /**
     * Set by onNext. onComplete reads it to tell a stream that delivered a result from one that
     * ended empty.
     */
    private boolean received;

    public SearchResultObserver(SearchContentFragment searchContentFragment, String searchQuery) {
        fragment = searchContentFragment;
        query = searchQuery;
    }

    /**
     * On error the shimmer is hidden and the retry placeholder is shown. searchContent2 turns a
     * failed request into an empty stream, so onComplete calls this when no result came.
     */
    @Override
    public final void onError(Throwable e) {
        SearchContentFragment fragment1 = fragment;
        // Views change only while the fragment is attached.
        if (fragment1.isAdded()) {
            fragment1.binding.shimmerFrameLayout.stopShimmer();
            fragment1.binding.shimmerFrameLayout.setVisibility(View.GONE);
            // The enrolled-courses section stays visible under the placeholder, which shows its
            // retry layout instead of its message.
            fragment1.binding.llEnrolledCourses.setVisibility(View.VISIBLE);
            ((RelativeLayout) fragment1.binding.placeholder.container).setVisibility(View.VISIBLE);
            ((LinearLayout) fragment1.binding.placeholder.messageLayout).setVisibility(View.GONE);
            ((LinearLayout) fragment1.binding.placeholder.retryLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onNext(Object obj) {
        // Set before the isAdded check, so a result that arrives while detached still keeps
        // onComplete from showing the retry view.
        received = true;
        ArrayList searchedContents = (ArrayList) obj;
        SearchContentFragment fragment1 = fragment;
        if (fragment1.isAdded()) {
            fragment1.filteredContent.clear();
            fragment1.binding.shimmerFrameLayout.stopShimmer();
            fragment1.binding.shimmerFrameLayout.setVisibility(View.GONE);
            // Works on a copy, so the fragment's lists don't share the received list.
            ArrayList arrayList = new ArrayList(searchedContents);
            if (arrayList.size() == 0) {
                String str = query;
                // With a category filter set, for example catName "Math", an empty result clears
                // catName, searches str again and relabels the filter "All". If that search is
                // also empty, it lands in the message branch below.
                if (!fragment1.catName.isEmpty()) {
                    Toast.makeText(fragment1.requireActivity(), "No Doc & Video found for " + fragment1.catName + "\nShowing all results ", Toast.LENGTH_SHORT).show();
                    fragment1.catName = "";
                    fragment1.searchContent2(str);
                    fragment1.binding.tvCategoryFilter.setText("All");
                } else {
                    fragment1.binding.llEnrolledCourses.setVisibility(View.VISIBLE);
                    ((RelativeLayout) fragment1.binding.placeholder.container).setVisibility(View.VISIBLE);
                    ((LinearLayout) fragment1.binding.placeholder.retryLayout).setVisibility(View.GONE);
                    ((LinearLayout) fragment1.binding.placeholder.messageLayout).setVisibility(View.VISIBLE);
                    // The message quotes the search text, for example 'algebra'.
                    fragment1.binding.placeholder.messageText.setText(
                            String.format(fragment1.getString(R.string.no_results_found_for) + " '%s'\n " + fragment1.getString(R.string.you_can_try_again), str));
                }
            } else {
                fragment1.binding.rvSubCourses.setVisibility(View.VISIBLE);
                fragment1.binding.llEnrolledCourses.setVisibility(View.GONE);
                ((RelativeLayout) fragment1.binding.placeholder.container).setVisibility(View.GONE);
                fragment1.filteredContent.addAll(arrayList);
                // allContent and filteredContent both start as the full result, and docsContent
                // and videoContent are rebuilt from scratch.
                fragment1.allContent.clear();
                fragment1.allContent.addAll(arrayList);
                fragment1.docsContent.clear();
                fragment1.videoContent.clear();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Content content = (Content) it.next();
                    // Types t and p count as docs and c and v as videos, in any case. An empty
                    // type or any other letter goes in neither list.
                    if (TextUtils.isEmpty(content.getContentType()) || (!content.getContentType().equalsIgnoreCase("t") && !content.getContentType().equalsIgnoreCase("p"))) {
                        if (!TextUtils.isEmpty(content.getContentType()) && (content.getContentType().equalsIgnoreCase("c") || content.getContentType().equalsIgnoreCase("v"))) {
                            fragment1.videoContent.add(content);
                        }
                    } else {
                        fragment1.docsContent.add(content);
                    }
                }
                int filterCount = 0;
                if (fragment1.docsContent.size() != 0) {
                    fragment1.binding.rbDocs.setVisibility(View.VISIBLE);
                    filterCount = 0 + 1;
                } else {
                    fragment1.binding.rbDocs.setVisibility(View.GONE);
                    // A hidden filter button is also unchecked, so no hidden filter stays
                    // selected.
                    fragment1.binding.rbDocs.setChecked(false);
                }

                if (fragment1.videoContent.size() != 0) {
                    fragment1.binding.rbVideo.setVisibility(View.VISIBLE);
                    filterCount++;
                } else {
                    fragment1.binding.rbVideo.setVisibility(View.GONE);
                    fragment1.binding.rbVideo.setChecked(false);
                }

                // filterCount reaches 2 only when both docs and videos exist, so the filter row
                // shows only for mixed results.
                if (filterCount >= 2) {
                    fragment1.analytics.logEvent("SearchScr_contentTab_filter_view", null);
                    fragment1.binding.llCheckBox.setVisibility(View.VISIBLE);
                } else {
                    fragment1.binding.llCheckBox.setVisibility(View.GONE);
                }
            }
            // Runs for every result that arrives while attached, empty or not, after the lists are
            // final.
            fragment1.contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onComplete() {
        // Completion always stops the shimmer. If no onNext came first, onError(null) shows the
        // retry view, since that method never reads its argument.
        fragment.binding.shimmerFrameLayout.stopShimmer();
        fragment.binding.shimmerFrameLayout.setVisibility(View.GONE);
        if (!received) onError(null);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
