/*
 * Runnable holding one of two deferred jobs, chosen by the constructor that ran. Mode 0 shows a
 * dialog for SubscriptionPaymentActivity_Depricated, and mode 1 hands an AssetPackState to every
 * element of the target's d set. Both jobs share the untyped payload and target fields, which run
 * casts back according to mode.
 */
package com.valmerix.activity;

import android.app.Dialog;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.HashSet;

// Runs one of two actions, picked by the constructor: showing a dialog or notifying asset pack listeners.
public final class DeferredActionRunnable implements Runnable {
    /**
     * Only the constructors set this, and run treats every value other than 0 as mode 1.
     */
    public final int mode;
    public final Object payload;
    public final Object target;

    // Mode 0 ─────────────────────────────────────────────────────────────────────────────────
    public DeferredActionRunnable(SubscriptionPaymentActivity_Depricated activity, Dialog dialog) {
        this.mode = 0;
        this.payload = activity;
        this.target = dialog;
    }

    // Mode 1 ------------------------------------------------------------------
    public DeferredActionRunnable(com.google.android.play.core.assetpacks.w assetPackStates, AssetPackState assetPackState) {
        this.mode = 1;
        this.target = assetPackStates;
        this.payload = assetPackState;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SubscriptionPaymentActivity_Depricated activity = (SubscriptionPaymentActivity_Depricated) this.payload;
                try {
                    // The dialog is shown only while the activity is neither finishing nor
                    // destroyed, and any exception from show() is printed and swallowed.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        ((Dialog) this.target).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                com.google.android.play.core.assetpacks.internal.t assetPackStates = (com.google.android.play.core.assetpacks.w) this.target;
                AssetPackState assetPackState = (AssetPackState) this.payload;
                // The set is copied while the target's lock is held, so the loop walks a snapshot.
                // Changes to the set made during an element's a call cannot break the iteration
                // with a ConcurrentModificationException.
                synchronized (assetPackStates) {
                    for (Object listener : new HashSet<>(assetPackStates.d)) {
                        ((com.google.android.play.core.listener.a) listener).a(assetPackState);
                    }
                }
                return;
            }
        }
    }
}
