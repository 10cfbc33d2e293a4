/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the app's start, the update
 * check and the first-call device record.
 */
package com.valmerix.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params apiKey, AppVersion, VendorId: the current app-version record
        server.on("checkAppUpdates", params -> store.appVersion());
        // params token, apiKey, androidId, androidVersion, appVersion, carrierName, ER_CountryCode,
        // connectionMode, brand, model, manufacturer, referrer: kept as the device record
        server.on("saveUserDataFirstCall", params -> {
            store.saveDevice(params);
            return status(200, "Saved");
        });
        // the signed-in device record, a deep link the user opened, a session: kept as the user's events
        for (String method : new String[] {"saveUserData", "trackClickedLink", "updateUserSession"}) {
            server.on(method, params -> {
                store.account(params);
                store.record(method, params);
                return status(200, "Saved");
            });
        }
    }

    static Map<String, Object> status(int status, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        return answer;
    }
}
