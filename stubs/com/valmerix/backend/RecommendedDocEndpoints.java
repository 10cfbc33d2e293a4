/*
 * Part of the backend stand-in (see BackendServer): all the documents of my courses (issue 6: F13).
 * The documents come from seed.json; a page holds those of the account's courses in the asked exam
 * category, in id order, after the last one shown.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RecommendedDocEndpoints {
    static final int PAGE = 10;

    private RecommendedDocEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, courseId (an exam category id), lastchapterid ("0" for the first page):
        // the next page of documents of the account's courses in that category (CommonResponse:
        // chapterList of {id, title}, totalCount, loadMore)
        server.on("getCourseAllDoc", params -> {
            Account account = store.account(params);
            String catId = params.getOrDefault("courseId", "");
            long after = Long.parseLong(params.getOrDefault("lastchapterid", "0"));
            List<JsonObject> docs = new ArrayList<>();
            for (JsonElement element : store.list("documents")) {
                JsonObject doc = element.getAsJsonObject();
                JsonObject course = store.find("courses", "couId", doc.get("couId").getAsLong());
                if (course != null && account.bundleIds.contains(course.get("couId").getAsInt())
                        && course.get("catId").getAsString().equals(catId)) {
                    docs.add(doc);
                }
            }
            docs.sort((a, b) -> Long.compare(a.get("docId").getAsLong(), b.get("docId").getAsLong()));
            List<Object> page = new ArrayList<>();
            boolean more = false;
            for (JsonObject doc : docs) {
                if (doc.get("docId").getAsLong() <= after) {
                    continue;
                }
                if (page.size() == PAGE) {
                    more = true;
                    break;
                }
                page.add(Map.of("id", doc.get("docId").getAsString(), "title", doc.get("title").getAsString()));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("chapterList", page);
            answer.put("totalCount", docs.size());
            answer.put("loadMore", more);
            return answer;
        });
    }
}
