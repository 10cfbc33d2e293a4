/*
 * Receives PayU GPay initialisation outcomes: a success signal, or a failure with code and
 * message.
 */
package com.valmerix.fragment

import com.payu.gpay.callbacks.PayUGPayCallback

internal class GPayInitCallback : PayUGPayCallback() {
    override fun onPaymentInitialisationSuccess() {
    }

    override fun onPaymentInitialisationFailure(errorCode: Int, errorMessage: String) {
    }
}
