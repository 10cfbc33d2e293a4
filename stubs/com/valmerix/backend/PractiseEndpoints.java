/*
 * Part of the backend stand-in (see BackendServer): a chapter's practice on the test screen
 * (G7) and a test built from chosen chapters (G8). The questions are those of the seed
 * tests of the chapters.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.BackendServer.ApiException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PractiseEndpoints {
    private static final List<String> LEVELS = List.of("", "easy", "medium", "hard");

    private PractiseEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, chapterId: the questions of the chapter's tests, and the chapter's name as
        // testInfo (MarkedReviewQuestionsModel)
        server.on("getPractiseQuestions", params -> {
            store.account(params);
            String chapterId = BackendServer.required(params, "chapterId");
            JsonObject chapter = null;
            try {
                chapter = store.find("chapters", "chapterId", Long.parseLong(chapterId));
            } catch (NumberFormatException ignored) {
            }
            if (chapter == null) {
                throw new ApiException(404, "No chapter " + chapterId);
            }
            List<Object> questions = new ArrayList<>();
            for (JsonElement test : store.list("tests")) {
                if (test.getAsJsonObject().get("chapterId").getAsString().equals(chapterId)) {
                    for (JsonElement question : test.getAsJsonObject().getAsJsonArray("questions")) {
                        questions.add(QuizEndpoints.question(question.getAsJsonObject()));
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("questions", questions);
            answer.put("testInfo", chapter.get("name").getAsString());
            return answer;
        });
        // params token, apiKey, courseId, chapterId (comma-separated; none: all of the course's), count,
        // quesLevel (0 any, 1 easy, 2 medium, 3 hard; a question of no level is medium), page (from 0):
        // a page of count questions of the chapters' tests at that level; each first page is a test made
        server.on("getAllQuestionsListDynamic", params -> {
            store.account(params);
            List<String> ids = Arrays.asList(params.getOrDefault("chapterId", "").split(","));
            String courseId = params.getOrDefault("courseId", "");
            int level = Integer.parseInt(params.getOrDefault("quesLevel", "0"));
            int count = Integer.parseInt(BackendServer.required(params, "count"));
            int page = Integer.parseInt(params.getOrDefault("page", "0"));
            List<Object> questions = new ArrayList<>();
            for (JsonElement element : store.list("tests")) {
                JsonObject test = element.getAsJsonObject();
                boolean chosen = ids.contains(test.get("chapterId").getAsString())
                        || (params.getOrDefault("chapterId", "").isEmpty() && test.get("couId").getAsString().equals(courseId));
                for (JsonElement question : test.getAsJsonArray("questions")) {
                    JsonObject q = question.getAsJsonObject();
                    String of = q.has("level") ? q.get("level").getAsString() : "medium";
                    if (chosen && (level == 0 || of.equals(LEVELS.get(level)))) {
                        questions.add(QuizEndpoints.question(q));
                    }
                }
            }
            if (page == 0) {
                store.record("dynamicTest", params);
            }
            int from = Math.min(page * count, questions.size());
            return Map.of("questions", questions.subList(from, Math.min(from + count, questions.size())));
        });
    }
}
