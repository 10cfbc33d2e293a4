/*
 * Returns from the contact chat screen to the first tab of HomeActivity (tab_index 0) and finishes
 * the chat activity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class HomeNavigationClickListener implements View.OnClickListener {
    public final ContactChatSubscriber owner;

    public HomeNavigationClickListener(ContactChatSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.contactChatActivity, HomeActivity.class);
        intent.putExtra("tab_index", 0);
        // REORDER_TO_FRONT is set only when REORDER_TASKS is granted; it brings an existing
        // HomeActivity forward instead of stacking a new one, and otherwise a new instance starts.
        if (ContextCompat.checkSelfPermission(owner.contactChatActivity, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        owner.contactChatActivity.startActivity(intent);
        owner.contactChatActivity.finish();
    }
}
