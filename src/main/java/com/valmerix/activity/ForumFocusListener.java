/*
 * Shows the soft keyboard for whichever view gains focus by asking the InputMethodManager, with no
 * flags; losing focus does nothing, and a missing input service is skipped.
 */
package com.valmerix.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Opens the keyboard when the question field takes the focus. */
public final class ForumFocusListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus && inputManager != null) {
            inputManager.showSoftInput(view, 0);
        }
    }
}
