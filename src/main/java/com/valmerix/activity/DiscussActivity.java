package com.valmerix.activity;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.adapter.TopicAdapter;
import com.valmerix.datamodels.ChatList;

import java.util.ArrayList;

/** The discussion home with its recommended people. No first-commit file holds its body; this holds only what its callers use. */
public class DiscussActivity extends BaseActivity {
    public final ArrayList<ChatList> recommendedPeople = new ArrayList<>();
    public TopicAdapter recommendedPeopleAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ShimmerFrameLayout shimmerLayout;
    public View progressView;
    public View llNoInternet;
    public TextView tvRetry;
    public View llRecommendedPeople;
    public TextView tvViewAll;
}
