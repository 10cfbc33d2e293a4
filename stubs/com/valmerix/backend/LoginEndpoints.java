/*
 * Part of the backend stand-in (see BackendServer): the other ways into an account. forgotPassword
 * makes a reset code for a known email, loginOtp sends a one-time code to an account's phone and
 * verifyLoginOtp signs in with it, getSharedPreferences answers the settings the user keeps on the
 * server. The stand-in sends no mail or SMS: it keeps each code in the store's records, where the
 * tests read it.
 */
package com.valmerix.backend;

import com.valmerix.backend.BackendServer.ApiException;
import com.valmerix.backend.Store.Account;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class LoginEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params apiKey, email: keeps a reset code for the account (the link the mail would carry)
        server.on("forgotPassword", params -> {
            String email = required(params, "email").trim();
            if (store.accountByEmail(email) == null) {
                throw new ApiException(404, "No account is registered with this email");
            }
            keepCode(store, "forgotPassword", "email", email);
            return AppEndpoints.status(200, "A link to reset your password has been sent to " + email);
        });
        // params apiKey, phoneNumber: keeps a code for the account of that phone number
        server.on("loginOtp", params -> {
            String phone = required(params, "phoneNumber").trim();
            if (store.accountByPhone(phone) == null) {
                throw new ApiException(404, "No account is registered with this phone number");
            }
            keepCode(store, "loginOtp", "phoneNumber", phone);
            return AppEndpoints.status(200, "A code has been sent to " + phone);
        });
        // params apiKey, phoneNumber, otp: the last code sent to that number signs its account in
        server.on("verifyLoginOtp", params -> {
            String phone = required(params, "phoneNumber").trim();
            List<Map<String, String>> sent = store.records("loginOtp");
            String code = null;
            for (Map<String, String> record : sent) {
                if (record.get("phoneNumber").equals(phone)) {
                    code = record.get("code");
                }
            }
            Account account = store.accountByPhone(phone);
            if (code == null || account == null || !code.equals(required(params, "otp").trim())) {
                throw new ApiException(401, "The code is not correct");
            }
            return store.profile(account, false);
        });
        // params token, apiKey
        server.on("getSharedPreferences", params -> new LinkedHashMap<>(store.account(params).preferences));
    }

    private static void keepCode(Store store, String method, String key, String value) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put(key, value);
        record.put("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        store.record(method, record);
    }
}
