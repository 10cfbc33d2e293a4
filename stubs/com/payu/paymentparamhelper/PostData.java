package com.payu.paymentparamhelper;

/**
 * Stand-in for PayU's post data (PayU's SDK is not served here): a code (0 = success) and the
 * post string or the error message.
 */
public class PostData {
    private final int code;
    private final String result;

    public PostData(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
