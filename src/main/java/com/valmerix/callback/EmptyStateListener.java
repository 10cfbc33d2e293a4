package com.valmerix.callback;

/** Told when a list's first page comes back empty, so its host can show the empty state. */
public interface EmptyStateListener {
    void onEmptyList();
}
