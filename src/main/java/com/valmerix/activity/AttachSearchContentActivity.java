package com.valmerix.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.datamodels.Content;

import java.util.ArrayList;

/** Searches content to attach to an answer. No first-commit file holds its body; this holds only what its callers use. */
public class AttachSearchContentActivity extends BaseActivity {
    public final ArrayList<Content> contentList = new ArrayList<>();
    public RecyclerView.Adapter<?> contentAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public ShimmerFrameLayout loadingView;
    public View errorLayout;
    public View emptyLayout;
    public TextView messageText;
}
