package com.valmerix.signin_signup.ui;

import com.valmerix.activity.BaseActivity;

/** Signs in with a phone number and a one-time password. */
public class LoginOtpActivity extends BaseActivity {
}
