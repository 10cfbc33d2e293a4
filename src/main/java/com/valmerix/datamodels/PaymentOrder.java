/*
 * Carries a gateway order's ids, key, amount, description and payer contact, all as text; the
 * class has no setters or constructor, so only reflective deserialization fills the fields.
 */
package com.valmerix.datamodels;

/** An order the server opened with the payment gateway (paySubscriptionWithRazorPay). */
public class PaymentOrder {
    private String transactionId;
    private String orderId;
    private String paymentId;
    private String keyId;
    /**
     * Kept as text as received, so callers must parse it before any arithmetic.
     */
    private String amount;
    private String description;
    private String email;
    private String contact;

    public String getTransactionId() {
        return transactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getContact() {
        return contact;
    }
}
