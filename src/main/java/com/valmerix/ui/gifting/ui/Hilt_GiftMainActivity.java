/*
 * The base class of GiftMainActivity. Its constructor registers ComponentInjector to run once a
 * context is available, and the component manager is created at most once, behind double-checked
 * locking. ViewModels get Hilt's activity factory.
 */
package com.valmerix.ui.gifting.ui;

import androidx.lifecycle.ViewModelProvider;

import com.valmerix.activity.BaseActivity;
import com.valmerix.activity.ComponentInjector;

/**
 * Provides GiftMainActivity's Hilt component lazily and injects it once its context is available
 * (ComponentInjector's kind 2).
 */
public abstract class Hilt_GiftMainActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * volatile makes an unlocked read see a fully built manager set by another thread.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_GiftMainActivity() {
    addOnContextAvailableListener(new ComponentInjector(this, 2));
  }

  @Override
  public final java.lang.Object generatedComponent() {
    // The outer check avoids locking once the manager exists. The inner one stops two threads that
    // both saw null from each making a manager.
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
    // Hilt's factory wraps the default one, so ViewModels without Hilt bindings still come from
    // super's factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
