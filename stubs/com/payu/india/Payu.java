package com.payu.india;

import android.content.Context;

/** Stand-in for PayU's SDK entry point (PayU's SDK is not served here): keeps the app context. */
public final class Payu {
    private static Context context;

    private Payu() {
    }

    public static void setInstance(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
