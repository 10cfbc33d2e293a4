package com.payu.india.Model;

/** Stand-in for PayU's request settings (PayU's SDK is not served here): environment and post data. */
public class PayuConfig {
    private int environment;
    private String data;

    public int getEnvironment() { return environment; }
    public void setEnvironment(int environment) { this.environment = environment; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
