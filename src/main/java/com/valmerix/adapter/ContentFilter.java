/*
 * Filters ContentAdapter2's items by a numeric status code and hands the result back to the
 * adapter. performFiltering builds the matching list from allItems and stores it in the adapter's
 * filteredItems at once. publishResults then sets the same list again, redraws the rows and
 * reports the count to filterCountListener.
 */
package com.valmerix.adapter;

import android.widget.Filter;

import com.valmerix.datamodels.ContentItem;

import java.util.ArrayList;

public final class ContentFilter extends Filter {
    public final ContentAdapter2 adapter;

    public ContentFilter(ContentAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {

        String stringConstraint = constraint.toString();

        // An empty constraint restores the full list.
        if (stringConstraint.isEmpty()) {
            adapter.filteredItems = adapter.allItems;
        } else {
            ArrayList<ContentItem> resultList = new ArrayList<>();
            for (ContentItem row : adapter.allItems) {
                // Tests match on their completion flag as 0/1, other items on their viewed status
                if (row.getType() == 2) {
                    // Constraint "1" keeps completed tests and other items whose viewed status is
                    // "1"; "0" keeps incomplete tests and items with status "0". A non-numeric
                    // constraint throws once a test row is reached.
                    if ((row.isCompleted() ? 1 : 0) == Integer.parseInt(stringConstraint)) {
                        resultList.add(row);
                    }
                } else {
                    if (row.getViewedStatus().equals(stringConstraint)) {
                        resultList.add(row);
                    }
                }
            }

            adapter.filteredItems = resultList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filteredItems;
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredItems = (ArrayList<ContentItem>) results.values;
        adapter.notifyDataSetChanged();
        if (adapter.filterCountListener != null)
            adapter.filterCountListener.onCountChanged(adapter.filteredItems.size());
    }

}
