package com.valmerix.ui.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

/**
 * What Hilt would generate for MyPurchasesActivityK: its component, made lazily, and the Hilt
 * ViewModel factory. It also holds the screen's view binding, made on first use by inflateBinding.
 */
public abstract class Hilt_MyPurchasesActivityK extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  private ViewBinding binding;

  public Hilt_MyPurchasesActivityK() {
    // MyPurchasesActivityK has no injected fields.
    addOnContextAvailableListener(context -> injected = true);
  }

  public ViewBinding getBinding() {
    if (binding == null) {
      binding = inflateBinding();
    }
    return binding;
  }

  protected abstract ViewBinding inflateBinding();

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
