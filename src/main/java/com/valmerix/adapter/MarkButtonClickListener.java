package com.valmerix.adapter;

import android.view.View;

/** The page's "Mark for review" button: toggles the mark as the page's bookmark icon does. */
public final class MarkButtonClickListener implements View.OnClickListener {
    public final View bookmark;

    public MarkButtonClickListener(View bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View view) {
        bookmark.performClick();
    }
}
