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
        DocumentFragment f = fragment;
        // Shows the host's sticky bar once, on the first scroll away from the top while the page
        // is not loaded. stickyShown stops repeats. The cast requires a SubCourseActivity__ host.
        if (f.binding.scrollView.getScrollY() != 0 && f.getActivity() != null && !f.pageLoaded && !f.stickyShown) {
            f.stickyShown = true;
            ((SubCourseActivity__) f.getActivity()).stickyBar.setVisibility(View.VISIBLE);
        }
    }
}
