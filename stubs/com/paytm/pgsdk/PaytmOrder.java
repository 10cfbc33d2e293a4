package com.paytm.pgsdk;

/**
 * Stand-in for Paytm's order of a payment (Paytm's SDK is not served here): the ids and amount
 * the server gave for one transaction.
 */
public class PaytmOrder {
    public final String orderId;
    public final String mid;
    public final String txnToken;
    public final String amount;
    public final String callbackUrl;

    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
        this.mid = mid;
        this.txnToken = txnToken;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
    }
}
