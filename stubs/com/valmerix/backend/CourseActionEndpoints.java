/*
 * Part of the backend stand-in (see BackendServer): a course's actions. Rating it (kept per
 * account, the course's average updated), leaving it (off the account's joined courses, so the Learn
 * tab no longer lists it), the certificate's link (only for a completed, certificate-enabled
 * course) and a demand for more content (kept in the store's records).
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class CourseActionEndpoints {

    private CourseActionEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, courseId, rating (1-5), message: the account's rating replaces its
        // earlier one; the course's rating is the average of its ratings
        server.on("updateCourseRating", params -> {
            Account account = store.account(params);
            JsonObject course = course(store, required(params, "courseId"));
            float rating;
            try {
                rating = Float.parseFloat(required(params, "rating"));
            } catch (NumberFormatException e) {
                rating = 0;
            }
            if (rating < 1 || rating > 5) {
                throw new BackendServer.ApiException(400, "Choose a rating from 1 to 5");
            }
            String key = account.userId + ":" + course.get("couId").getAsInt();
            JsonObject ratings = course.has("ratings") ? course.getAsJsonObject("ratings") : new JsonObject();
            ratings.addProperty(key, rating);
            course.add("ratings", ratings);
            float sum = 0;
            for (Map.Entry<String, JsonElement> entry : ratings.entrySet()) {
                sum += entry.getValue().getAsFloat();
            }
            course.addProperty("rating", sum / ratings.size());
            store.record("updateCourseRating", params);
            return AppEndpoints.status(200, "Thank you for rating this course");
        });
        // params token, apiKey, CourseId: the course leaves the account's joined courses
        server.on("removeEnrolledCourse", params -> {
            Account account = store.account(params);
            int couId = course(store, required(params, "CourseId")).get("couId").getAsInt();
            synchronized (store) {
                if (!account.bundleIds.remove(Integer.valueOf(couId))) {
                    throw new BackendServer.ApiException(404, "This course is not in your courses");
                }
                account.lastSync = System.currentTimeMillis();
            }
            return AppEndpoints.status(200, "Course removed");
        });
        // params token, apiKey, courseId: {data: the link} once each of the course's documents, flash-card
        // decks and videos was opened and each of its tests attempted; else refused (403)
        server.on("getCertificateDownloadLink", params -> {
            Account account = store.account(params);
            JsonObject course = course(store, required(params, "courseId"));
            int couId = course.get("couId").getAsInt();
            if (!course.has("certificate") || !course.get("certificate").getAsBoolean()) {
                throw new BackendServer.ApiException(400, "This course has no certificate");
            }
            List<JsonObject> viewed;
            synchronized (store) {
                viewed = new java.util.ArrayList<>(account.recentlyViewed);
            }
            boolean complete = true;
            for (JsonElement test : store.list("tests")) {
                JsonObject attempt = account.testAttempts.get(test.getAsJsonObject().get("testId").getAsString());
                if (test.getAsJsonObject().get("couId").getAsInt() == couId && (attempt == null || !attempt.has("score"))) {
                    complete = false;
                }
            }
            for (String[] list : new String[][] {{"documents", "docId"}, {"flashCards", "deckId"}, {"videos", "vidId"}}) {
                for (JsonElement item : store.list(list[0])) {
                    JsonObject content = item.getAsJsonObject();
                    if (content.get("couId").getAsInt() == couId && viewed.stream()
                            .noneMatch(v -> v.get("conId").getAsLong() == content.get(list[1]).getAsLong())) {
                        complete = false;
                    }
                }
            }
            if (!complete) {
                throw new BackendServer.ApiException(403, "Complete the course to get its certificate");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", server.url().replace("/api/", "/certificates/") + couId + "-" + account.userId + ".pdf");
            return answer;
        });
        // params token, apiKey, Topic, Description, DemandType (1 documents, 2 videos, 3 tests),
        // SuggestedCourseId, SuggestedContentId: kept in the store's records
        server.on("saveDemand", params -> {
            store.account(params);
            required(params, "Topic");
            String type = required(params, "DemandType");
            if (!type.matches("[123]")) {
                throw new BackendServer.ApiException(400, "Choose documents, videos or tests");
            }
            store.record("saveDemand", params);
            // the demand is also posted as a question of the community (its page is the url)
            Map<String, Object> answer = AppEndpoints.status(200, "Your demand is recorded");
            answer.put("url", SearchEndpoints.postQuestion(server, store, params, params.get("Topic")));
            return answer;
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
            throw new BackendServer.ApiException(404, "No course " + courseId);
        }
        return course;
    }
}
