/*
 * Part of the backend stand-in (see BackendServer): my profile's analysis tab (J1), worked
 * out from the account's ended tests (its testAttempts with a score, as endQuiz leaves them) and the
 * weak topics endQuiz adds; the tests' marks and courses come from seed.json.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AnalysisEndpoints {
    private AnalysisEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey: the courses of the account's ended tests (CoursesListForStatsFilterData)
        server.on("getCoursesListForStatsFilter", params -> {
            Account account = store.account(params);
            Set<Long> seen = new LinkedHashSet<>();
            List<Object> courses = new ArrayList<>();
            for (JsonObject test : ended(store, account, "0").keySet()) {
                long couId = test.get("couId").getAsLong();
                JsonObject course = store.find("courses", "couId", couId);
                if (course != null && seen.add(couId)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("couId", couId);
                    row.put("title", course.get("name").getAsString());
                    // the app loads couIcon as a picture's address: a course without a picture of its own
                    // gets the app's course placeholder
                    String image = course.get("image").getAsString();
                    row.put("couIcon", image.isEmpty() ? "android.resource://com.valmerix/drawable/course_placeholder" : image);
                    courses.add(row);
                }
            }
            return courses;
        });
        // params token, apiKey, courseId (0: all courses): tests ended, their average score (percent of
        // each test's marks) and accuracy (right of answered), each test's score, and the weak topics of
        // the course with their test's wrong and unanswered questions (CourseAnalysisData)
        server.on("getCourseAnalysis", params -> {
            Account account = store.account(params);
            String courseId = params.getOrDefault("courseId", "0");
            List<Object> scores = new ArrayList<>();
            double percents = 0;
            int right = 0;
            int answered = 0;
            for (Map.Entry<JsonObject, JsonObject> ended : ended(store, account, courseId).entrySet()) {
                JsonObject test = ended.getKey();
                JsonObject attempt = ended.getValue();
                int marks = 0;
                for (JsonElement question : test.getAsJsonArray("questions")) {
                    marks += question.getAsJsonObject().get("marks").getAsInt();
                }
                double percent = marks == 0 ? 0 : 100.0 * attempt.get("score").getAsDouble() / marks;
                percents += percent;
                scores.add(Map.of("testName", test.get("testName").getAsString(), "percent", Math.round(percent * 10) / 10.0));
                right += count(attempt, "correct");
                answered += count(attempt, "correct") + count(attempt, "incorrect");
            }
            List<Object> weakTopics = new ArrayList<>();
            for (JsonObject topic : account.weakTopics) {
                if (courseId.equals("0") || topic.get("couId").getAsString().equals(courseId)) {
                    JsonObject row = topic.deepCopy();
                    JsonObject attempt = account.testAttempts.get(topic.get("quizId").getAsString());
                    row.addProperty("inCorrect", attempt == null ? 0 : count(attempt, "incorrect"));
                    row.addProperty("unAttempted", attempt == null ? 0 : count(attempt, "unattempted"));
                    weakTopics.add(row);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("testsTaken", scores.size());
            answer.put("averageScore", scores.isEmpty() ? 0 : Math.round(percents / scores.size() * 10) / 10.0);
            answer.put("accuracy", answered == 0 ? 0 : Math.round(1000.0 * right / answered) / 10.0);
            answer.put("scores", scores);
            answer.put("weakTopics", weakTopics);
            return answer;
        });
    }

    /** The account's ended tests of a course (all courses for "0"), each with its attempt, in the order taken. */
    private static Map<JsonObject, JsonObject> ended(Store store, Account account, String courseId) {
        Map<JsonObject, JsonObject> ended = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> attempt : account.testAttempts.entrySet()) {
            JsonObject test = attempt.getValue().has("score") ? store.find("tests", "testId", Long.parseLong(attempt.getKey())) : null;
            if (test != null && (courseId.equals("0") || test.get("couId").getAsString().equals(courseId))) {
                ended.put(test, attempt.getValue());
            }
        }
        return ended;
    }

    private static int count(JsonObject attempt, String key) {
        return attempt.has(key) ? attempt.get(key).getAsInt() : 0;
    }
}
