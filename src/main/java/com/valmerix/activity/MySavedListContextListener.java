package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Makes MySavedListActivity's Hilt component when its context becomes available (the activity has no
 * injected members of its own).
 */
public final class MySavedListContextListener implements OnContextAvailableListener {
  public final Hilt_MySavedListActivity activity;

  public MySavedListContextListener(Hilt_MySavedListActivity activity) {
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
