/*
 * Hilt base activity that builds its ActivityComponentManager lazily on first use and hands out
 * that manager's component. It also swaps in Hilt's view-model factory wrapped around the default
 * one. An injector registered in the constructor runs once the activity's context becomes
 * available.
 */
package com.valmerix.activity;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltGeneratedActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltGeneratedActivity() {
        // Registered in the constructor, before any context exists, so the listener fires as soon
        // as one becomes available.
        addOnContextAvailableListener(new ContextAwareInjector(this));
    }

    // Lazily creates the component manager using double-checked locking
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

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the factory from the superclass, and that inner factory is
        // passed in as the fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
