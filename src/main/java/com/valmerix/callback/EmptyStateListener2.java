package com.valmerix.callback;

/** Told how many rows a filtered list shows, so an empty state can take its place. */
public interface EmptyStateListener2 {
    void onCountChanged(int count);
}
