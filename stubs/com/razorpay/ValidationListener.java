package com.razorpay;

import java.util.Map;

/**
 * Stand-in for Razorpay's checkout SDK (not served here): the answer of validateFields. An error
 * names the field ("field") and what is wrong with it ("description").
 */
public interface ValidationListener {
    void onValidationSuccess();

    void onValidationError(Map<String, String> error);
}
