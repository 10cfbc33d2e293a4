/*
 * Part of the backend stand-in (see BackendServer): the recommended-tests screen's popular tests,
 * whether it offers to build a test from chapters, and the courses a test can be built from. Read from
 * the seed catalogue's tests and results and from the account of the request's token.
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

final class RecommendedTestEndpoints {

    private RecommendedTestEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey: the tests of the chosen exams that have results, most taken first (RecommendationResponse)
        server.on("getOldRecommendations", params -> {
            Account account = store.account(params);
            Map<Long, Long> taken = new LinkedHashMap<>();
            for (JsonElement result : store.list("testResults")) {
                taken.merge(result.getAsJsonObject().get("testId").getAsLong(), 1L, Long::sum);
            }
            List<JsonObject> popular = new ArrayList<>();
            for (JsonElement element : store.list("tests")) {
                JsonObject test = element.getAsJsonObject();
                JsonObject course = store.find("courses", "couId", test.get("couId").getAsLong());
                if (taken.containsKey(test.get("testId").getAsLong()) && course != null
                        && account.categoryIds.contains(course.get("catId").getAsInt())) {
                    popular.add(test);
                }
            }
            popular.sort(Comparator.comparing((JsonObject t) -> taken.get(t.get("testId").getAsLong())).reversed());
            List<Object> tests = new ArrayList<>();
            for (JsonObject test : popular) {
                tests.add(Map.of("testId", test.get("testId").getAsString(), "testName", test.get("testName").getAsString(),
                        "chapterId", test.get("chapterId").getAsString(), "courseId", test.get("couId").getAsString()));
            }
            return Map.of("tests", tests);
        });
        // params token, apiKey: the courses of the chosen exams that have tests to build one from (PopularTestData)
        server.on("getDynamicTestCourses", params -> {
            Account account = store.account(params);
            List<Object> courses = new ArrayList<>();
            for (JsonElement element : store.list("courses")) {
                JsonObject course = element.getAsJsonObject();
                long couId = course.get("couId").getAsLong();
                if (account.categoryIds.contains(course.get("catId").getAsInt()) && store.list("tests").asList().stream()
                        .anyMatch(t -> t.getAsJsonObject().get("couId").getAsLong() == couId)) {
                    JsonObject category = store.find("categories", "id", course.get("catId").getAsLong());
                    courses.add(Map.of("courseId", String.valueOf(couId), "courseName", course.get("name").getAsString(),
                            "categoryName", category == null ? "" : category.get("name").getAsString()));
                }
            }
            return Map.of("courses", courses);
        });
        // params token, apiKey: a test can be built from chapters once the user has chosen an exam
        server.on("showDynamicTest", params -> Map.of("showDynamicTest", !store.account(params).categoryIds.isEmpty()));
    }
}
