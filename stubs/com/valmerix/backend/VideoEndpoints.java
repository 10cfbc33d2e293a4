/*
 * Part of the backend stand-in (see BackendServer): the content page (a video lesson or a document of
 * the seed catalogue, with its timeline and question markers), its extra details, what comes next in
 * its course, and what the video screen and the document reader send back (rating or problem report,
 * saved list, time spent, share link). Access follows the catalogue: a paid course's content is open only to an account that
 * bought the course, which never happens here.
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

final class VideoEndpoints {

    private VideoEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, conId, guidWithType, forceOpen, ...: the content page; opening it
        // puts it first in the account's recently viewed
        server.on("getContentPage", params -> {
            Account account = store.account(params);
            JsonObject item = content(store, required(params, "conId"));
            boolean video = item.has("vidId");
            long id = item.get(video ? "vidId" : "docId").getAsLong();
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("contentId", String.valueOf(id));
            page.put("conId", id);
            page.put("title", item.get("title").getAsString());
            page.put("subTitle", course(store, item).get("name").getAsString());
            page.put("contentType", video ? "v" : "t");
            page.put("type", video ? "v" : "t");
            page.put("fileGuid", (video ? "v" : "t") + id);
            page.put("creatorName", "Valmerix");
            page.put("viewCount", String.valueOf(store.records("getContentPage:" + id).size() + 1));
            page.put("hasAccess", access(store, account, item));
            page.put("accessable", access(store, account, item));
            page.put("contentUrl", "valmerix://content/" + id);
            page.put("docUrl", "http://127.0.0.1/documents/" + id);
            page.put("currentBundleId", item.get("couId").getAsInt());
            if (video) {
                // a video's url is its YouTube video id
                page.put("videoLink", "https://youtu.be/" + item.get("url").getAsString());
                page.put("duration", item.get("duration").getAsInt());
                page.put("resumeTime", 0);
                page.put("content", item.get("title").getAsString());
                page.put("videoParts", ofVideo(store, "videoParts", id));
                page.put("questions", ofVideo(store, "videoQuestions", id));
            } else {
                page.put("content", item.get("content").getAsString());
            }
            store.record("getContentPage:" + id, params);
            JsonObject viewed = new JsonObject();
            viewed.addProperty("conId", id);
            viewed.addProperty("id", id);
            viewed.addProperty("contentType", video ? "v" : "t");
            viewed.addProperty("title", item.get("title").getAsString());
            synchronized (store) {
                account.recentlyViewed.removeIf(o -> o.get("conId").getAsLong() == id);
                account.recentlyViewed.add(0, viewed);
            }
            return page;
        });
        // params token, apiKey, conId, guidWithType, forceOpen: the course and plan the content belongs to
        server.on("getContentExtraDetails", params -> {
            store.account(params);
            JsonObject item = content(store, required(params, "conId"));
            JsonObject course = course(store, item);
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("isInfinity", course.get("cost").getAsInt() > 0);
            extra.put("currentbundleId", course.get("couId").getAsInt());
            extra.put("baseCouId", course.get("couId").getAsString());
            extra.put("subCouId", course.get("couId").getAsString());
            extra.put("subCouName", course.get("name").getAsString());
            extra.put("yt_channelTitle", "Valmerix Lessons");
            return extra;
        });
        // params token, apiKey, CourseId, ContentId: the course's contents after this one, chapter by chapter
        server.on("getCourseNextContent", params -> {
            Account account = store.account(params);
            String courseId = required(params, "CourseId");
            List<JsonObject> chapters = new ArrayList<>();
            for (JsonElement chapter : store.list("chapters")) {
                if (chapter.getAsJsonObject().get("couId").getAsString().equals(courseId)) {
                    chapters.add(chapter.getAsJsonObject());
                }
            }
            chapters.sort((a, b) -> a.get("sortOrder").getAsInt() - b.get("sortOrder").getAsInt());
            List<Map<String, Object>> next = new ArrayList<>();
            boolean after = false;
            for (JsonObject chapter : chapters) {
                for (String list : new String[] {"documents", "videos"}) {
                    boolean video = list.equals("videos");
                    for (JsonElement element : store.list(list)) {
                        JsonObject item = element.getAsJsonObject();
                        if (item.get("chapterId").getAsInt() != chapter.get("chapterId").getAsInt()) {
                            continue;
                        }
                        String id = item.get(video ? "vidId" : "docId").getAsString();
                        if (after) {
                            Map<String, Object> entry = new LinkedHashMap<>();
                            entry.put("conId", Long.parseLong(id));
                            entry.put("id", id);
                            entry.put("title", item.get("title").getAsString());
                            entry.put("contentType", video ? "v" : "t");
                            entry.put("courseId", courseId);
                            entry.put("courseName", chapter.get("name").getAsString());
                            entry.put("paid", !access(store, account, item));
                            next.add(entry);
                        }
                        after |= id.equals(params.get("ContentId"));
                    }
                }
            }
            return next;
        });
        // params token, apiKey, fileGuid, rating, feedback (a problem report when it starts so): kept
        // for the content; answers the rating
        server.on("updateContentRating", params -> {
            Account account = store.account(params);
            required(params, "fileGuid");
            Map<String, String> rating = new LinkedHashMap<>(params);
            rating.put("userId", String.valueOf(account.userId));
            store.record("updateContentRating", rating);
            return Integer.parseInt(params.getOrDefault("rating", "0"));
        });
        // params token, apiKey, ContentId, Type: the account's saved list gains or loses the content
        for (String method : new String[] {"addToSavedList", "removeFromSavedList"}) {
            server.on(method, params -> {
                Account account = store.account(params);
                content(store, required(params, "ContentId"));
                Map<String, String> change = new LinkedHashMap<>(params);
                change.put("userId", String.valueOf(account.userId));
                store.record(method, change);
                synchronized (store) {
                    if (method.startsWith("add")) {
                        account.savedContent.add(params.get("ContentId"));
                    } else {
                        account.savedContent.remove(params.get("ContentId"));
                    }
                }
                return AppEndpoints.status(200, method.startsWith("add") ? "Saved to my list" : "Removed from my list");
            });
        }
        // params token, apiKey, conId, milliSeconds, click_src: the seconds count as studied today
        server.on("saveTimeSpentContent", params -> {
            Account account = store.account(params);
            long seconds = Long.parseLong(required(params, "milliSeconds")) / 1000;
            synchronized (store) {
                account.studyDays.merge(LocalDate.now().toString(), seconds, Long::sum);
            }
            return AppEndpoints.status(200, "Saved");
        });
        // params token, apiKey, Id, type, userId, catId, catName, linkType: a link that opens the content,
        // or with type 9 the course
        server.on("createWebUrl", params -> {
            store.account(params);
            if ("9".equals(params.get("type"))) {
                JsonObject course = store.find("courses", "couId", Long.parseLong(required(params, "Id")));
                if (course == null) {
                    throw new BackendServer.ApiException(404, "Course not found");
                }
                Map<String, Object> answer = new LinkedHashMap<>(AppEndpoints.status(200, "Created"));
                answer.put("deepLink", "valmerix://course/" + course.get("couId").getAsLong());
                return answer;
            }
            JsonObject item = content(store, required(params, "Id"));
            Map<String, Object> answer = new LinkedHashMap<>(AppEndpoints.status(200, "Created"));
            answer.put("deepLink", "valmerix://content/" + params.get("Id") + "?type=" + (item.has("vidId") ? "v" : "t"));
            return answer;
        });
    }

    /** The video or document with this content id; a 404 for none. */
    private static JsonObject content(Store store, String conId) throws BackendServer.ApiException {
        long id = Long.parseLong(conId);
        JsonObject item = store.find("videos", "vidId", id);
        if (item == null) {
            item = store.find("documents", "docId", id);
        }
        if (item == null) {
            throw new BackendServer.ApiException(404, "Content not found");
        }
        return item;
    }

    private static JsonObject course(Store store, JsonObject item) {
        return store.find("courses", "couId", item.get("couId").getAsLong());
    }

    /** A free course's content is open to all; a paid one's only to an account that bought the course. */
    private static boolean access(Store store, Account account, JsonObject item) {
        JsonObject course = course(store, item);
        return course.get("cost").getAsInt() == 0 || account.bundleIds.contains(course.get("couId").getAsInt());
    }

    /** The timeline entries or question markers of a video, without the video's id. */
    private static List<JsonObject> ofVideo(Store store, String list, long vidId) {
        List<JsonObject> answer = new ArrayList<>();
        for (JsonElement element : store.list(list)) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            if (entry.remove("vidId").getAsLong() == vidId) {
                answer.add(entry);
            }
        }
        return answer;
    }
}
