/*
 * Gives RecommendedTestActivity its Hilt component and injects it. The component manager is built
 * lazily under double-checked locking, and the context-available listener runs injection on the
 * first callback only. The default ViewModel factory is passed through Hilt's activity factory.
 */
package com.valmerix.activity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Provides RecommendedTestActivity's Hilt component lazily and injects it once its context is
 * available (ComponentInjector's kind 0).
 */
public abstract class Hilt_RecommendedTestActivity extends RecommendedDocActivity implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so that a thread skipping the lock sees a fully built manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_RecommendedTestActivity() {
    addOnContextAvailableListener(context -> {
      // Setting the flag before injecting keeps any later callback from injecting again.
      if (!injected) {
        injected = true;
        ((RecommendedTestComponent) generatedComponent()).injectRecommendedTestActivity((RecommendedTestActivity) this);
      }
    });
  }

  @Override
  public final java.lang.Object generatedComponent() {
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
    // Hilt's factory is built around the activity's own default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
