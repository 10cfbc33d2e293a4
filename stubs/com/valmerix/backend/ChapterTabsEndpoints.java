/*
 * Part of the backend stand-in (see BackendServer): the older chapter screen and its tabs. A
 * chapter's contents (documents, videos, tests, live classes of the seed catalogue) carry the
 * course's price; they are locked for an account that has not bought the course.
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

final class ChapterTabsEndpoints {

    private ChapterTabsEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, subCourseId: the chapter with its course, contents, nested chapters and
        // live classes (SubCourseData; contents as ContentItem, type 1 document/video, 2 test)
        server.on("getSubCourseContents", params -> {
            Account account = store.account(params);
            long chapterId = Long.parseLong(required(params, "subCourseId"));
            JsonObject chapter = store.find("chapters", "chapterId", chapterId);
            if (chapter == null) {
                throw new BackendServer.ApiException(404, "No chapter " + chapterId);
            }
            JsonObject course = store.find("courses", "couId", chapter.get("couId").getAsLong());
            int cost = course.get("cost").getAsInt();
            String price = String.valueOf(cost);
            String lock = cost > 0 && !account.bundleIds.contains(course.get("couId").getAsInt()) ? "1" : "0";
            List<Object> contents = new ArrayList<>();
            for (JsonElement element : store.list("documents")) {
                JsonObject doc = element.getAsJsonObject();
                if (doc.get("chapterId").getAsLong() == chapterId) {
                    contents.add(item(doc.get("docId").getAsLong(), 1, "t", doc.get("title").getAsString(), price, lock));
                }
            }
            for (JsonElement element : store.list("videos")) {
                JsonObject video = element.getAsJsonObject();
                if (video.get("chapterId").getAsLong() == chapterId) {
                    Map<String, Object> row = item(video.get("vidId").getAsLong(), 1, "v", video.get("title").getAsString(), price, lock);
                    row.put("link", video.get("url").getAsString());
                    row.put("timeText", video.get("duration").getAsInt() / 60 + " min");
                    contents.add(row);
                }
            }
            for (JsonElement element : store.list("tests")) {
                JsonObject test = element.getAsJsonObject();
                if (test.get("chapterId").getAsLong() == chapterId) {
                    Map<String, Object> row = item(test.get("testId").getAsLong(), 2, "q", test.get("testName").getAsString(), price, lock);
                    row.put("quizId", test.get("testId").getAsString());
                    row.put("questionCount", String.valueOf(test.getAsJsonArray("questions").size()));
                    row.put("duration", test.get("duration").getAsString());
                    contents.add(row);
                }
            }
            List<Object> liveClasses = new ArrayList<>();
            for (JsonElement element : store.list("liveClasses")) {
                JsonObject live = element.getAsJsonObject();
                if (live.get("chapterId").getAsLong() == chapterId) {
                    liveClasses.add(Map.of("title", live.get("title").getAsString(), "startDate", live.get("startDate").getAsString(),
                            "link", live.get("link").getAsString(), "price", price));
                }
            }
            List<Object> subCourses = new ArrayList<>();
            for (JsonElement element : store.list("chapters")) {
                JsonObject nested = element.getAsJsonObject();
                if (nested.has("parentId") && nested.get("parentId").getAsLong() == chapterId) {
                    subCourses.add(Map.of("subCourseId", nested.get("chapterId").getAsString(), "title", nested.get("name").getAsString()));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("course", Map.of("courseId", course.get("couId").getAsString(), "title", course.get("name").getAsString(),
                    "bundleId", course.get("couId").getAsInt()));
            answer.put("title", chapter.get("name").getAsString());
            answer.put("contents", contents);
            answer.put("subCourses", subCourses);
            answer.put("liveClasses", liveClasses);
            return answer;
        });
        // params token, apiKey, subCourseId: how many questions of the chapter's tests are of each
        // level (QuestionTypeCount); a question without a level counts as medium
        server.on("getQuestionTypeCount", params -> {
            store.account(params);
            long chapterId = Long.parseLong(required(params, "subCourseId"));
            Map<String, Integer> counts = new LinkedHashMap<>(Map.of("easy", 0, "medium", 0, "hard", 0));
            for (JsonElement element : store.list("tests")) {
                JsonObject test = element.getAsJsonObject();
                if (test.get("chapterId").getAsLong() == chapterId) {
                    for (JsonElement question : test.getAsJsonArray("questions")) {
                        JsonObject q = question.getAsJsonObject();
                        counts.merge(q.has("level") ? q.get("level").getAsString() : "medium", 1, Integer::sum);
                    }
                }
            }
            return counts;
        });
        // params token, apiKey: how many dynamic tests the account made (PracticeStatsResponse)
        server.on("getUserDynamicTestCount", params -> {
            Account account = store.account(params);
            long made = store.records("dynamicTest").stream().filter(r -> account.token.equals(r.get("token"))).count();
            return Map.of("practiceCount", made);
        });
    }

    private static Map<String, Object> item(long id, int type, String contentType, String title, String price, String lock) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("conId", id);
        row.put("contentId", id);
        row.put("type", type);
        row.put("contentType", contentType);
        row.put("title", title);
        row.put("price", price);
        row.put("lockStatus", lock);
        row.put("viewedStatus", "0");
        return row;
    }
}
