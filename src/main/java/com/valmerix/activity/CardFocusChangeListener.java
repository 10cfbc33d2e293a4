package com.valmerix.activity;

import android.view.View;

/**
 * The card form's expiry field: taking focus opens the month and year picker, as a tap does.
 */
public final class CardFocusChangeListener implements View.OnFocusChangeListener {
    public final PaymentOptionActivity activity;

    public CardFocusChangeListener(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            new DatePickerClickListener(activity).onClick(view);
        }
    }
}
