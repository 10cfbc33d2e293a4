package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

/** Stand-in for PayU's listener of the payment-related-details call (PayU's SDK is not served here). */
public interface PaymentRelatedDetailsListener {
    void onPaymentRelatedDetailsResponse(PayuResponse payuResponse);
}
