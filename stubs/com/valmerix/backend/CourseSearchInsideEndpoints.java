/*
 * Part of the backend stand-in (see BackendServer): the search inside one course and its view-all
 * lists (H4). Both read the course's chapters, documents, flash cards, videos and tests
 * from seed.json; the content of a priced course is Infinity content (locked until bought), and a
 * purchase stays unpaid.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class CourseSearchInsideEndpoints {

    private CourseSearchInsideEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, courseId, searchText: the course's chapters, documents, videos and
        // tests (CourseInfo) whose title (or a document's text) holds every word of the search text
        server.on("getSearchInCourse", params -> {
            store.account(params);
            JsonObject course = course(store, required(params, "courseId"));
            int couId = course.get("couId").getAsInt();
            boolean paid = course.get("cost").getAsInt() > 0;
            String[] words = required(params, "searchText").toLowerCase(Locale.ROOT).trim().split("\\s+");
            List<Object> found = new ArrayList<>();
            for (JsonObject chapter : of(store, "chapters", couId)) {
                if (matches(words, chapter.get("name").getAsString())) {
                    int chapterId = chapter.get("chapterId").getAsInt();
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("itemType", "subcourse");
                    item.put("courseId", String.valueOf(chapterId));
                    item.put("baseCourseId", String.valueOf(couId));
                    item.put("title", chapter.get("name").getAsString());
                    item.put("docCount", count(store, "documents", chapterId));
                    item.put("videoCount", count(store, "videos", chapterId));
                    item.put("testCount", count(store, "tests", chapterId));
                    found.add(item);
                }
            }
            for (JsonObject doc : of(store, "documents", couId)) {
                String text = doc.has("content") ? doc.get("content").getAsString().replaceAll("<[^>]*>", " ") : "";
                if (matches(words, doc.get("title").getAsString() + " " + text)) {
                    Map<String, Object> item = content(doc.get("docId").getAsLong(), "t", doc.get("title").getAsString(), couId, paid);
                    item.put("subText", "1 Page");
                    found.add(item);
                }
            }
            for (JsonObject video : of(store, "videos", couId)) {
                if (matches(words, video.get("title").getAsString())) {
                    Map<String, Object> item = content(video.get("vidId").getAsLong(), "v", video.get("title").getAsString(), couId, paid);
                    item.put("videoUrl", video.get("url").getAsString());
                    item.put("subText", video.get("duration").getAsInt() / 60 + " mins");
                    found.add(item);
                }
            }
            for (JsonObject test : of(store, "tests", couId)) {
                if (matches(words, test.get("testName").getAsString())) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("itemType", "test");
                    item.put("type", "test");
                    item.put("quizId", test.get("testId").getAsLong());
                    item.put("courseId", String.valueOf(couId));
                    item.put("title", test.get("testName").getAsString());
                    item.put("subText", course.get("name").getAsString());
                    item.put("questionCount", test.getAsJsonArray("questions").size());
                    item.put("timeInMinutes", test.get("duration").getAsInt());
                    item.put("locked", paid);
                    item.put("infinity", paid);
                    found.add(item);
                }
            }
            return found;
        });
        // params token, apiKey, courseId, type (DOC: documents and flash cards, VIDEO, TEST): the
        // course's items of that kind (Content), in the order of the catalogue
        server.on("getCourseContentOfType", params -> {
            store.account(params);
            JsonObject course = course(store, required(params, "courseId"));
            int couId = course.get("couId").getAsInt();
            boolean paid = course.get("cost").getAsInt() > 0;
            String type = required(params, "type");
            List<Object> items = new ArrayList<>();
            if (type.equalsIgnoreCase("DOC")) {
                for (JsonObject doc : of(store, "documents", couId)) {
                    Map<String, Object> item = content(doc.get("docId").getAsLong(), "t", doc.get("title").getAsString(), couId, paid);
                    item.put("pageNo", 1);
                    items.add(item);
                }
                for (JsonObject deck : of(store, "flashCards", couId)) {
                    Map<String, Object> item = content(deck.get("deckId").getAsLong(), "f", deck.get("title").getAsString(), couId, paid);
                    item.put("flashcardType", "f");
                    items.add(item);
                }
            } else if (type.equalsIgnoreCase("VIDEO")) {
                for (JsonObject video : of(store, "videos", couId)) {
                    Map<String, Object> item = content(video.get("vidId").getAsLong(), "v", video.get("title").getAsString(), couId, paid);
                    item.put("videoUrl", video.get("url").getAsString());
                    items.add(item);
                }
            } else if (type.equalsIgnoreCase("TEST")) {
                for (JsonObject test : of(store, "tests", couId)) {
                    items.add(content(test.get("testId").getAsLong(), "q", test.get("testName").getAsString(), couId, paid));
                }
            } else {
                throw new BackendServer.ApiException(400, "No content type " + type);
            }
            return items;
        });
    }

    /** Whether [text] holds every one of [words], ignoring case. */
    private static boolean matches(String[] words, String text) {
        String haystack = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> content(long id, String contentType, String title, int couId, boolean paid) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("conId", id);
        item.put("contentType", contentType);
        item.put("title", title);
        item.put("courseId", String.valueOf(couId));
        item.put("baseCourseId", String.valueOf(couId));
        item.put("locked", paid);
        item.put("infinity", paid);
        return item;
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

    private static List<JsonObject> of(Store store, String list, int couId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : store.list(list)) {
            if (element.getAsJsonObject().get("couId").getAsInt() == couId) {
                items.add(element.getAsJsonObject());
            }
        }
        return items;
    }

    private static int count(Store store, String list, int chapterId) {
        int count = 0;
        for (JsonElement element : store.list(list)) {
            count += element.getAsJsonObject().get("chapterId").getAsInt() == chapterId ? 1 : 0;
        }
        return count;
    }
}
