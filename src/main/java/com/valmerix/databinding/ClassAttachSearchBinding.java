/*
 * Stores the views of the class attach search screen that its caller found: the root, a
 * swipe-refresh wrapper, the results list, a number label and two nested bindings. Nothing is
 * inflated or checked here.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the class attach search screen (layout activity_class_attach_search), built by hand
 * in ClassAttachSearchActivity.onCreate. examSearch is the retry placeholder (ExamSearchBinding
 * variant 2).
 */
public final class ClassAttachSearchBinding implements ViewBinding {
    /**
     * Private, unlike the other fields, so the root is reached only through getRoot.
     */
    private final RelativeLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Nested bindings keep their own views, so their children are read through these fields rather
     * than through this class.
     */
    public final ExamSearchBinding examSearch;
    public final RecyclerView resultsRecycler;
    public final ToolbarBinding toolbar;
    public final TextView numberText;

    public ClassAttachSearchBinding(RelativeLayout root, SwipeRefreshLayout swipeRefresh, ExamSearchBinding examSearch,
                                    RecyclerView resultsRecycler, ToolbarBinding toolbar, TextView numberText) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.examSearch = examSearch;
        this.resultsRecycler = resultsRecycler;
        this.toolbar = toolbar;
        this.numberText = numberText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
