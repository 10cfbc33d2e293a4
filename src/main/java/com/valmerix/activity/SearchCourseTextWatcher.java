/*
 * Reacts to each edit in the search field. A trailing space searches at once, other edits restart
 * a three-second delayed search, and emptying the field clears the results.
 */
package com.valmerix.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class SearchCourseTextWatcher implements TextWatcher {
  public final SearchCourseActivity activity;

  public SearchCourseTextWatcher(SearchCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable editable) {
    String trimmedText = editable.toString().trim();
    // Length counts the untrimmed text, so "ab " (three characters ending in a space) searches for
    // "ab" right away.
    if (editable.length() > 0 && editable.length() >= 3 &&
        editable.charAt(editable.length() - 1) == ' ') {
      if (!activity.lastSearchText.equalsIgnoreCase(trimmedText)) {
        SearchCourseActivity activity = this.activity;
        activity.performSearch(trimmedText, activity.binding.rlProgress,
            activity.binding.progressBar);
      }
    } else {
      // Cancels the earlier pending task first, so only the last edit's search runs, 3000 ms after
      // typing stops. Resetting lastSearchText lets that search repeat an earlier text.
      activity.handler.removeCallbacks(activity.pendingSearchTask);
      SearchCourseActivity activity = this.activity;
      activity.pendingSearchTask = new DelayedSearchTask(this, editable, trimmedText);
      activity.handler.postDelayed(activity.pendingSearchTask, 3000L);

      activity.binding.tvNoResult.setVisibility(View.GONE);
      activity.binding.layoutEmpty.setVisibility(View.GONE);
      activity.lastSearchText = "";
    }
    // Runs after either branch. When the field is empty, the task posted above finds fewer than
    // three characters and does nothing.
    if (editable.toString().trim().isEmpty()) {
      activity.allResults.clear();
      activity.filteredResults.clear();
      activity.adapter.notifyDataSetChanged();
      activity.binding.rlProgress.setVisibility(View.GONE);
      activity.updateResultsVisibility();
    }
  }
}
