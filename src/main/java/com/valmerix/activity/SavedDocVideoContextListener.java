package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Makes SavedDocVideoActivity's Hilt component when its context becomes available (the activity has no
 * injected members of its own).
 */
public final class SavedDocVideoContextListener implements OnContextAvailableListener {
  public final Hilt_SavedDocVideoActivity activity;

  public SavedDocVideoContextListener(Hilt_SavedDocVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set first, so later context callbacks never make it again.
    if (!activity.injected) {
      activity.injected = true;
      activity.generatedComponent();
    }
  }
}
