/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the document, video and flash
 * card lists (F11-F15). Each answers from the Store for the account of the request's token
 * and the seed catalogue.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class DocListEndpoints {

    private DocListEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, conId, contentType: a flash card deck (found by conId alone, as the deck
        // screen's callers send no content type; ContentDetails' keys, its cards in flashCards), which
        // opening puts first in the account's recently viewed; other content goes to the
        // getContentPage registered before this one
        BackendServer.Endpoint otherContent = server.endpoint("getContentPage");
        server.on("getContentPage", params -> {
            Account account = store.account(params);
            JsonObject deck = store.find("flashCards", "deckId", Long.parseLong(required(params, "conId")));
            if (deck == null) {
                if (otherContent == null) {
                    throw new BackendServer.ApiException(404, "Content not found");
                }
                return otherContent.handle(params);
            }
            long conId = deck.get("deckId").getAsLong();
            JsonObject course = store.find("courses", "couId", deck.get("couId").getAsLong());
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("conId", conId);
            page.put("title", deck.get("title").getAsString());
            page.put("contentType", "f");
            page.put("hasAccess", course != null && course.get("cost").getAsInt() == 0);
            page.put("flashCards", deck.get("cards"));
            JsonObject viewed = new JsonObject();
            viewed.addProperty("conId", conId);
            viewed.addProperty("contentType", "f");
            viewed.addProperty("title", deck.get("title").getAsString());
            synchronized (store) {
                account.recentlyViewed.removeIf(c -> c.get("conId").getAsLong() == conId);
                account.recentlyViewed.add(0, viewed);
            }
            return page;
        });
        // params token, apiKey: the account's saved list (QuestionItem's keys), from what it saved
        // (addToSavedList) and took out again (removeFromSavedList), latest first
        server.on("getDocAndVideoSavedContent", params -> {
            Account account = store.account(params);
            Map<String, Integer> saves = new LinkedHashMap<>();
            for (String method : new String[] {"addToSavedList", "removeFromSavedList"}) {
                for (Map<String, String> change : store.records(method)) {
                    if (change.get("userId").equals(String.valueOf(account.userId))) {
                        saves.merge(change.get("ContentId"), method.startsWith("add") ? 1 : -1, Integer::sum);
                    }
                }
            }
            List<Object> saved = new ArrayList<>();
            for (Map.Entry<String, Integer> save : saves.entrySet()) {
                JsonObject video = store.find("videos", "vidId", Long.parseLong(save.getKey()));
                JsonObject item = video != null ? video : store.find("documents", "docId", Long.parseLong(save.getKey()));
                if (save.getValue() > 0 && item != null) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("type", 1);
                    entry.put("contentId", Long.parseLong(save.getKey()));
                    entry.put("title", item.get("title").getAsString());
                    entry.put("contentType", video != null ? "v" : "t");
                    entry.put("courseId", item.get("couId").getAsString());
                    saved.add(0, entry);
                }
            }
            return saved;
        });
        // params token, apiKey, page (from 0): a page of what the account viewed, latest first
        // (CommonResponse: contentList, loadMore)
        server.on("getViewedContent", params -> {
            Account account = store.account(params);
            List<JsonObject> viewed;
            synchronized (store) {
                viewed = new ArrayList<>(account.recentlyViewed);
            }
            int from = Math.min(Integer.parseInt(params.getOrDefault("page", "0")) * PAGE, viewed.size());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("contentList", viewed.subList(from, Math.min(from + PAGE, viewed.size())));
            answer.put("loadMore", from + PAGE < viewed.size());
            return answer;
        });
        // params token, apiKey, CategoryIds, pageNumber: the partner courses of the categories (the
        // seed's courses marked "partner"), PAGE a page
        server.on("getRecommendedPartnerCoursesList", params -> {
            store.account(params);
            String categoryId = required(params, "CategoryIds");
            int pageNumber = Integer.parseInt(params.getOrDefault("pageNumber", "0"));
            List<Object> courses = new ArrayList<>();
            for (JsonElement element : store.list("courses")) {
                JsonObject course = element.getAsJsonObject();
                if (course.has("partner") && course.get("partner").getAsBoolean()
                        && course.get("catId").getAsString().equals(categoryId)) {
                    courses.add(course(course));
                }
            }
            int from = Math.min(pageNumber * PAGE, courses.size());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("courses", courses.subList(from, Math.min(from + PAGE, courses.size())));
            answer.put("hasMore", from + PAGE < courses.size());
            return answer;
        });
    }

    /** Items per page of the paged lists. */
    private static final int PAGE = 10;

    /** A seed course as Course's keys. */
    private static Map<String, Object> course(JsonObject course) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("courseId", course.get("couId").getAsString());
        item.put("title", course.get("name").getAsString());
        item.put("image", course.get("image").getAsString());
        item.put("courseType", course.get("cost").getAsInt() > 0 ? "paid" : "free");
        item.put("categoryId", course.get("catId").getAsString());
        return item;
    }
}
