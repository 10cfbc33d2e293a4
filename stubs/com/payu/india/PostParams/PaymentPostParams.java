package com.payu.india.PostParams;

import com.payu.paymentparamhelper.PostData;

/**
 * Stand-in for PayU's builder of the post parameters of a payment (PayU's SDK is not served
 * here). Without payment parameters there is nothing to post, so it answers an error.
 */
public class PaymentPostParams {
    private final Object paymentParams;
    private final String paymentMode;

    public PaymentPostParams(Object paymentParams, String paymentMode) {
        this.paymentParams = paymentParams;
        this.paymentMode = paymentMode;
    }

    public PostData getPaymentPostParams() {
        if (paymentParams == null) {
            return new PostData(5, "Mandatory param payment params is missing for " + paymentMode);
        }
        return new PostData(0, "pg=" + paymentMode);
    }
}
