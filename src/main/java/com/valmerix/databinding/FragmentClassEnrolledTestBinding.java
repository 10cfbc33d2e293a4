package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout fragment_class_enrolled_test, built by hand in EnrolledTestsFragment.onCreateView: the swipe-to-refresh list and
 * the placeholder over it. variant 1 is the RelativeLayout root, as in the shared bindings.
 */
public final class FragmentClassEnrolledTestBinding implements ViewBinding {
    public final int variant;
    public final RelativeLayout root;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ExamSearchBinding placeholder;
    public final RecyclerView recycler;

    public FragmentClassEnrolledTestBinding(RelativeLayout root, SwipeRefreshLayout swipeRefreshLayout, ExamSearchBinding placeholder,
            RecyclerView recycler, int variant) {
        this.variant = variant;
        this.root = root;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.placeholder = placeholder;
        this.recycler = recycler;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
