/*
 * Part of the backend stand-in (see BackendServer): the push token. updateFcmToken keeps the
 * device's messaging token for the signed-in account (found by its session token).
 */
package com.valmerix.backend;

import static com.valmerix.backend.BackendServer.required;

final class PushEndpoints {

    private PushEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, deviceToken, userId: kept as the account's push device
        server.on("updateFcmToken", params -> {
            store.account(params);
            required(params, "deviceToken");
            store.record("updateFcmToken", params);
            return AppEndpoints.status(200, "Saved");
        });
    }
}
