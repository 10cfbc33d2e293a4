/*
 * Hilt base class for SavedDocVideoActivity. Its constructor adds a SavedDocVideoContextListener,
 * and generatedComponent lazily makes a single ActivityComponentManager and returns its component.
 * The ViewModel factory is Hilt's activity factory over the default.
 */
package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_SavedDocVideoActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SavedDocVideoActivity() {
    addOnContextAvailableListener(new SavedDocVideoContextListener(this));
  }

  @Override
  public final java.lang.Object generatedComponent() {
    // Only the first call creates the manager; later calls skip the lock because the volatile
    // field is already set.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
