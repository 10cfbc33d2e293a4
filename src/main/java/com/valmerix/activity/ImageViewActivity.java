/*
 * Shows one image full screen with pinch zoom, taking its URL from the "image" extra. Picasso
 * loads it into imageTarget, and a progress dialog is shown while loading. A loaded bitmap
 * replaces the whole layout with a new black-backed ZoomFunctionality limited to 4x zoom. A
 * failure keeps the layout and puts the no-image icon into its zoom view.
 */
package com.valmerix.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.util.ZoomFunctionality;

public class ImageViewActivity extends AppCompatActivity {
    public ZoomFunctionality zoomView;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a local target
     * could be collected before a callback arrives.
     */
    public final com.squareup.picasso.Target imageTarget = new com.squareup.picasso.Target() {
        @Override
        public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
            ProgressDialogHelper.dismissProgress();
            ImageViewActivity.this.zoomView.setImageResource(R.drawable.no_image_icon);
        }

        @Override
        public final void onPrepareLoad(Drawable placeHolderDrawable) {
            ProgressDialogHelper.showProgress(ImageViewActivity.this);
        }

        @Override
        public final void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
            ZoomFunctionality functionality = new ZoomFunctionality(ImageViewActivity.this);
            functionality.setBackgroundColor(ContextCompat.getColor(ImageViewActivity.this, R.color.pure_black));
            functionality.setImageBitmap(bitmap);
            functionality.setMaxZoom(4.0F);
            ImageViewActivity.this.setContentView(functionality);
            ProgressDialogHelper.dismissProgress();
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_view);
        String image = this.getIntent().getStringExtra("image");
        // Assigned before the load starts so that onBitmapFailed finds the view.
        this.zoomView = (ZoomFunctionality) this.findViewById(R.id.zoomImage);
        com.squareup.picasso.Picasso.get().load(image).into(this.imageTarget);
    }

}
