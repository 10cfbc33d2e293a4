package com.razorpay;

/**
 * Stand-in for Razorpay's checkout SDK (not served here): the part of the checkout that takes
 * permission results (the real one reads OTP SMS). The stand-in asks for no permission, so there
 * is nothing to do with them.
 */
public class OtpelfBaseRazorpay {
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
