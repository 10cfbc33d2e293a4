/*
 * Part of the backend stand-in (see BackendServer): all the documents of my courses (F13).
 * The documents come from seed.json; a page holds those of the account's courses in the asked exam
 * category, in id order, after the last one shown. The recommended page (F14): what all accounts
 * opened most, the paid courses of an exam to buy together, and the courses of the account's exams
 * that most accounts bought.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.Comparator;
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
        // params token, apiKey: the contents all accounts opened, most opened first (Content's keys)
        server.on("getTrendingContent", params -> {
            store.account(params);
            Map<String, JsonObject> contents = new LinkedHashMap<>();
            Map<String, Integer> opens = new LinkedHashMap<>();
            for (Account other : store.accounts()) {
                for (JsonObject content : other.recentlyViewed) {
                    String key = content.get("contentType").getAsString() + content.get("conId").getAsString();
                    contents.putIfAbsent(key, content);
                    opens.merge(key, 1, Integer::sum);
                }
            }
            List<String> keys = new ArrayList<>(contents.keySet());
            keys.sort(Comparator.comparing((String key) -> opens.get(key)).reversed());
            List<Object> trending = new ArrayList<>();
            for (String key : keys.subList(0, Math.min(PAGE, keys.size()))) {
                trending.add(contents.get(key));
            }
            return trending;
        });
        // params token, apiKey, catId: the paid courses of that exam the account has not bought
        // (BundleListResponse: data of {bundleId, title, price})
        server.on("getBuyTogethrContent", params -> {
            Account account = store.account(params);
            List<Object> bundles = new ArrayList<>();
            for (JsonElement element : store.list("courses")) {
                JsonObject course = element.getAsJsonObject();
                if (course.get("catId").getAsString().equals(params.getOrDefault("catId", "")) && course.get("cost").getAsInt() > 0
                        && !account.bundleIds.contains(course.get("couId").getAsInt())) {
                    bundles.add(Map.of("bundleId", course.get("couId").getAsString(), "title", course.get("name").getAsString(),
                            "price", course.get("cost").getAsString()));
                }
            }
            return Map.of("data", bundles);
        });
        // params token, apiKey: the courses of the account's exams, most bought first (Course's keys;
        // a paid course is sold as the bundle of its id)
        server.on("getTopClasses", params -> {
            Account account = store.account(params);
            List<JsonObject> courses = new ArrayList<>();
            for (JsonElement element : store.list("courses")) {
                if (account.categoryIds.contains(element.getAsJsonObject().get("catId").getAsInt())) {
                    courses.add(element.getAsJsonObject());
                }
            }
            Map<Integer, Long> bought = new LinkedHashMap<>();
            for (Account other : store.accounts()) {
                for (int couId : other.bundleIds) {
                    bought.merge(couId, 1L, Long::sum);
                }
            }
            courses.sort(Comparator.comparing((JsonObject c) -> bought.getOrDefault(c.get("couId").getAsInt(), 0L)).reversed());
            List<Object> top = new ArrayList<>();
            for (JsonObject course : courses) {
                JsonObject category = store.find("categories", "id", course.get("catId").getAsLong());
                top.add(Map.of("courseId", course.get("couId").getAsString(), "title", course.get("name").getAsString(),
                        "bundleId", course.get("cost").getAsInt() > 0 ? course.get("couId").getAsInt() : 0,
                        "categoryId", course.get("catId").getAsString(), "categoryName", category == null ? "" : category.get("name").getAsString()));
            }
            return top;
        });
    }
}
