/*
 * Handles the back key for UnAttemptedTestFragment. On key release, an open search view is closed
 * and the static testCallback gets onDismiss; otherwise the host activity's back handling runs.
 */
package com.valmerix.fragment;

import android.view.KeyEvent;
import android.view.View;

import androidx.activity.ComponentActivity;

public final class UnAttemptedTestKeyListener implements View.OnKeyListener {
    public final UnAttemptedTestFragment fragment;

    public UnAttemptedTestKeyListener(UnAttemptedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        UnAttemptedTestFragment unAttemptedTestFragment = fragment;
        unAttemptedTestFragment.getClass();
        // Only ACTION_UP of the back key is handled, so one press acts once. Returning true
        // consumes it, and every other event returns false for normal handling.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            unAttemptedTestFragment.binding.searchView.getVisibility();
            if (unAttemptedTestFragment.binding.searchView.getVisibility() == View.VISIBLE) {
                unAttemptedTestFragment.binding.searchView.setVisibility(View.GONE);
                UnAttemptedTestFragment.testCallback.onDismiss();
            } else {
                ComponentActivity activity = unAttemptedTestFragment.hostActivity;
                // With no host activity, the event is still consumed.
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
            return true;
        }
        return false;
    }
}
