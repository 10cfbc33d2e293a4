/*
 * Two hooks with no arguments, one for cancel and one for dismiss.
 */
package com.valmerix.callback;

public interface ActionCallback {
    void onCancel();

    void onDismiss();
}
