package com.valmerix.signin_signup.ui;

import com.valmerix.activity.BaseActivity;

/** Resets a forgotten password, or signs in with Facebook (extra isFacebookLogin). */
public class ForgotPasswordActivity extends BaseActivity {
}
