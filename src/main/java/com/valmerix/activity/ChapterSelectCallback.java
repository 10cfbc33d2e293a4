package com.valmerix.activity;

import com.valmerix.adapter.ChapterMenuAdapter;

/**
 * A chapter picked in the unattempted tests' chapter menu: it becomes the current chapter, the
 * test list scrolls to its group and the menu closes.
 */
public final class ChapterSelectCallback implements ChapterMenuAdapter.ChapterClickListener {
    public final UnAttemptedTestActivity activity;
    public final int kind;

    public ChapterSelectCallback(UnAttemptedTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChapterClicked(int position, String category) {
        activity.selectedPosition = position;
        if (activity.expandableAdapter != null) {
            int group = activity.expandableAdapter.groups.indexOf(category);
            if (group >= 0) {
                activity.elvTests.setSelectedGroup(group);
            }
        }
        if (activity.alertDialog != null) {
            activity.alertDialog.dismiss();
        }
    }
}
