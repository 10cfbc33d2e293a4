package com.valmerix.commondialog;

import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/** The base of the app's payment dialogs: a dialog fragment as wide as the screen, so that its texts fit. */
public class CommonBaseDialog extends DialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        // a dialog window wraps its content, which would shrink these dialogs to their smallest views
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
