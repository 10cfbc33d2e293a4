package com.payu.india.Model;

/**
 * Stand-in for PayU's answer to its payment-related-details and value-added-service calls (PayU's
 * SDK is not served here). It carries nothing: the stand-in never reaches PayU.
 */
public class PayuResponse {
}
