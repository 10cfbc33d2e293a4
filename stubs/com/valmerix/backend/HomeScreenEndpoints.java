/*
 * Part of the backend stand-in (see BackendServer): the home screen's own calls (its full-screen
 * banner), answered from the Store for the account of the request's token.
 */
package com.valmerix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HomeScreenEndpoints {

    private HomeScreenEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey: the banner home shows full-screen, the first of the catalogue's
        // banners; {} when the catalogue has none (the profile decides who sees it: no subscriber)
        server.on("getHomeBanner", params -> {
            store.account(params);
            JsonArray banners = store.list("learnBanners");
            return banners.isEmpty() ? new JsonObject() : banners.get(0);
        });
    }
}
