package com.valmerix.ui.fragments;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.Course.MultiActivityInjectListener;

/**
 * Activity base that injects BaseFragActivity once, as soon as a context is available (any id
 * other than 0 and 1 selects its branch in MultiActivityInjectListener).
 */
public abstract class Hilt_BaseFragActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {

  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_BaseFragActivity() {
    addOnContextAvailableListener(new MultiActivityInjectListener(this, 2));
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
