package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

/** Stand-in for PayU's listener of the value-added-service call (PayU's SDK is not served here). */
public interface ValueAddedServiceApiListener {
    void onValueAddedServiceApiResponse(PayuResponse payuResponse);
}
