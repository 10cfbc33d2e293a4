package com.valmerix.activity;

/**
 * Supplies GroupChatActivity with its Hilt component, as Hilt's processor would generate it; the
 * injection runs through ActivityInjectionCallback (mode 0) once a context is available.
 */
public abstract class Hilt_GroupChatActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_GroupChatActivity() {
        addOnContextAvailableListener(new ActivityInjectionCallback(this, 0));
    }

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
}
