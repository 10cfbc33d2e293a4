package com.valmerix.fragment;

import com.valmerix.callback.ApiCallback;

/**
 * Load-more callback of a user's full timeline, set on its adapter by TimelineResolver.
 * Placeholder: no first-commit file holds its body, and its screen (UserTimelineFragment) holds no
 * page request to start, so it asks for nothing.
 */
public final class TimelineLoadMoreListener implements ApiCallback {
    public final UserTimelineFragment fragment;

    public TimelineLoadMoreListener(UserTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
    }
}
