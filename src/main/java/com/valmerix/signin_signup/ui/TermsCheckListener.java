/*
 * Listens to the terms checkbox on the sign-up screen: checking it logs an agreement analytics
 * event, unchecking logs nothing.
 */
package com.valmerix.signin_signup.ui;

import android.widget.CompoundButton;

public final class TermsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NewSignUpActivity activity;

    public TermsCheckListener(NewSignUpActivity newSignUpActivity) {
        this.activity = newSignUpActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        NewSignUpActivity newSignUpActivity = this.activity;
        if (isChecked) {
            newSignUpActivity.analytics.logEvent("SignupScr_tnc_agree", null);
        } else {
            int i = NewSignUpActivity.unset;
        }
        // Runs on every toggle, so the sign-up button state always follows the checkbox.
        newSignUpActivity.refreshSignUpButton();
    }
}
