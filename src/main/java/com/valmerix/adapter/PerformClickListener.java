/*
 * Forwards a click to the holder's clickableView, so that view's own click handling runs as if it
 * were tapped.
 */
package com.valmerix.adapter;

import android.view.View;

public final class PerformClickListener implements View.OnClickListener {
    public final CategoryAdapter2.ContentHolder holder;

    public PerformClickListener(CategoryAdapter2.ContentHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        holder.binding.clickableView.performClick();
    }
}
