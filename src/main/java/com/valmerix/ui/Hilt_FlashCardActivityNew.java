package com.valmerix.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valmerix.activity.BaseActivity;

/**
 * What Hilt would generate for FlashCardActivityNew: its component, made lazily, and the Hilt
 * ViewModel factory, on the app's BaseActivity. It also holds the screen's view binding, made on
 * first use by createViewBinding.
 */
public abstract class Hilt_FlashCardActivityNew extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ViewBinding binding;

  public ViewBinding getViewBinding() {
    if (binding == null) {
      binding = createViewBinding();
    }
    return binding;
  }

  protected abstract ViewBinding createViewBinding();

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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
