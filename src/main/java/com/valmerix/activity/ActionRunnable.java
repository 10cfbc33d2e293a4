/*
 * Runs one of three actions picked by the kind given at construction, on a target whose type must
 * match that kind or the cast in run throws ClassCastException. Kind 0 shows the setting-up hint
 * on a JoinNewCourseActivity2 and schedules its next step. Kind 1 POSTs to the gateway's paytxn
 * endpoint with the WebView cookies for that host and reports success or failure to a
 * PaymentResponseUpiSdkActivity. Any other kind updates views and analytics on an
 * EasypayBrowserFragment.
 */
package com.valmerix.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.webkit.CookieManager;

import com.valmerix.R;
import com.valmerix.databinding.ExamSearchBinding;
import com.payu.upisdk.upiintent.PaymentResponseUpiSdkActivity;

import easypay.appinvoke.actions.EasypayBrowserFragment;
import easypay.appinvoke.actions.GAEventManager;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class ActionRunnable implements Runnable {
    public final int kind1;
    public final Object target1;

    public ActionRunnable(Object target, int kind) {
        this.kind1 = kind;
        this.target1 = target;
    }

    @Override
    public final void run() {
        switch (this.kind1) {
            case 0: {
                JoinNewCourseActivity2 activity = (JoinNewCourseActivity2) this.target1;
                ((ExamSearchBinding) activity.binding.llComment).hintText.setText(R.string.setting_up_acc);
                // The hint stays visible for 2000 ms, then removeCategoryTimeoutRunnable runs on
                // the activity's timeoutHandler.
                activity.timeoutHandler.postDelayed(activity.removeCategoryTimeoutRunnable, 2000L);
                return;
            }
            case 1: {
                PaymentResponseUpiSdkActivity activity = (PaymentResponseUpiSdkActivity) this.target1;
                try {
                    // Rebuilds the WebView cookies of the gateway as a "name=value;..." header
                    StringBuilder builder = new StringBuilder();
                    try {
                        String cookie = CookieManager.getInstance().getCookie("https://secure.payu.in");
                        if (cookie != null) {
                            // Example: "a=1;b=2" splits into "a=1" and "b=2" and is rebuilt as
                            // "a=1;b=2;" before the trailing separator is removed. Any space after
                            // a semicolon is kept, so "a=1; b=2" yields " b=2".
                            String[] cookies = cookie.split(";");
                            for (String entry : cookies) {
                                String[] pair = entry.split("=");
                                builder.append(pair[0]);
                                builder.append("=");
                                builder.append(pair[1]);
                                builder.append(";");
                            }
                        }
                        if (builder.length() > 0) {
                            // Drops the final ";" so "a=1;b=2;" becomes "a=1;b=2"; an empty
                            // builder stays empty.
                            builder = new StringBuilder(builder.substring(0, builder.length() - 1));
                        }
                    } catch (Exception e) {
                        // A failure while reading or splitting the cookies is only logged; entries
                        // appended before the failure still form the header.
                        com.payu.upisdk.util.a.q("Class Name: " + com.payu.upisdk.util.c.class.getCanonicalName()
                                + "getCookieList exception " + e.getMessage());
                    }
                    String cookieHeader = builder.toString();
                    HttpsURLConnection connection;
                    try {
                        connection = (HttpsURLConnection) new URL("https://secure.payu.in/paytxn").openConnection();
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        if (cookieHeader != null) {
                            connection.setRequestProperty("Cookie", cookieHeader);
                        }
                        connection.setSSLSocketFactory(new com.payu.upisdk.util.b());
                        connection.setDoOutput(true);
                    } catch (Exception e) {
                        connection = null;
                    }
                    // getResponseCode sends the request and waits for the status; only 200 is
                    // reported to the activity as post_pay_txn SUCCESS, and every other status as
                    // FAILURE.
                    if (connection.getResponseCode() != 200) {
                        com.payu.upisdk.util.a.q("BackButtonClick - UnSuccessful post to Paytxn");
                        activity.y("post_pay_txn", "FAILURE");
                    } else {
                        com.payu.upisdk.util.a.q("BackButtonClick - Successful post to Paytxn");
                        activity.y("post_pay_txn", "SUCCESS");
                    }
                } catch (Exception e) {
                    // Exceptions from opening, sending or reading the request end here and are
                    // also reported as FAILURE.
                    com.payu.upisdk.util.a.q("postToPaytxn - Exception" + e.getMessage());
                    activity.y("post_pay_txn", "FAILURE");
                }
                return;
            }
            default: {
                // Every kind other than 0 and 1 lands here; the timer is cancelled only when the
                // fragment holds one.
                EasypayBrowserFragment fragment = (EasypayBrowserFragment) this.target1;
                fragment.T1 = true;
                CountDownTimer timer = fragment.H2;
                if (timer != null) {
                    timer.cancel();
                }
                fragment.F2.setVisibility(View.GONE);
                fragment.G2.setVisibility(View.VISIBLE);
                GAEventManager eventManager = fragment.h2;
                if (eventManager != null) {
                    // Records isAssistMinimized as TRUE on the event manager and logs it under the
                    // EasyPay tag; this is skipped when the fragment has no manager.
                    eventManager.a.put("isAssistMinimized", Boolean.TRUE);
                    android.util.Log.d("EasyPay", "AssistAnalytics:isAssistMinimized:true");
                }
                return;
            }
        }
    }
}
