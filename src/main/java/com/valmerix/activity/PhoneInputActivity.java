package com.valmerix.activity;

/** Asks for the user's phone number to verify it (request code 8751). No first-commit file holds its body; this holds only what its callers use. */
public class PhoneInputActivity extends BaseActivity {
}
