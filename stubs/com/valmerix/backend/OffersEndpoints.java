/*
 * Part of the backend stand-in (see BackendServer): the Learn tab's offer and streak-sheet calls.
 * Each answers from the Store for the account of the request's token.
 */
package com.valmerix.backend;

import com.valmerix.backend.Store.Account;

import java.util.Map;

final class OffersEndpoints {

    private OffersEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, userId: the seconds the account studied in all, as text (LearningTimeData)
        server.on("getOtherProfileBasicCounts", params -> {
            Account account = store.account(params);
            long seconds = 0;
            for (long day : account.studyDays.values()) {
                seconds += day;
            }
            return Map.of("totalReadTime", String.valueOf(seconds));
        });
    }
}
