package com.payu.gpay.callbacks;

/**
 * Stand-in for PayU's Google Pay initialisation callback (PayU's GPay SDK is not served here): the
 * app extends it to hear whether a Google Pay payment could start. The stand-in GPay never starts one.
 */
public abstract class PayUGPayCallback {
    public abstract void onPaymentInitialisationSuccess();

    public abstract void onPaymentInitialisationFailure(int errorCode, String errorMessage);
}
