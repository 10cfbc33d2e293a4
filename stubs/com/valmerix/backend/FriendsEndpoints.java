/*
 * Part of the backend stand-in (see BackendServer): the Facebook friends a user uploads as contacts
 * (I6, FriendsActivity1).
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valmerix.backend.Store.Account;

final class FriendsEndpoints {
    private FriendsEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, contacts (a JSON array of Graph friends {id, name}): they replace the
        // account's uploaded friends (FeedbackResponse)
        server.on("saveFacebookContacts", params -> {
            Account account = store.account(params);
            account.facebookFriends.clear();
            for (JsonElement friend : JsonParser.parseString(params.getOrDefault("contacts", "[]")).getAsJsonArray()) {
                account.facebookFriends.add(friend.getAsJsonObject());
            }
            return AppEndpoints.status(200, account.facebookFriends.size() + " friends saved");
        });
    }
}
