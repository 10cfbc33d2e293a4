/*
 * Acts as the Hilt injection hook for the payment base activity: when a context becomes available
 * it asks the activity's generated component to inject PaymentBaseActivity, at most once.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PaymentContextListener implements OnContextAvailableListener {

  public final Hilt_PaymentBaseActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_PaymentBaseActivity activity = this.activity;
    if (!activity.injected) {
      // The flag is set before injecting, so a later context callback skips injection.
      activity.injected = true;
      ((PaymentBaseActivity_GeneratedInjector) activity.generatedComponent()).injectPaymentBaseActivity((PaymentBaseActivity) activity);
    }
  }

  public PaymentContextListener(Hilt_PaymentBaseActivity activity) {
    this.activity = activity;
  }
}
