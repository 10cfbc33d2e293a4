/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the chapter screen
 * (Course.SubCourseActivity). A chapter of seed.json answers as a course of its own: its documents,
 * flash-card decks, videos and tests (with their guid and practice flag), priced at its course's cost (locked for an
 * account without a subscription), the items the account opened marked viewed (the questions of
 * chosen chapters are counted by PracticeEndpoints).
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class ChapterEndpoints {

    private ChapterEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, courseId (a chapter's id): the chapter's details; another id goes to
        // the course endpoint registered before this one
        BackendServer.Endpoint courses = server.endpoint("getAllCourseDetails");
        server.on("getAllCourseDetails", params -> {
            Account account = store.account(params);
            JsonObject chapter = store.find("chapters", "chapterId", id(required(params, "courseId")));
            if (chapter == null) {
                if (courses == null) {
                    throw new BackendServer.ApiException(400, "Unknown course");
                }
                return courses.handle(params);
            }
            return details(store, account, chapter);
        });
    }

    private static long id(String value) throws BackendServer.ApiException {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiException(400, "Unknown course");
        }
    }

    private static Map<String, Object> details(Store store, Account account, JsonObject chapter) {
        int chapterId = chapter.get("chapterId").getAsInt();
        JsonObject course = store.find("courses", "couId", chapter.get("couId").getAsLong());
        String price = course == null ? "0" : course.get("cost").getAsString();
        List<Object> contents = new ArrayList<>();
        for (JsonObject doc : of(store, "documents", chapterId)) {
            contents.add(item(account, doc.get("docId").getAsLong(), 1, "t", doc.get("title").getAsString(), price));
        }
        // a flash-card deck is a document of content type "f" (the Docs tab's rows, counted among the docs)
        for (JsonObject deck : of(store, "flashCards", chapterId)) {
            contents.add(item(account, deck.get("deckId").getAsLong(), 1, "f", deck.get("title").getAsString(), price));
        }
        for (JsonObject video : of(store, "videos", chapterId)) {
            contents.add(item(account, video.get("vidId").getAsLong(), 1, "v", video.get("title").getAsString(), price));
        }
        for (JsonObject test : of(store, "tests", chapterId)) {
            Map<String, Object> item = item(account, test.get("testId").getAsLong(), 2, "q", test.get("testName").getAsString(), price);
            item.put("quizId", test.get("testId").getAsString());
            item.put("guid", test.get("guid").getAsString());
            item.put("questionCount", String.valueOf(test.getAsJsonArray("questions").size()));
            // a practice test is taken again and again
            item.put("practice", test.has("practice") && test.get("practice").getAsBoolean());
            // a test is attempted once the account ended it (its attempt has a score)
            JsonObject attempt = account.testAttempts.get(test.get("testId").getAsString());
            item.put("attempted", attempt != null && attempt.has("score"));
            contents.add(item);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("courseId", String.valueOf(chapterId));
        info.put("title", chapter.get("name").getAsString());
        info.put("docCount", of(store, "documents", chapterId).size() + of(store, "flashCards", chapterId).size());
        info.put("videoCount", of(store, "videos", chapterId).size());
        info.put("testCount", of(store, "tests", chapterId).size());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("course", info);
        answer.put("contentList", contents);
        answer.put("relatedCourses", List.of(info));
        answer.put("courseDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US)));
        answer.put("isPaid", false);
        return answer;
    }

    private static Map<String, Object> item(Account account, long id, int type, String contentType, String title, String price) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("conId", id);
        item.put("type", type);
        item.put("contentType", contentType);
        item.put("title", title);
        item.put("price", price);
        String viewed = "0";
        for (JsonObject opened : account.recentlyViewed) {
            viewed = opened.get("conId").getAsLong() == id ? "1" : viewed;
        }
        item.put("viewedStatus", viewed);
        return item;
    }

    private static List<JsonObject> of(Store store, String list, int chapterId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : store.list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("chapterId").getAsInt() == chapterId) {
                items.add(item);
            }
        }
        return items;
    }
}
