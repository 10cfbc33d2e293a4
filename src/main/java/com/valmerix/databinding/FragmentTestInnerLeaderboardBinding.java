/*
 * Keeps the leaderboard's three views exactly as the caller passes them, with no lookups of its
 * own, and getRoot hands back the root LinearLayout.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout fragment_test_inner_leaderboard, built by hand in
 * TestLeaderboardFragment.onCreateView: the leaderboard's list and its result-type heading.
 */
public final class FragmentTestInnerLeaderboardBinding implements ViewBinding {
    /**
     * Stored as passed and never read in this class, so any meaning of its values lives with the
     * code that builds and reads the binding.
     */
    public final int variant;
    public final LinearLayout root;
    public final RecyclerView leaderboardRecycler;
    public final TextView resultTypeText;

    /**
     * Nothing is checked or looked up: each argument lands in its field unchanged, so a null
     * argument stays null.
     */
    public FragmentTestInnerLeaderboardBinding(LinearLayout root, RecyclerView leaderboardRecycler, TextView resultTypeText,
            int variant) {
        this.variant = variant;
        this.root = root;
        this.leaderboardRecycler = leaderboardRecycler;
        this.resultTypeText = resultTypeText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
