/*
 * Shows the ask-your-question bar of SearchResultFragment once the first result section in use
 * scrolls into view, unless the fragment was opened from a question. Sections are tried in the
 * order content, courses, tests, and nothing here hides the bar again.
 */
package com.valmerix.fragment;

import android.graphics.Rect;
import android.view.View;

public final class ScrollVisibilityListener implements View.OnScrollChangeListener {
    public final SearchResultFragment fragment;

    public ScrollVisibilityListener(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }

    // Shows the bottom action view once a result section scrolls into view
    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // getLocalVisibleRect fills rect itself and returns true when any part of the view is on
        // screen.
        Rect rect = new Rect();
        this.fragment.binding.mScroll.getHitRect(rect);
        // While the content section is VISIBLE it alone decides; courses and tests are not
        // checked.
        if (this.fragment.binding.llSearchContent.getVisibility() == 0) {
            if (this.fragment.binding.llSearchContent.getLocalVisibleRect(rect)) {
                SearchResultFragment searchResultFragment = this.fragment;
                if (!searchResultFragment.isFromQuestion) {
                    searchResultFragment.binding.clAskYourQuestion.setVisibility(0);
                    return;
                }
            }
        } else if (this.fragment.binding.llSearchCourses.getLocalVisibleRect(rect)) {
            SearchResultFragment searchResultFragment2 = this.fragment;
            if (!searchResultFragment2.isFromQuestion) {
                searchResultFragment2.binding.clAskYourQuestion.setVisibility(0);
                return;
            }
        } else if (this.fragment.binding.llSearchCourses.getVisibility() != 8 || this.fragment.binding.llSearchContent.getVisibility() != 8) {
            return;
        } else {
            if (this.fragment.binding.llSearchTest.getLocalVisibleRect(rect)) {
                SearchResultFragment searchResultFragment3 = this.fragment;
                if (!searchResultFragment3.isFromQuestion) {
                    searchResultFragment3.binding.clAskYourQuestion.setVisibility(0);
                    return;
                }
            }
        }
    }
}
