package com.valmerix.ui.fragments;

/**
 * The base of the Hilt screens that host fragments, as MultiActivityInjectListener's default case
 * names it.
 */
public abstract class BaseFragActivity extends Hilt_BaseFragActivity {
}
