package com.valmerix.activity;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Invoked with the finished drawable. It stops the splash GIF, empties its callback list, and then
 * moves on past the splash.
 */
public final class GifDrawableCallback extends androidx.vectordrawable.graphics.drawable.c {
    public final SplashActivity.GifRequestListener owner;
    public final com.bumptech.glide.load.resource.gif.c gifDrawable;

    public GifDrawableCallback(SplashActivity.GifRequestListener owner, com.bumptech.glide.load.resource.gif.c gifDrawable) {
        this.owner = owner;
        this.gifDrawable = gifDrawable;
    }

    @Override
    public final void a(Drawable drawable) {
        com.bumptech.glide.load.resource.gif.c gif = this.gifDrawable;
        // The GIF is stopped and its list cleared before proceedAfterSplash runs, so the animation
        // is idle at handover.
        gif.stop();
        ArrayList callbacks = gif.k;
        if (callbacks != null) {
            callbacks.clear();
        }

        this.owner.activity.proceedAfterSplash();
    }

}
