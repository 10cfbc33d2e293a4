/*
 * When the splash GIF ends, stops the drawable and removes its callbacks so this callback cannot
 * fire again, then lets the splash activity continue through proceedAfterSplash.
 */
package com.valmerix.activity;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class GifDrawableCallback extends Animatable2Compat.AnimationCallback {
    public final SplashActivity.GifRequestListener owner;
    public final GifDrawable gifDrawable;

    public GifDrawableCallback(SplashActivity.GifRequestListener owner, GifDrawable gifDrawable) {
        this.owner = owner;
        this.gifDrawable = gifDrawable;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        GifDrawable gif = this.gifDrawable;
        gif.stop();
        gif.clearAnimationCallbacks();

        this.owner.activity.proceedAfterSplash();
    }

}
