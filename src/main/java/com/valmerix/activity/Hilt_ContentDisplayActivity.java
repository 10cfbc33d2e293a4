/*
 * Hilt base class for ContentDisplayActivity. Each constructor registers a context-available
 * callback that runs inject once. The ActivityComponentManager is created lazily on first use and
 * is shared by componentManager and generatedComponent. The default ViewModel factory is wrapped
 * by Hilt's activity factory.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ContentDisplayActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_ContentDisplayActivity() {
    _initHiltInternal();
  }

  /**
   * Both constructors call this, so the injection callback is registered whichever constructor a
   * subclass uses.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  public dagger.hilt.internal.GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }

  /**
   * Public and not final, so a subclass can supply another manager; lazyComponentManager calls it
   * at most once per activity.
   */
  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final java.lang.Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager lazyComponentManager() {
    // Double-checked locking. The volatile field lets the unlocked check see a fully built
    // manager, and the inner check stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    // The flag makes inject do its work only once, even if the context becomes available again.
    if (!injected) {
      injected = true;
      // The component has nothing to inject here; only the casts and the null check remain.
      ContentDisplayComponent component = (ContentDisplayComponent) generatedComponent();
      ContentDisplayActivity activity = (ContentDisplayActivity) this;
      component.getClass();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public Hilt_ContentDisplayActivity(int i) {
    super(i);
    _initHiltInternal();
  }
}
