package com.valmerix.signin_signup.ui;

import android.widget.RadioGroup;

/**
 * The gender choice of the sign-up form. Sign-up sends a fixed gender, so a choice changes
 * nothing.
 */
public final class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final NewSignUpActivity activity;

    public GenderChangeListener(NewSignUpActivity newSignUpActivity) {
        this.activity = newSignUpActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
