/*
 * Picasso callback that hides the given progress bar once the image loads (8 is View.GONE); on
 * error the bar is left as it is.
 */
package com.valmerix.activity;

import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public final class ImageLoadCallback implements Callback {

    public final ProgressBar progressBar;

    public ImageLoadCallback(ProgressBar progressBar1) {
        progressBar = progressBar1;
    }

    @Override
    public final void onSuccess() {
        progressBar.setVisibility(8);
    }

    @Override
    public final void onError(Exception exception) {
    }
}
