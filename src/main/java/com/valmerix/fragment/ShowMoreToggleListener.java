/*
 * Switches the exam list in CourseSearchFragment between a shortened view and a full view. It
 * decides which way to go from the toggle's current label text and changes the adapter's
 * visibleCount to match.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.TextView;

import com.valmerix.R;

import java.util.ArrayList;

// Show More/Less toggle listener
public final class ShowMoreToggleListener implements View.OnClickListener {
    public final CourseSearchFragment fragment;
    public final ArrayList items;

    public ShowMoreToggleListener(CourseSearchFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        String moreOrLess = ((TextView) fragment.binding.tvViewMore).getText().toString();
        // The label holds the state: when it reads "view less", the list is expanded and this tap
        // collapses it.
        if (moreOrLess.equalsIgnoreCase(fragment.getString(R.string.view_less2))) {
            fragment.examAdapter.notifyDataSetChanged();
            // Five or fewer items all fit, so the toggle is hidden; with more, only four show, so
            // 7 items display 4.
            if (items.size() <= 5) {
                ((TextView) fragment.binding.tvViewMore).setVisibility(View.GONE);
                fragment.examAdapter.visibleCount = items.size();
            } else {
                fragment.examAdapter.visibleCount = 4;
                ((TextView)fragment.binding.tvViewMore).setVisibility(View.VISIBLE);
            }
            ((TextView)fragment.binding.tvViewMore).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue, 0);
            ((TextView)fragment.binding.tvViewMore).setText(fragment.getString(R.string.view_more));
        } else {
            // Expanding shows every item, and notify runs after visibleCount changes so the
            // adapter redraws with the new count.
            fragment.examAdapter.visibleCount = items.size();
            ((TextView)fragment.binding.tvViewMore).setText(fragment.getString(R.string.view_less2));
            ((TextView)fragment.binding.tvViewMore).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0);
            fragment.examAdapter.notifyDataSetChanged();
        }
    }
}
