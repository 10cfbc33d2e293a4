/*
 * Injects dependencies into a BaseActivity2 once its context becomes available, casting the
 * activity's generated component to SubscriptionPaymentActivityInjector and handing it the
 * activity.
 */
package com.valmerix.activity;

import android.content.Context;

public final class ContextInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseActivity2 activity;

    public ContextInjector(BaseActivity2 baseActivity2) {
        this.activity = baseActivity2;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseActivity2 baseActivity2 = this.activity;
        // The injected flag is set before injecting, so a repeated callback does nothing. The
        // activity must be a SubscriptionPaymentActivity_Depricated, or the cast below throws
        // ClassCastException.
        if (!baseActivity2.injected) {
            baseActivity2.injected = true;
            ((SubscriptionPaymentActivityInjector) baseActivity2.generatedComponent()).injectSubscriptionPaymentActivity((SubscriptionPaymentActivity_Depricated) baseActivity2);
        }
    }
}
