package com.payu.upisdk.util;

/** Stand-in for PayU's UPI SDK cookie helper (PayU's SDK is not served here); the app only names its class in log lines. */
public final class c {
}
