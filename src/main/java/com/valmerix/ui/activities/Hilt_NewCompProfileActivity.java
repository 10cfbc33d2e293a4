package com.valmerix.ui.activities;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valmerix.activity.BaseActivity;

/**
 * What Hilt would generate for NewCompProfileActivity: its component, made lazily, and the Hilt
 * ViewModel factory (its CommonViewModel takes the repository), on the app's BaseActivity. It
 * also holds the screen's view binding, made on first use by createBinding.
 */
public abstract class Hilt_NewCompProfileActivity<VB extends ViewBinding> extends BaseActivity
    implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private VB binding;

  public Hilt_NewCompProfileActivity() {
    // NewCompProfileActivity has no injected fields.
    addOnContextAvailableListener(context -> injected = true);
  }

  public VB getBinding() {
    if (binding == null) {
      binding = createBinding();
    }
    return binding;
  }

  protected abstract VB createBinding();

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
