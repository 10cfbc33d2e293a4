/*
 * Runnable that the watcher posts with a delay to run a course search for the text captured when
 * it was scheduled.
 */
package com.valmerix.activity;

import android.text.Editable;

public final class DelayedSearchTask implements Runnable {
  public final SearchCourseTextWatcher watcher;

  public final Editable editable;

  public final String text;

  public DelayedSearchTask(SearchCourseTextWatcher watcher, Editable editable, String text) {
    this.watcher = watcher;
    this.editable = editable;
    this.text = text;
  }

  @Override
  public final void run() {
    // Length is read from editable when the task runs, while text is the trimmed snapshot. The
    // search is skipped when text equals lastSearchText, ignoring case.
    if (editable.length() >= 3 && !watcher.activity.lastSearchText.equalsIgnoreCase(text)) {
      SearchCourseActivity activity = watcher.activity;
      activity.performSearch(text, activity.binding.rlProgress, activity.binding.progressBar);
    }
  }
}
