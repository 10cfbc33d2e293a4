/*
 * Hilt base for SubCourseActivity. The constructor registers a MultiActivityInjectListener with id
 * 0, which injects the activity through SubCourseActivityInjector once a context is available. The
 * class also supplies the activity component and wraps the default view-model factory for Hilt.
 */
package com.valmerix.Course;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_SubCourseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {

  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * MultiActivityInjectListener reads and sets this flag so injection runs only once.
   */
  public boolean injected = false;

  public Hilt_SubCourseActivity() {
    addOnContextAvailableListener(new MultiActivityInjectListener(this, 0));
  }

  /**
   * Returns the ActivityComponent, creating its manager on first use.
   */
  @Override
  public final Object generatedComponent() {
    // Checked once without the lock for speed and again inside it, so concurrent first calls still
    // build only one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
