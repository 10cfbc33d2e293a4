package com.valmerix.activity;

import com.valmerix.Course.MultiActivityInjectListener;

/**
 * Activity base that injects JoinNewCourseActivity once, as soon as a context is available (as
 * Hilt_SubCourseActivity does for its screen).
 */
public abstract class Hilt_JoinNewCourseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {

  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_JoinNewCourseActivity() {
    addOnContextAvailableListener(new MultiActivityInjectListener(this, 1));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
