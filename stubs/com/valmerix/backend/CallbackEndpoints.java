/*
 * Part of the backend stand-in (see BackendServer): the call-back request. getScheduleCallData lists
 * the purposes of a call (seed.json callPurposes); scheduleCallApi keeps the signed-in user's request
 * (name, phone, purpose, slot, date, details) under the account and answers with the office hours
 * of the seed's officeHours setting.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class CallbackEndpoints {

    private CallbackEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey
        server.on("getScheduleCallData", params -> {
            store.account(params);
            List<Map<String, Object>> purposes = new ArrayList<>();
            for (JsonElement item : store.list("callPurposes")) {
                JsonObject purpose = item.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", purpose.get("id").getAsInt());
                row.put("name", purpose.get("name").getAsString());
                purposes.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("purposes", purposes);
            return answer;
        });
        // params token, apiKey, name, phone, purpose, slot, calldate, details
        server.on("scheduleCallApi", params -> {
            Store.Account account = store.account(params);
            required(params, "phone");
            required(params, "details");
            int purpose;
            try {
                purpose = Integer.parseInt(required(params, "purpose"));
            } catch (NumberFormatException e) {
                throw new BackendServer.ApiException(400, "Unknown purpose");
            }
            if (store.find("callPurposes", "id", purpose) == null) {
                throw new BackendServer.ApiException(400, "Unknown purpose");
            }
            Map<String, String> request = new LinkedHashMap<>(params);
            request.remove("token");
            request.remove("apiKey");
            request.put("userId", String.valueOf(account.userId));
            store.record("scheduleCallApi", request);
            JsonObject hours = store.officeHours();
            return AppEndpoints.status(200, "We will call you back between " + hours.get("open").getAsString()
                    + " and " + hours.get("close").getAsString() + " (" + hours.get("zone").getAsString() + ")");
        });
    }
}
