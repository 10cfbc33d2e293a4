/*
 * Item-click callback that reloads the current test, passing true, whatever item was clicked.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback2;

public final class ReloadCallback implements ItemClickCallback2 {
    public final DynamicTestResolver parent;

    public ReloadCallback(DynamicTestResolver parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemClick(int position, View view) {
        this.parent.activity.reloadTest(true);
    }
}
