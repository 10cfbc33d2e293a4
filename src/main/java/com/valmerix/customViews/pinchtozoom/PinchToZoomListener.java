/*
 * Scales and pans the image of whichever ImageView it is attached to, using one Matrix shared by
 * the pinch callback and the drag handling. Each touch event goes first to the
 * ScaleGestureDetector. Its onScale keeps the running zoom between 1 and maxZoom and scales the
 * matrix about the pinch focus. After that, a one-finger move shifts the matrix by the distance
 * since the previous event, but only while zoomed in and not pinching. apply() puts the view in
 * MATRIX scale type so that the matrix is what it draws with.
 */
package com.valmerix.customViews.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/** Pinch to zoom an ImageView (between 1x and maxZoom), and drag the zoomed image. */
public class PinchToZoomListener implements View.OnTouchListener {
    /**
     * Read on each onScale call, so a change takes effect at the next pinch. If it is set below 1,
     * the clamp always gives 1 and the image never zooms.
     */
    public float maxZoom = 3.0f;

    private final ScaleGestureDetector detector;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private ImageView target;

    public PinchToZoomListener(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The running zoom is clamped to [1, maxZoom]. Example with maxZoom 3: scale 2
                // times a gesture factor of 2 is 4, which clamps to 3.
                float next = Math.max(1f, Math.min(scale * d.getScaleFactor(), maxZoom));
                // Only the step still allowed is applied to the matrix: 3 / 2 = 1.5 in the example
                // above, so the matrix ends at exactly the clamped zoom.
                float factor = next / scale;
                scale = next;
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
    }

    private void apply() {
        if (target != null) {
            target.setScaleType(ImageView.ScaleType.MATRIX);
            target.setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof ImageView)) {
            return false;
        }
        target = (ImageView) view;
        // Until the view is in MATRIX mode, the matrix is copied from the view's current image
        // matrix, so the first zoom starts from where the image already sits and not from
        // identity.
        if (target.getScaleType() != ImageView.ScaleType.MATRIX) {
            matrix.set(target.getImageMatrix());
        }
        // The detector runs before the switch so that isInProgress below reflects this event.
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is skipped at 1x and during a pinch, so it does not compete with the
                // focus-point scaling.
                if (scale > 1f && !detector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    apply();
                }
                // The last position is updated on every move, even when no drag happens, so the
                // first drag after a pinch starts from the current finger position rather than
                // jumping.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Consuming every event on an ImageView keeps the rest of the gesture coming to this
        // listener.
        return true;
    }
}
