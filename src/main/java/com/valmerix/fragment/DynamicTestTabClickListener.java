/*
 * Puts the dynamic test sheet into its practice state on click. The practice tab becomes selected
 * with a white tint and black text, and the custom practice tab is unselected, untinted and grey.
 * The custom test and description layouts are shown, and the start button shows the practice
 * label. The clicked view is not read, so any view can carry this listener; the sheet must be
 * attached with its binding inflated, since requireActivity throws otherwise.
 */
package com.valmerix.fragment;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.valmerix.R;

public final class DynamicTestTabClickListener implements View.OnClickListener {
    public final DynamicTestBottomSheet dynamicTestFragment;
    public DynamicTestTabClickListener(DynamicTestBottomSheet dynamicTestFragment) {
        this.dynamicTestFragment = dynamicTestFragment;
    }

    @Override
    public final void onClick(View view) {

            dynamicTestFragment.binding.tabPractice.setSelected(true);
            dynamicTestFragment.binding.tabCustomPractice.setSelected(false);

            ColorStateList colorStateList = ContextCompat.getColorStateList(dynamicTestFragment.requireActivity(),
                    R.color.white_only);
            ViewCompat.setBackgroundTintList(dynamicTestFragment.binding.tabPractice, colorStateList);

            // A null tint list removes any tint, leaving the tab's background as drawn.
            ViewCompat.setBackgroundTintList(dynamicTestFragment.binding.tabCustomPractice, null);
            dynamicTestFragment.binding.tabCustomPractice.setTextColor(dynamicTestFragment.getResources().getColor(R.color.grey_new666));
            dynamicTestFragment.binding.tabPractice.setTextColor(dynamicTestFragment.getResources().getColor(R.color.pure_black_only));

            dynamicTestFragment.binding.customTestLayout.setVisibility(View.VISIBLE);
            dynamicTestFragment.binding.dynamicTestDescLayout.setVisibility(View.VISIBLE);
            dynamicTestFragment.binding.startTestButton.setText(dynamicTestFragment.getString(R.string.start_practice));
    }
}
