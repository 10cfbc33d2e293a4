/*
 * Part of the backend stand-in (see BackendServer): the app's frequently asked questions (FAQActivity),
 * from seed.json's "faqs", for a signed-in account.
 */
package com.valmerix.backend;

final class FaqEndpoints {

    private FaqEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token: the questions with their answers (FaqItem: title, content)
        server.on("getFaqData", params -> {
            store.account(params);
            return store.list("faqs");
        });
    }
}
