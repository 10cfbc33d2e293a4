package com.valmerix.callback;

/** Answer of the sheet shown when a user leaves sign-in or sign-up: its button, or the sheet cancelled. */
public interface BackPressCallback {
    void onConfirm();

    void onCancel();
}
