package com.valmerix.activity;

/** The home screen of a signed-in user who has chosen an exam. */
public class HomeActivity extends BaseActivity {
}
