/*
 * Carries the server's payment answer under PayU's field names, mapped one-to-one by Gson's
 * @SerializedName, so each JSON key must match its annotation exactly. Renaming a Java field keeps
 * the mapping, but changing an annotation breaks it. Nothing here checks that the fields are
 * present or consistent with each other.
 */
package com.valmerix.datamodels.payment;

import com.google.gson.annotations.SerializedName;

/** The PayU payment the server prepares for a plan: merchant key and salt, amount, buyer, return urls. */
public class PaymentInfo {
    @SerializedName("key")
    private String key;
    @SerializedName("salt")
    private String salt;
    /**
     * The amount stays text exactly as the server sent it; nothing here parses or rounds it.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("productInfo")
    private String productInfo;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("txnId")
    private String txnId;
    @SerializedName("surl")
    private String surl;
    @SerializedName("furl")
    private String furl;
    /**
     * udf1 to udf5 are PayU's user-defined fields and are passed through as received. Any key
     * missing from the JSON leaves its field null.
     */
    @SerializedName("udf1")
    private String udf1;
    @SerializedName("udf2")
    private String udf2;
    @SerializedName("udf3")
    private String udf3;
    @SerializedName("udf4")
    private String udf4;
    @SerializedName("udf5")
    private String udf5;
    /** Set when the server can't prepare the payment: the reason, shown instead of the PayU page. */
    @SerializedName("message")
    private String message;

    /**
     * There are only getters, so each value is what deserialization put in.
     */
    public String getKey() { return key; }
    public String getSalt() { return salt; }
    public String getAmount() { return amount; }
    public String getProductInfo() { return productInfo; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getTxnId() { return txnId; }
    public String getSurl() { return surl; }
    public String getFurl() { return furl; }
    public String getUdf1() { return udf1; }
    public String getUdf2() { return udf2; }
    public String getUdf3() { return udf3; }
    public String getUdf4() { return udf4; }
    public String getUdf5() { return udf5; }
    public String getMessage() { return message; }
}
