/*
 * Part of the backend stand-in (see BackendServer): the lists of the tests screens (G5, G6).
 * An account's ended tests are those of its testAttempts with a score; the catalogue's tests, courses
 * and chapters come from seed.json.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.BackendServer.ApiException;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AttemptEndpoints {
    static final int PAGE = 20;

    private AttemptEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, UserId, page (from 0): a page of the account's ended tests with date,
        // score and rank among all who took the test (CommonResponse: test, loadMore)
        server.on("getAttemptedTest", params -> {
            Account account = store.account(params);
            int page = Integer.parseInt(params.getOrDefault("page", "0"));
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, JsonObject> entry : account.testAttempts.entrySet()) {
                JsonObject attempt = entry.getValue();
                JsonObject test = store.find("tests", "testId", Long.parseLong(entry.getKey()));
                if (test == null || !attempt.has("score")) {
                    continue;
                }
                double score = attempt.get("score").getAsDouble();
                int rank = 1;
                for (Account other : store.accounts()) {
                    JsonObject theirs = other.testAttempts.get(entry.getKey());
                    if (theirs != null && theirs.has("score") && theirs.get("score").getAsDouble() > score) {
                        rank++;
                    }
                }
                Map<String, Object> row = row(store, test);
                row.put("attemptDate", attempt.has("date") ? attempt.get("date").getAsString() : "");
                row.put("score", score);
                row.put("rank", rank);
                rows.add(row);
            }
            int from = Math.min(page * PAGE, rows.size());
            int to = Math.min(from + PAGE, rows.size());
            return Map.of("test", rows.subList(from, to), "loadMore", to < rows.size());
        });
        // params token, apiKey: the account's courses that have tests (Course)
        server.on("getCoursesWithTests", params -> {
            Account account = store.account(params);
            List<Object> courses = new ArrayList<>();
            for (int couId : account.bundleIds) {
                JsonObject course = store.find("courses", "couId", couId);
                if (course != null && store.find("tests", "couId", couId) != null) {
                    courses.add(Map.of("courseId", String.valueOf(couId), "title", course.get("name").getAsString(),
                            "image", course.get("image").getAsString()));
                }
            }
            return courses;
        });
        // params token, apiKey, courseId: the course's tests the account has not ended, by chapter
        // (PracticeChaptersResponse: courseId, tests)
        server.on("getUnAttemptedTestWithCourseId", params -> {
            Account account = store.account(params);
            String courseId = BackendServer.required(params, "courseId");
            JsonObject course = null;
            try {
                course = store.find("courses", "couId", Long.parseLong(courseId));
            } catch (NumberFormatException ignored) {
            }
            if (course == null) {
                throw new ApiException(404, "Unknown course " + courseId);
            }
            List<Object> tests = new ArrayList<>();
            for (JsonElement item : store.list("tests")) {
                JsonObject test = item.getAsJsonObject();
                JsonObject attempt = account.testAttempts.get(test.get("testId").getAsString());
                if (test.get("couId").getAsString().equals(courseId) && (attempt == null || !attempt.has("score"))) {
                    tests.add(row(store, test));
                }
            }
            return Map.of("courseId", courseId, "tests", tests);
        });
    }

    /** A seed test as the app's Test: its ids, name, and its chapter's name as category. */
    static Map<String, Object> row(Store store, JsonObject test) {
        JsonObject chapter = store.find("chapters", "chapterId", test.get("chapterId").getAsLong());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("testId", test.get("testId").getAsString());
        row.put("testName", test.get("testName").getAsString());
        row.put("categoryName", chapter == null ? "" : chapter.get("name").getAsString());
        row.put("chapterId", test.get("chapterId").getAsString());
        row.put("courseId", test.get("couId").getAsString());
        return row;
    }
}
