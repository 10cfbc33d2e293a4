package com.valmerix.signin_signup.ui;

/** Hilt's member injector of ForgotPasswordActivity; the activity component implements it. */
public interface ForgotPasswordComponent {
    void injectForgotPasswordActivity(ForgotPasswordActivity activity);
}
