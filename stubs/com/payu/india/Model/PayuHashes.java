package com.payu.india.Model;

/** Stand-in for PayU's hashes of one payment (PayU's SDK is not served here). */
public class PayuHashes {
    private String paymentHash;
    private String paymentRelatedDetailsForMobileSdkHash;

    public String getPaymentHash() { return paymentHash; }
    public void setPaymentHash(String paymentHash) { this.paymentHash = paymentHash; }
    public String getPaymentRelatedDetailsForMobileSdkHash() { return paymentRelatedDetailsForMobileSdkHash; }
    public void setPaymentRelatedDetailsForMobileSdkHash(String hash) { this.paymentRelatedDetailsForMobileSdkHash = hash; }
}
