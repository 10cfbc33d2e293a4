package com.valmerix.activity;

/** Asks for the user's phone number to verify it (request code 8751). Later issues fill it in. */
public class PhoneInputActivity extends BaseActivity {
}
