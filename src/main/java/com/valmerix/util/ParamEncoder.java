package com.valmerix.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a request value that the server expects encoded (the phone number and dialing code). */
public final class ParamEncoder {
    private ParamEncoder() {
    }

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
