/*
 * Runs once the activity's context is ready and marks the activity as injected, choosing its class
 * by mode: 0 treats it as Hilt_GroupChatActivity with a PaymentMarker component, and any other
 * value treats it as Hilt_DocViewerActivity with a MarkerInterface component. The injected flag
 * makes later calls return at once, so the component is fetched only on the first call. The
 * activity passed in must match the mode, or its cast throws ClassCastException.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.contentLearn.Hilt_DocViewerActivity;
import com.valmerix.contentLearn.MarkerInterface;

public final class ActivityInjectionCallback implements OnContextAvailableListener {
    public final int mode;
    public final AppCompatActivity activity;

    public ActivityInjectionCallback(AppCompatActivity appCompatActivity, int mode) {
        this.mode = mode;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (mode) {
            case 0:
                Hilt_GroupChatActivity hilt_GroupChatActivity = (Hilt_GroupChatActivity) activity;
                // The flag is set before the component is fetched, so a repeat callback stops
                // here.
                if (hilt_GroupChatActivity.injected) {
                    return;
                }
                hilt_GroupChatActivity.injected = true;
                PaymentMarker paymentMarker = (PaymentMarker) hilt_GroupChatActivity.generatedComponent();
                GroupChatActivity groupChatActivity = (GroupChatActivity) hilt_GroupChatActivity;
                paymentMarker.getClass();
                return;
            default:
                Hilt_DocViewerActivity hilt_DocViewerActivity = (Hilt_DocViewerActivity) activity;
                if (hilt_DocViewerActivity.injected) {
                    return;
                }
                hilt_DocViewerActivity.injected = true;
                MarkerInterface markerInterface = (MarkerInterface) hilt_DocViewerActivity.generatedComponent();
                DocViewerActivity docViewerActivity = (DocViewerActivity) hilt_DocViewerActivity;
                markerInterface.getClass();
                return;
        }
    }
}
