/*
 * Part of the backend stand-in (see BackendServer): the document reader. A document (or video) of
 * the seed catalogue is answered with its page and access: a free course's content is open to all,
 * a paid course's is locked (nothing here makes a user paid). Up next is the rest of its course in
 * chapter order; saving, rating, time spent (the day's study seconds) and share links are kept per
 * account.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class DocEndpoints {

    private DocEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, conId (...): the content's page; opening it puts it first in the
        // account's recently viewed
        server.on("getContentPage", params -> {
            Account account = store.account(params);
            JsonObject item = content(store, Long.parseLong(required(params, "conId")));
            Map<String, Object> page = new LinkedHashMap<>();
            String id = String.valueOf(id(item));
            page.put("contentId", id);
            page.put("conId", id(item));
            page.put("title", item.get("title").getAsString());
            page.put("contentType", type(item));
            page.put("content", item.has("content") ? item.get("content").getAsString() : "");
            page.put("videoLink", item.has("url") ? item.get("url").getAsString() : "");
            page.put("fileGuid", type(item) + id);
            page.put("url", "valmerix://content/" + id);
            page.put("docUrl", "http://127.0.0.1/documents/" + id);
            boolean open = course(store, item).get("cost").getAsInt() == 0;
            page.put("accessable", open);
            page.put("hasAccess", open);
            page.put("currentBundleId", item.get("couId").getAsInt());
            account.recentlyViewed.removeIf(c -> c.get("conId").getAsLong() == id(item));
            JsonObject viewed = new JsonObject();
            viewed.addProperty("conId", id(item));
            viewed.addProperty("id", id(item));
            viewed.addProperty("contentType", type(item));
            viewed.addProperty("title", item.get("title").getAsString());
            account.recentlyViewed.add(0, viewed);
            return page;
        });
        // params token, apiKey, conId: its course and chapter
        server.on("getContentExtraDetails", params -> {
            store.account(params);
            JsonObject item = content(store, Long.parseLong(required(params, "conId")));
            JsonObject chapter = store.find("chapters", "chapterId", item.get("chapterId").getAsLong());
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("isInfinity", false);
            extra.put("currentbundleId", item.get("couId").getAsInt());
            extra.put("baseCouId", item.get("couId").getAsString());
            extra.put("subCouId", item.get("couId").getAsString());
            extra.put("subCouName", chapter == null ? "" : chapter.get("name").getAsString());
            return extra;
        });
        // params token, apiKey, CourseId, ContentId: the course's other content in chapter order
        // (ContentPageList's keys); a paid course's items are locked
        server.on("getCourseNextContent", params -> {
            store.account(params);
            long courseId = Long.parseLong(required(params, "CourseId"));
            String current = params.getOrDefault("ContentId", "");
            JsonObject course = store.find("courses", "couId", courseId);
            if (course == null) {
                throw new BackendServer.ApiException(404, "Course not found");
            }
            List<Object> next = new ArrayList<>();
            for (JsonElement c : store.list("chapters")) {
                JsonObject chapter = c.getAsJsonObject();
                if (chapter.get("couId").getAsLong() != courseId) {
                    continue;
                }
                for (String list : new String[]{"documents", "videos", "tests"}) {
                    for (JsonElement e : store.list(list)) {
                        JsonObject item = e.getAsJsonObject();
                        if (item.get("chapterId").getAsLong() != chapter.get("chapterId").getAsLong()
                                || String.valueOf(id(item)).equals(current)) {
                            continue;
                        }
                        Map<String, Object> entry = new LinkedHashMap<>();
                        entry.put("conId", id(item));
                        entry.put("id", String.valueOf(id(item)));
                        entry.put("title", item.has("title") ? item.get("title").getAsString() : item.get("testName").getAsString());
                        entry.put("contentType", type(item));
                        entry.put("courseId", String.valueOf(courseId));
                        entry.put("courseName", course.get("name").getAsString());
                        entry.put("paid", course.get("cost").getAsInt() > 0);
                        next.add(entry);
                    }
                }
            }
            return next;
        });
        // params token, apiKey, conId, milliSeconds: adds the seconds to today's study time
        server.on("saveTimeSpentContent", params -> {
            Account account = store.account(params);
            long seconds = Long.parseLong(required(params, "milliSeconds")) / 1000;
            account.studyDays.merge(LocalDate.now().toString(), seconds, Long::sum);
            return AppEndpoints.status(200, "Saved");
        });
        // params token, apiKey, ContentId, Type: the user's saved list
        server.on("addToSavedList", params -> {
            store.account(params).savedContent.add(required(params, "ContentId"));
            return AppEndpoints.status(200, "Saved to your list");
        });
        server.on("removeFromSavedList", params -> {
            store.account(params).savedContent.remove(required(params, "ContentId"));
            return AppEndpoints.status(200, "Removed from your list");
        });
        // params token, apiKey, fileGuid, rating, feedback: keeps the user's rating, answers the
        // number of ratings the content has
        server.on("updateContentRating", params -> {
            Account account = store.account(params);
            String guid = required(params, "fileGuid");
            account.ratings.put(guid, Integer.parseInt(required(params, "rating")));
            store.record("updateContentRating", params);
            return (int) store.records("updateContentRating").stream().filter(r -> guid.equals(r.get("fileGuid"))).count();
        });
        // params token, apiKey, Id, type, linkType: the content's share link
        server.on("createWebUrl", params -> {
            store.account(params);
            JsonObject item = content(store, Long.parseLong(required(params, "Id")));
            Map<String, Object> answer = new LinkedHashMap<>(AppEndpoints.status(200, "OK"));
            answer.put("deepLink", "valmerix://content/" + id(item) + "?type=" + type(item));
            return answer;
        });
    }

    /** The document, video or test with this id, else a 404. */
    private static JsonObject content(Store store, long id) throws BackendServer.ApiException {
        JsonObject item = store.find("documents", "docId", id);
        if (item == null) {
            item = store.find("videos", "vidId", id);
        }
        if (item == null) {
            item = store.find("tests", "testId", id);
        }
        if (item == null) {
            throw new BackendServer.ApiException(404, "Content not found");
        }
        return item;
    }

    private static long id(JsonObject item) {
        return (item.has("docId") ? item.get("docId") : item.has("vidId") ? item.get("vidId") : item.get("testId")).getAsLong();
    }

    /** The app's content type letter: t a document, v a video, q a test. */
    private static String type(JsonObject item) {
        return item.has("docId") ? "t" : item.has("vidId") ? "v" : "q";
    }

    private static JsonObject course(Store store, JsonObject item) {
        return store.find("courses", "couId", item.get("couId").getAsLong());
    }
}
