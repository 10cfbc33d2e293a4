package com.valmerix.callback;

/** Told when a paged list is scrolled near its end, so the next page can be requested. */
public interface ApiCallback {
    void onLoadMore();
}
