/*
 * On click, sets the adapter's itemCount to the full number of enrolled bundles, hides the reset
 * layout and tells the adapter its data changed.
 */
package com.valmerix.fragment;

import android.view.View;

public final class ResetClickListener implements View.OnClickListener {
    public final AnalysisFragment fragment;

    public ResetClickListener(AnalysisFragment analysisFragment) {
        this.fragment = analysisFragment;
    }

    @Override
    public final void onClick(View view) {
        AnalysisFragment analysisFragment = this.fragment;
        analysisFragment.bundleAdapter.itemCount = analysisFragment.getEnrolledBundles().size();
        analysisFragment.binding.resetLayout.setVisibility(View.GONE);
        analysisFragment.bundleAdapter.notifyDataChanged();
    }
}
