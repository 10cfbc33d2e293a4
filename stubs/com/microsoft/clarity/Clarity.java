// Stand-in for Microsoft Clarity session recording (not served by Maven Central): only the members
// the app calls. It records and sends nothing.
package com.microsoft.clarity;

import android.content.Context;

public class Clarity {
    public static void initialize(Context context, ClarityConfig config) {
    }

    public static void setCustomUserId(String customUserId) {
    }

    public static void setCustomTag(String key, String value) {
    }
}
