package com.valmerix.ui.gifting.ui;

/** Hilt's member injector of GiftMainActivity; the activity component implements it. */
public interface GiftMainComponent {
    void injectGiftMainActivity(GiftMainActivity activity);
}
