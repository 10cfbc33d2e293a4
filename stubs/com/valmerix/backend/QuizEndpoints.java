/*
 * Part of the backend stand-in (see BackendServer): taking a test (G1, G2, G10). A test's
 * details and questions come from seed.json's tests; the account's answers are kept in its
 * testAttempts, and ending the test scores them against the seed's answers. An ended test started
 * again gets a fresh attempt ("next"), kept beside the ended one, whose result stands until it ends too.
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
        // params token, apiKey, quizId, quizguid, CourseID, sourceUrl: the test's details (StartQuiz), by its id or else its guid;
        // an ended test is started again with a fresh attempt
        server.on("startQuiz", params -> {
            Account account = store.account(params);
            String quizId = params.getOrDefault("quizId", "");
            JsonObject test = test(store, quizId.isEmpty() ? idOfGuid(store, params.get("quizguid")) : quizId);
            JsonObject ended = account.testAttempts.get(test.get("testId").getAsString());
            if (ended != null && ended.has("score")) {
                ended.add("next", new JsonObject());
            }
            JsonArray questions = test.getAsJsonArray("questions");
            int marks = 0;
            for (JsonElement question : questions) {
                marks += question.getAsJsonObject().get("marks").getAsInt();
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("quizId", test.get("testId").getAsString());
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
        // params token, apiKey, quizId: the test's guid and questions (MarkedReviewQuestionsModel, Question's keys)
        server.on("getQuizQuestions", params -> {
            store.account(params);
            List<Object> questions = new ArrayList<>();
            for (JsonElement element : test(store, params.get("quizId")).getAsJsonArray("questions")) {
                questions.add(question(element.getAsJsonObject()));
            }
            return Map.of("quizGuid", test(store, params.get("quizId")).get("guid").getAsString(), "questions", questions);
        });
        // params token, apiKey, quizId, QuestionId, answer (the option letter): keeps the answer until the test ends
        server.on("saveQuestionsAnswer", params -> {
            JsonObject attempt = openAttempt(store, params, params.get("quizId"));
            attempt.getAsJsonObject("answers").addProperty(BackendServer.required(params, "QuestionId"), params.getOrDefault("answer", ""));
            return AppEndpoints.status(200, "Answer saved");
        });
        // params token, apiKey, quizid, QuestionId, selectedValue (1 marks, 0 unmarks): the questions marked for review,
        // in the attempt and in the account's marked questions
        server.on("markForReview", params -> {
            JsonObject attempt = openAttempt(store, params, params.get("quizid"));
            JsonObject marked = attempt.getAsJsonObject("marked");
            String questionId = BackendServer.required(params, "QuestionId");
            // the account's marked questions (the practice screen's list) follow the test's marks
            List<JsonObject> all = store.account(params).markedQuestions;
            all.removeIf(mark -> mark.get("id").getAsString().equals(questionId) && mark.get("quizId").getAsString().equals(params.get("quizid")));
            if ("1".equals(params.get("selectedValue"))) {
                marked.addProperty(questionId, true);
                JsonObject mark = new JsonObject();
                mark.addProperty("id", Long.parseLong(questionId));
                mark.addProperty("quizId", Long.parseLong(params.get("quizid")));
                mark.addProperty("couId", test(store, params.get("quizid")).get("couId").getAsLong());
                all.add(mark);
            } else {
                marked.remove(questionId);
            }
            return AppEndpoints.status(200, "Saved");
        });
        // params token, apiKey, quizId, timeTaken (ms): ends the test and scores the saved answers
        // against the seed's (a right answer earns the question's marks, a wrong or missing one none);
        // the attempt gets its date, the account its weak topics and incorrect questions. A second
        // attempt takes the first's place, and the test's weak topic and wrong answers follow it.
        server.on("endQuiz", params -> {
            JsonObject attempt = openAttempt(store, params, params.get("quizId"));
            JsonObject answers = attempt.getAsJsonObject("answers");
            int score = 0;
            int correct = 0;
            int incorrect = 0;
            JsonObject test = test(store, params.get("quizId"));
            JsonArray questions = test.getAsJsonArray("questions");
            Account account = store.account(params);
            account.incorrectQuestions.removeIf(question -> test.get("testId").equals(question.get("quizId")));
            account.weakTopics.removeIf(topic -> test.get("testId").equals(topic.get("quizId")));
            for (JsonElement element : questions) {
                JsonObject seed = element.getAsJsonObject();
                String given = answers.has(seed.get("qid").getAsString()) ? answers.get(seed.get("qid").getAsString()).getAsString() : "";
                if (given.isEmpty()) {
                    continue;
                }
                if (given.equalsIgnoreCase(String.valueOf(LETTERS.charAt(seed.get("answer").getAsInt())))) {
                    correct++;
                    score += seed.get("marks").getAsInt();
                } else {
                    incorrect++;
                    // a wrong answer joins the account's incorrect questions (the tests tab, practise again)
                    account.incorrectQuestions.add(item(seed.get("qid"), seed.get("question").getAsString(), test.get("testName").getAsString(), test));
                }
            }
            // a chapter with fewer than half of its test's questions right is a weak topic
            if (correct * 2 < questions.size()) {
                JsonObject chapter = store.find("chapters", "chapterId", test.get("chapterId").getAsLong());
                account.weakTopics.removeIf(topic -> topic.get("id").equals(test.get("chapterId")));
                account.weakTopics.add(item(test.get("chapterId"), chapter == null ? test.get("testName").getAsString() : chapter.get("name").getAsString(),
                        correct + " of " + questions.size() + " right", test));
            }
            attempt.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date()));
            attempt.addProperty("score", score);
            attempt.addProperty("correct", correct);
            attempt.addProperty("incorrect", incorrect);
            attempt.addProperty("unattempted", questions.size() - correct - incorrect);
            attempt.addProperty("timeTaken", params.getOrDefault("timeTaken", "0"));
            account.testAttempts.put(params.get("quizId"), attempt);
            return AppEndpoints.status(200, "Test submitted");
        });
    }

    /** A seed question as the app's Question (a single choice, its answer an option letter). */
    static Map<String, Object> question(JsonObject seed) {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("questionId", seed.get("qid").getAsLong());
        question.put("questionText", seed.get("question").getAsString());
        question.put("questionType", 1);
        JsonArray options = seed.getAsJsonArray("options");
        for (int i = 0; i < options.size(); i++) {
            question.put("option" + Character.toUpperCase(LETTERS.charAt(i)), options.get(i).getAsString());
        }
        question.put("correctAnswer", String.valueOf(LETTERS.charAt(seed.get("answer").getAsInt())));
        question.put("marks", seed.get("marks").getAsString());
        question.put("correctMarks", seed.get("marks").getAsString());
        question.put("negativeMarks", "0");
        return question;
    }

    /** A weak topic or incorrect question ({id, title, subtitle, quizId, couId}, LearnDataModel.DocItem's keys). */
    private static JsonObject item(JsonElement id, String title, String subtitle, JsonObject test) {
        JsonObject item = new JsonObject();
        item.add("id", id);
        item.addProperty("title", title);
        item.addProperty("subtitle", subtitle);
        item.add("quizId", test.get("testId"));
        item.add("couId", test.get("couId"));
        return item;
    }

    /**
     * The account's attempt of a test not yet ended (made on first use), or the fresh one of an ended test
     * started again; an ended test not started again refuses with 409.
     */
    private static JsonObject openAttempt(Store store, Map<String, String> params, String quizId) throws ApiException {
        Account account = store.account(params);
        test(store, quizId);
        JsonObject attempt = account.testAttempts.computeIfAbsent(quizId, id -> new JsonObject());
        if (attempt.has("next")) {
            attempt = attempt.getAsJsonObject("next");
        }
        if (attempt.has("score")) {
            throw new ApiException(409, "This test has already been submitted.");
        }
        if (!attempt.has("answers")) {
            attempt.add("answers", new JsonObject());
            attempt.add("marked", new JsonObject());
        }
        return attempt;
    }

    /** The id of the seed test of the given guid, else null. */
    private static String idOfGuid(Store store, String guid) {
        for (JsonElement element : store.list("tests")) {
            if (element.getAsJsonObject().get("guid").getAsString().equals(guid)) {
                return element.getAsJsonObject().get("testId").getAsString();
            }
        }
        return null;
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
