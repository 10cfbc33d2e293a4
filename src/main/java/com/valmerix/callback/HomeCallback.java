package com.valmerix.callback;

/** What the home screen offers its tabs: the Learn tab reports the bundle of the user's main exam. */
public interface HomeCallback {
    void onBundleChanged(String bundleId);
}
