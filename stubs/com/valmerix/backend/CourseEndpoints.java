/*
 * Part of the backend stand-in (see BackendServer): the course screen. A course's details with its
 * contents and chapters, the account's progress in it, and the record of a visit, from the seed
 * catalogue and the Store for the account of the request's token. A priced course stays unpaid.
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

final class CourseEndpoints {

    private CourseEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, courseId: the course (CourseDetailsObject), its contents (its documents, flash-card decks,
        // videos, and tests with their guid and whether the account ended them) and its chapters
        server.on("getAllCourseDetails", params -> {
            Account account = store.account(params);
            JsonObject course = course(store, required(params, "courseId"));
            int couId = course.get("couId").getAsInt();
            int cost = course.get("cost").getAsInt();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("courseId", String.valueOf(couId));
            info.put("title", course.get("name").getAsString());
            info.put("image", course.get("image").getAsString());
            JsonObject category = store.find("categories", "id", course.get("catId").getAsInt());
            info.put("categoryName", category == null ? "" : category.get("name").getAsString());
            info.put("categoryId", course.get("catId").getAsString());
            info.put("price", String.valueOf(cost));
            info.put("added", account.bundleIds.contains(couId));
            info.put("purchased", false);
            info.put("certificateEnabled", course.has("certificate") && course.get("certificate").getAsBoolean());
            info.put("docCount", of(store, "documents", "couId", couId).size() + of(store, "flashCards", "couId", couId).size());
            info.put("videoCount", of(store, "videos", "couId", couId).size());
            info.put("testCount", of(store, "tests", "couId", couId).size());
            List<Object> contents = new ArrayList<>();
            for (JsonObject doc : of(store, "documents", "couId", couId)) {
                contents.add(content(doc.get("docId").getAsLong(), 1, "t", doc.get("title").getAsString(), cost));
            }
            // a flash-card deck is a document of content type "f" (the Docs tab's rows, counted among the docs)
            for (JsonObject deck : of(store, "flashCards", "couId", couId)) {
                contents.add(content(deck.get("deckId").getAsLong(), 1, "f", deck.get("title").getAsString(), cost));
            }
            for (JsonObject video : of(store, "videos", "couId", couId)) {
                contents.add(content(video.get("vidId").getAsLong(), 1, "v", video.get("title").getAsString(), cost));
            }
            for (JsonObject test : of(store, "tests", "couId", couId)) {
                Map<String, Object> item = content(test.get("testId").getAsLong(), 2, "q", test.get("testName").getAsString(), cost);
                item.put("quizId", test.get("testId").getAsString());
                item.put("guid", test.get("guid").getAsString());
                item.put("questionCount", String.valueOf(test.getAsJsonArray("questions").size()));
                // a test is attempted once the account ended it (its attempt has a score)
                JsonObject attempt = account.testAttempts.get(test.get("testId").getAsString());
                item.put("attempted", attempt != null && attempt.has("score"));
                contents.add(item);
            }
            List<JsonObject> chapters = of(store, "chapters", "couId", couId);
            chapters.sort((a, b) -> a.get("sortOrder").getAsInt() - b.get("sortOrder").getAsInt());
            List<Object> related = new ArrayList<>();
            for (JsonObject chapter : chapters) {
                int chapterId = chapter.get("chapterId").getAsInt();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("courseId", String.valueOf(chapterId));
                item.put("title", chapter.get("name").getAsString());
                item.put("docCount", of(store, "documents", "chapterId", chapterId).size() + of(store, "flashCards", "chapterId", chapterId).size());
                item.put("videoCount", of(store, "videos", "chapterId", chapterId).size());
                item.put("testCount", of(store, "tests", "chapterId", chapterId).size());
                related.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("course", info);
            answer.put("contentList", contents);
            answer.put("relatedCourses", related);
            answer.put("courseDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US)));
            answer.put("isPaid", false);
            return answer;
        });
        // params token, apiKey, courseId: the course's documents, flash-card decks and videos the account opened, out of its totals
        server.on("getCourseStats", params -> {
            Account account = store.account(params);
            int couId = course(store, required(params, "courseId")).get("couId").getAsInt();
            List<JsonObject> docs = of(store, "documents", "couId", couId);
            List<JsonObject> videos = of(store, "videos", "couId", couId);
            List<JsonObject> decks = of(store, "flashCards", "couId", couId);
            int learnt = 0;
            for (JsonObject viewed : account.recentlyViewed) {
                long conId = viewed.get("conId").getAsLong();
                for (JsonObject doc : docs) learnt += doc.get("docId").getAsLong() == conId ? 1 : 0;
                for (JsonObject video : videos) learnt += video.get("vidId").getAsLong() == conId ? 1 : 0;
                for (JsonObject deck : decks) learnt += deck.get("deckId").getAsLong() == conId ? 1 : 0;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("learntCount", learnt);
            answer.put("attemptedCount", 0);
            answer.put("contentCount", docs.size() + decks.size() + videos.size());
            answer.put("testCount", of(store, "tests", "couId", couId).size());
            return answer;
        });
        // params token, apiKey, sourceType, sourceId, courseId, sourceUrl: kept in the store's records
        server.on("saveCourseScreenVisit", params -> {
            store.account(params);
            store.record("saveCourseScreenVisit", params);
            return AppEndpoints.status(200, "Visit saved");
        });
    }

    private static JsonObject course(Store store, String courseId) throws BackendServer.ApiException {
        JsonObject course;
        try {
            course = store.find("courses", "couId", Long.parseLong(courseId));
        } catch (NumberFormatException e) {
            course = null;
        }
        if (course == null) {
            throw new BackendServer.ApiException(400, "No course " + courseId);
        }
        return course;
    }

    private static List<JsonObject> of(Store store, String list, String key, int id) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : store.list(list)) {
            if (element.getAsJsonObject().get(key).getAsInt() == id) {
                items.add(element.getAsJsonObject());
            }
        }
        return items;
    }

    private static Map<String, Object> content(long id, int type, String contentType, String title, int cost) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("conId", id);
        item.put("contentId", id);
        item.put("type", type);
        item.put("contentType", contentType);
        item.put("title", title);
        item.put("price", String.valueOf(cost));
        return item;
    }
}
