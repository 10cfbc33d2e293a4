/*
 * Closes the FAQ search on click: it hides the results, the search field and the close button,
 * clears the typed text, shows the header again and restores the full item list in the adapter.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.adapter.BundleFaqAdapter;
import com.valmerix.databinding.InfinityFaqBinding;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionSelectClickListener implements View.OnClickListener {
    public final InfinityFaqBinding binding;
    public final List list;
    public final ArrayList items;
    public final BundleFaqAdapter adapter;

    public SubscriptionSelectClickListener(BundleFaqAdapter faqAdapter, InfinityFaqBinding infinityFaqBinding, ArrayList list, ArrayList arrayList) {
        this.binding = infinityFaqBinding;
        this.list = list;
        this.items = arrayList;
        this.adapter = faqAdapter;
    }

    @Override
    public final void onClick(View view) {
        // 8 and 0 here are View.GONE and View.VISIBLE.
        this.binding.searchResultLayout.setVisibility(8);
        this.binding.etSearch.setText("");
        this.binding.etSearch.setVisibility(8);
        this.binding.searchCloseButton.setVisibility(8);
        this.binding.header.setVisibility(0);
        // list is emptied and refilled in place from items; if both referred to the same list, the
        // clear would leave it empty.
        this.list.clear();
        this.list.addAll(this.items);
        this.adapter.notifyDataSetChanged();
    }
}
