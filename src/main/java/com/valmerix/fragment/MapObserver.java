/*
 * Live data observer that stores a banner click-count map on the learn fragment.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import java.util.HashMap;

public final class MapObserver implements Observer {
    public final LearnFragment fragment;

    public MapObserver(LearnFragment learnFragment) {
        this.fragment = learnFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        HashMap map = (HashMap) obj;
        // Null or empty maps are ignored, so the fragment keeps its last non-empty counts instead
        // of having them cleared.
        if (map != null && map.size() != 0) {
            fragment.bannerClickCounts = map;
        }
    }
}
