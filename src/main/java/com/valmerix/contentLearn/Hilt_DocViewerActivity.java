/*
 * Base activity that brings in dependency injection through Hilt. A listener added in the
 * constructor runs ActivityInjectionCallback once a context is available. The component manager is
 * created lazily, and the default ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.valmerix.contentLearn;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valmerix.activity.ActivityInjectionCallback;

public abstract class Hilt_DocViewerActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_DocViewerActivity() {
        addOnContextAvailableListener(new ActivityInjectionCallback(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field allows an unlocked fast path, and the second
        // check under componentLock stops two threads from each creating a manager.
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
