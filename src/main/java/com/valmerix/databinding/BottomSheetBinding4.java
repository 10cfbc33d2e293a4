/*
 * Inflates the Infinity sheet and keeps its LinearLayout root with the feedback field and create
 * button found inside it; the public constructor also lets a caller wrap views it already holds.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The Infinity sheet (layout bottom_sheet_infinity): its feedback field and create button. */
public final class BottomSheetBinding4 implements ViewBinding {
    public final LinearLayout rootLayout;
    public final EditText etFeedback;
    public final TextView tvCreateInfinity;

    public BottomSheetBinding4(LinearLayout rootLayout, EditText etFeedback, TextView tvCreateInfinity) {
        this.rootLayout = rootLayout;
        this.etFeedback = etFeedback;
        this.tvCreateInfinity = tvCreateInfinity;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static BottomSheetBinding4 inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.bottom_sheet_infinity, null, false);
        // The cast throws ClassCastException unless the layout's root is a LinearLayout; the two
        // lookups give null for a missing id instead of failing.
        return new BottomSheetBinding4((LinearLayout) root, root.findViewById(R.id.etFeedback),
                root.findViewById(R.id.tvCreateInfinity));
    }
}
