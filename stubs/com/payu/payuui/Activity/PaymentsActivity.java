package com.payu.payuui.Activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for PayU's payment screen (PayU's SDK is not served here). It is a billing service:
 * it takes no payment and closes at once as cancelled, so the caller sees the payment unpaid.
 */
public class PaymentsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
