/*
 * Supplies a PayU GPay callback whose two initialisation overrides, success and failure, each
 * throw NullPointerException when invoked.
 */
package com.valmerix.activity

import com.payu.gpay.callbacks.PayUGPayCallback

internal class GPayPaymentCallback : PayUGPayCallback() {
    override fun onPaymentInitialisationFailure(i: Int, description: String) {
        throw NullPointerException()
    }

    override fun onPaymentInitialisationSuccess() {
        throw NullPointerException()
    }
}
