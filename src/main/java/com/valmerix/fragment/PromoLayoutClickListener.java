package com.valmerix.fragment;

import android.view.View;

/** Keeps taps on the profile tab's promo banner from reaching the list below it. */
public final class PromoLayoutClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
