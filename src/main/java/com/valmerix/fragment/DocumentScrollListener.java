/*
 * Shows the host activity's sticky bar the first time DocumentFragment's scroll view leaves the
 * top, while the page is not yet loaded. Setting stickyShown stops it from repeating.
 */
package com.valmerix.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.valmerix.activity.SubCourseActivity__;

public final class DocumentScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final DocumentFragment fragment;

    public DocumentScrollListener(DocumentFragment documentFragment) {
        this.fragment = documentFragment;
    }

    @Override
    public final void onScrollChanged() {
        DocumentFragment documentFragment = fragment;
        // A scrollY of zero means the view is still at the top.
        if (documentFragment.binding.scrollView.getScrollY() != 0 && documentFragment.getActivity() != null && !documentFragment.pageLoaded && !documentFragment.stickyShown) {
            documentFragment.stickyShown = true;
            ((SubCourseActivity__) documentFragment.getActivity()).stickyBar.setVisibility(View.VISIBLE);
        }
    }
}
