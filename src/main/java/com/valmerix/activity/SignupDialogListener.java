package com.valmerix.activity;

import android.content.Intent;

import com.valmerix.commondialog.CommonDialogHolder;
import com.valmerix.signin_signup.ui.LoginActivity;

/**
 * Dialog callback after a failed signup: closes the signup screen, or opens the login screen with the entered email.
 */
public final class SignupDialogListener implements CommonDialogHolder.CommonDialogListener {
    /**
     * Gives access to the signup activity and its entered email.
     */
    public final SignupResolver resolver;

    public SignupDialogListener(SignupResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final void onNegativeClick() {
        // Cancel only closes the signup screen.
        resolver.activity.finish();
    }

    @Override
    public final void onPositiveClick() {
        // Hands the email typed into signup to the login screen under the "email" extra, then
        // closes signup.
        resolver.activity.startActivity(new Intent(resolver.activity, LoginActivity.class)
                .putExtra("email", resolver.activity.email));
        resolver.activity.finish();
    }
}
