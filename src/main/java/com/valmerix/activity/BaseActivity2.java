package com.valmerix.activity;

/**
 * Base of the older plans screen (SubscriptionPaymentActivity_Depricated). It is a
 * SubscriptionPaymentBaseClass, the type that screen's helpers (offer popup, referral resolver,
 * coupon dialogs) are written against, with its analytics and shared dialogs. Its injection
 * listeners read injected and generatedComponent, as on the Hilt bases.
 */
public class BaseActivity2 extends SubscriptionPaymentBaseClass implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public boolean injected = false;
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public BaseActivity2() {
        addOnContextAvailableListener(new ContextInjector(this));
    }

    @Override
    public Object generatedComponent() {
        if (componentManager == null) {
            componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
        return componentManager.generatedComponent();
    }
}
