/*
 * Picks a package title once the title view has been laid out. A title that wraps to three or more
 * lines gets a shorter prefix. Both forms put the saved category name on a second line.
 */
package com.valmerix.adapter;

import android.content.SharedPreferences;
import android.view.ViewTreeObserver;

public final class InfinityPackageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BannerAdapter.PackageViewHolder holder;
    public final SharedPreferences preferences;

    public InfinityPackageLayoutListener(BannerAdapter.PackageViewHolder holder, SharedPreferences preferences) {
        this.holder = holder;
        this.preferences = preferences;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that it runs only once; setting the text causes another layout pass
        // that would call it again.
        holder.binding.titleText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        holder.binding.titleText.getLineCount();
        if (holder.binding.titleText.getLineCount() >= 3) {
            holder.binding.titleText.setText("Infinity Package for \n" + preferences.getString("catName", ""));
        } else {
            holder.binding.titleText.setText("ValmeRix Infinity Package for \n" + preferences.getString("catName", ""));
        }
    }
}
