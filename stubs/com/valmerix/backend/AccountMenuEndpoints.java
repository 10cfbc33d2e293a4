/*
 * Part of the backend stand-in (see BackendServer): the home screen's menu. sendFeedback keeps the
 * signed-in user's message (feedback or a support request) with its screen, rating and device line.
 */
package com.valmerix.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class AccountMenuEndpoints {

    private AccountMenuEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, message, rating, deviceInfo, appVersion (and screen_name)
        server.on("sendFeedback", params -> {
            Store.Account account = store.account(params);
            required(params, "message");
            Map<String, String> feedback = new LinkedHashMap<>(params);
            feedback.put("userId", String.valueOf(account.userId));
            store.record("sendFeedback", feedback);
            return AppEndpoints.status(200, "Thank you for your feedback");
        });
    }
}
