/*
 * Part of the backend stand-in (see BackendServer): the app's frequently asked questions (FAQActivity),
 * from seed.json's "faqs", for a signed-in account; the same questions as a plan's FAQ (the plans screen).
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

        // params token, bundleid: a plan's questions with their answers (BundleFAQ: question, answer)
        server.on("getBundleFaqs", params -> {
            store.account(params);
            return bundleFaqs(store);
        });
    }

    /** seed.json's FAQ in the shape the plans screens read (BundleFAQ). */
    static List<Map<String, String>> bundleFaqs(Store store) {
        List<Map<String, String>> faqs = new ArrayList<>();
        for (JsonElement element : store.list("faqs")) {
            JsonObject faq = element.getAsJsonObject();
            faqs.add(Map.of("question", faq.get("title").getAsString(), "answer", faq.get("content").getAsString()));
        }
        return faqs;
    }
}
