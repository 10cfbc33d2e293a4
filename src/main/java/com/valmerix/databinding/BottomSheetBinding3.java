/*
 * Inflates the attempts sheet once and keeps its root with three children found by id, so callers
 * reach them without repeated lookups and cast each to the type they need.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * The practice-and-revise attempts sheet (layout practice_attempts_sheet); views are held as plain
 * Views that callers cast.
 */
public final class BottomSheetBinding3 implements ViewBinding {
    public final View rootLayout;
    public final View attemptsLeftText;
    public final View okayButton;
    public final View upgradeLayout;

    /**
     * Private, so inflate is the only way to get an instance.
     */
    private BottomSheetBinding3(View rootLayout, View attemptsLeftText, View okayButton, View upgradeLayout) {
        this.rootLayout = rootLayout;
        this.attemptsLeftText = attemptsLeftText;
        this.okayButton = okayButton;
        this.upgradeLayout = upgradeLayout;
    }

    public static BottomSheetBinding3 inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.practice_attempts_sheet, null, false);
        // findViewById gives null for an id the layout lacks, and nothing here checks it, so any
        // of the three child fields can be null.
        return new BottomSheetBinding3(root, root.findViewById(R.id.attemptsLeftText),
                root.findViewById(R.id.okayButton), root.findViewById(R.id.upgradeLayout));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
