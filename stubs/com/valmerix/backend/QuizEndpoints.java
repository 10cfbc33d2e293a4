/*
 * Part of the backend stand-in (see BackendServer): taking a test (issue 7: G1, G2, G10). A test's
 * details and questions come from seed.json's tests; the account's answers are kept in its
 * testAttempts, and ending the test scores them against the seed's answers.
 */
package com.valmerix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.BackendServer.ApiException;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QuizEndpoints {
    private static final String LETTERS = "abcde";

    private QuizEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, quizId, quizguid, CourseID, sourceUrl: the test's details (StartQuiz)
        server.on("startQuiz", params -> {
            store.account(params);
            JsonObject test = test(store, params.get("quizId"));
            JsonArray questions = test.getAsJsonArray("questions");
            int marks = 0;
            for (JsonElement question : questions) {
                marks += question.getAsJsonObject().get("marks").getAsInt();
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("testName", test.get("testName").getAsString());
            answer.put("totalQuestions", questions.size());
            answer.put("totalMarks", String.valueOf(marks));
            answer.put("duration", test.get("duration").getAsInt());
            answer.put("description", questions.size() + " questions in " + test.get("duration").getAsInt() + " minutes.");
            return answer;
        });
        // params token, apiKey, quizId: whether the account has not ended this test yet (OneTimeAttemptResponse)
        server.on("checkForOneTimeAttempt", params -> {
            Account account = store.account(params);
            test(store, params.get("quizId"));
            JsonObject attempt = account.testAttempts.get(params.get("quizId"));
            boolean first = attempt == null || !attempt.has("score");
            Map<String, Object> answer = AppEndpoints.status(200, first ? "First attempt" : "Already attempted");
            answer.put("isFirstAttempt", first);
            return answer;
        });
    }

    /** The seed test of the given id, else a 404 error. */
    static JsonObject test(Store store, String quizId) throws ApiException {
        JsonObject test = null;
        try {
            test = store.find("tests", "testId", Long.parseLong(quizId));
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        if (test == null) {
            throw new ApiException(404, "This test has been removed.");
        }
        return test;
    }
}
