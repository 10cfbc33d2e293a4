package com.payu.upisdk.upiintent;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for PayU's UPI SDK result screen (PayU's SDK is not served here). It only records the
 * events the app reports to it (y: event name and value) in the log; it takes no payment.
 */
public class PaymentResponseUpiSdkActivity extends Activity {
    public void y(String event, String value) {
        Log.d("PayUUpiSdk", event + ": " + value);
    }
}
