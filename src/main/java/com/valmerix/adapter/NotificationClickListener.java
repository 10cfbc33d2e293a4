/*
 * Logs an analytics event when a notification row is tapped, sending the content type given at
 * construction and the row's position, with the analytics instance taken from the adapter's
 * activity.
 */
package com.valmerix.adapter;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

/** A tap on a notification row: records which row and content type was opened. */
public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final NotificationAdapter.NotificationViewHolder holder;
    public final String contentType;

    public NotificationClickListener(NotificationAdapter adapter, NotificationAdapter.NotificationViewHolder holder, String contentType) {
        this.adapter = adapter;
        this.holder = holder;
        this.contentType = contentType;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("Content_Type", contentType);
        // The position is read at tap time rather than bind time, so a row that moved reports
        // where it is now, or -1 while it is being removed.
        bundle.putInt("Position", holder.getBindingAdapterPosition());
        FirebaseAnalytics.getInstance(adapter.activity).logEvent("NotifScr_item_click", bundle);
    }
}
