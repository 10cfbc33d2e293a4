package com.valmerix.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull to refresh on the Learn tab (kind 0) reloads its data. */
class LearnRefreshListener(private val fragment: LearnFragment, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.reloadFragmentData()
        fragment.binding.swipeRefresh.isRefreshing = false
    }
}
