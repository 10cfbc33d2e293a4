/*
 * Part of the backend stand-in (see BackendServer): a chapter's practice on the test screen
 * (issue 7: G7). The questions are those of the seed tests of the chapter.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.BackendServer.ApiException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PractiseEndpoints {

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
    }
}
