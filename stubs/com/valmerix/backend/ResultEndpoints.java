/*
 * Part of the backend stand-in (see BackendServer): a submitted test's result (G3, G4). Every
 * answer is worked out from the account's ended attempt (Account.testAttempts: answers by question id,
 * marked, score once ended) and from the other learners' attempts of seed.json's testResults, against
 * the seed test's answers: score, rank, percentile, averages, top scorers, solutions.
 */
package com.valmerix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.BackendServer.ApiException;
import com.valmerix.backend.Store.Account;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class ResultEndpoints {
    private static final String LETTERS = "abcde";

    private ResultEndpoints() {
    }

    /** One learner's ended attempt of a test, scored. */
    private static final class Taker {
        String userId;
        String name;
        int correct;
        int incorrect;
        int score;
        long timeTaken;
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, CourseId, QuizId: the account's result of an ended test (DifficultyStats)
        server.on("getTestResult", params -> {
            Account account = store.account(params);
            JsonObject test = test(store, params.get("QuizId"));
            JsonObject attempt = ended(account, params.get("QuizId"));
            List<Taker> takers = takers(store, account, test);
            Taker me = takers.get(takers.size() - 1);
            int questions = test.getAsJsonArray("questions").size();
            int maxScore = 0;
            for (JsonElement question : test.getAsJsonArray("questions")) {
                maxScore += question.getAsJsonObject().get("marks").getAsInt();
            }
            int higher = 0;
            int notHigher = 0;
            double percentSum = 0;
            double accuracySum = 0;
            long timeSum = 0;
            for (Taker taker : takers) {
                if (taker.score > me.score) {
                    higher++;
                } else {
                    notHigher++;
                }
                percentSum += taker.score * 100.0 / maxScore;
                accuracySum += accuracy(taker);
                timeSum += taker.timeTaken;
            }
            JsonObject course = store.find("courses", "couId", test.get("couId").getAsLong());
            JsonObject chapter = store.find("chapters", "chapterId", test.get("chapterId").getAsLong());
            JsonObject category = store.find("categories", "id", course.get("catId").getAsLong());
            DecimalFormat format = new DecimalFormat("#.##");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("courseId", course.get("couId").getAsString());
            result.put("courseName", course.get("name").getAsString());
            result.put("courseImageUrl", course.get("image").getAsString());
            result.put("subCourseName", chapter.get("name").getAsString());
            result.put("categoryId", category.get("id").getAsString());
            result.put("examName", category.get("name").getAsString());
            result.put("rated", attempt.has("rating"));
            result.put("totalQuestions", String.valueOf(questions));
            result.put("correctCount", String.valueOf(me.correct));
            result.put("incorrectCount", String.valueOf(me.incorrect));
            result.put("totalScore", String.valueOf(me.score));
            result.put("maxScore", String.valueOf(maxScore));
            result.put("rank", String.valueOf(higher + 1));
            result.put("totalStudents", String.valueOf(takers.size()));
            result.put("percentile", format.format(notHigher * 100.0 / takers.size()));
            result.put("scorePercent", format.format(me.score * 100.0 / maxScore));
            result.put("averageScorePercent", format.format(percentSum / takers.size()));
            result.put("accuracy", format.format(accuracy(me)));
            result.put("averageAccuracy", format.format(accuracySum / takers.size()));
            result.put("timeTaken", String.valueOf(me.timeTaken));
            result.put("averageTimeTaken", String.valueOf(timeSum / takers.size()));
            // the seed's questions carry no difficulty: all count as medium
            result.put("mediumCorrect", me.correct);
            result.put("mediumTotal", questions);
            return result;
        });
        // params token, apiKey, QuizId: the three best scores of the test (LeaderboardEntry)
        server.on("getTestTopScorers", params -> {
            Account account = store.account(params);
            List<Map<String, Object>> ranks = ranks(takers(store, account, test(store, params.get("QuizId"))));
            return ranks.subList(0, Math.min(3, ranks.size()));
        });
        // params token, apiKey, quizId, catId: everyone's rank in the test (LeaderboardEntry)
        server.on("getAllTestRanksList", params -> {
            Account account = store.account(params);
            return ranks(takers(store, account, test(store, params.get("quizId"))));
        });
        // params token, apiKey, quizid, rating (1-5), message: the account's rating of an ended test
        server.on("updateTestRating", params -> {
            JsonObject attempt = ended(store.account(params), params.get("quizid"));
            attempt.addProperty("rating", Float.parseFloat(required(params, "rating")));
            attempt.addProperty("review", params.getOrDefault("message", ""));
            return AppEndpoints.status(200, "Thank you for rating this test");
        });
        // params token, apiKey, QuizId: each question of an ended test with the account's answer (Question)
        server.on("getQuizSolutions", params -> {
            Account account = store.account(params);
            JsonObject test = test(store, params.get("QuizId"));
            JsonObject attempt = ended(account, params.get("QuizId"));
            JsonObject answers = attempt.getAsJsonObject("answers");
            JsonObject marked = attempt.has("marked") ? attempt.getAsJsonObject("marked") : new JsonObject();
            List<Object> solutions = new ArrayList<>();
            JsonArray questions = test.getAsJsonArray("questions");
            for (int i = 0; i < questions.size(); i++) {
                JsonObject seed = questions.get(i).getAsJsonObject();
                String qid = seed.get("qid").getAsString();
                String given = answers != null && answers.has(qid) ? answers.get(qid).getAsString() : "";
                String right = String.valueOf(LETTERS.charAt(seed.get("answer").getAsInt()));
                Map<String, Object> solution = question(seed);
                solution.put("questionNumber", i + 1);
                solution.put("answerType", 1);
                solution.put("yourAnswer", given);
                solution.put("result", given.isEmpty() ? 9 : given.equalsIgnoreCase(right) ? 5 : 55);
                solution.put("plusMarks", seed.get("marks").getAsString());
                solution.put("minusMarks", "0");
                solution.put("bookmarked", marked.has(qid) ? "1" : "0");
                solutions.add(solution);
            }
            return solutions;
        });
        // params token, apiKey, QuestionId: one question in full, with its answer and explanation
        server.on("getSolutionPerQuestion", params -> {
            store.account(params);
            String qid = required(params, "QuestionId");
            for (JsonElement test : store.list("tests")) {
                for (JsonElement question : test.getAsJsonObject().getAsJsonArray("questions")) {
                    if (question.getAsJsonObject().get("qid").getAsString().equals(qid)) {
                        return question(question.getAsJsonObject());
                    }
                }
            }
            throw new ApiException(404, "This question has been removed.");
        });
        // params token, apiKey, QuestionId, ErrorMessage: a learner's report of a faulty question, kept for review
        server.on("reportQuestion", params -> {
            store.account(params);
            required(params, "QuestionId");
            store.record("reportQuestion", params);
            return AppEndpoints.status(200, "Reported");
        });
    }

    /** The seed test of the given id, else a 404 error. */
    private static JsonObject test(Store store, String quizId) throws ApiException {
        try {
            JsonObject test = store.find("tests", "testId", Long.parseLong(quizId));
            if (test != null) {
                return test;
            }
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        throw new ApiException(404, "This test has been removed.");
    }

    /** The account's ended attempt of the test, else a 404 error: there is no result before the test is submitted. */
    private static JsonObject ended(Account account, String quizId) throws ApiException {
        JsonObject attempt = account.testAttempts.get(quizId);
        if (attempt == null || !attempt.has("score")) {
            throw new ApiException(404, "You have not submitted this test yet.");
        }
        return attempt;
    }

    /** The seed's other learners who ended the test, then the account (last). */
    private static List<Taker> takers(Store store, Account account, JsonObject test) throws ApiException {
        String quizId = test.get("testId").getAsString();
        List<Taker> takers = new ArrayList<>();
        for (JsonElement element : store.list("testResults")) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("testId").getAsString().equals(quizId)) {
                takers.add(score(test, other.get("userId").getAsString(), other.get("name").getAsString(),
                        other.getAsJsonObject("answers"), other.get("timeTaken").getAsLong()));
            }
        }
        JsonObject attempt = ended(account, quizId);
        takers.add(score(test, String.valueOf(account.userId), account.fullName, attempt.getAsJsonObject("answers"),
                attempt.has("timeTaken") ? attempt.get("timeTaken").getAsLong() : 0));
        return takers;
    }

    /** Scores answers against the test: a right answer earns the question's marks, a wrong or missing one none. */
    private static Taker score(JsonObject test, String userId, String name, JsonObject answers, long timeTaken) {
        Taker taker = new Taker();
        taker.userId = userId;
        taker.name = name;
        taker.timeTaken = timeTaken;
        for (JsonElement element : test.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            String qid = question.get("qid").getAsString();
            String given = answers != null && answers.has(qid) ? answers.get(qid).getAsString() : "";
            if (given.isEmpty()) {
                continue;
            }
            if (given.equalsIgnoreCase(String.valueOf(LETTERS.charAt(question.get("answer").getAsInt())))) {
                taker.correct++;
                taker.score += question.get("marks").getAsInt();
            } else {
                taker.incorrect++;
            }
        }
        return taker;
    }

    private static double accuracy(Taker taker) {
        int attempted = taker.correct + taker.incorrect;
        return attempted == 0 ? 0 : taker.correct * 100.0 / attempted;
    }

    /** The takers best first (higher score, then less time), with their ranks (LeaderboardEntry's keys). */
    private static List<Map<String, Object>> ranks(List<Taker> takers) {
        List<Taker> sorted = new ArrayList<>(takers);
        sorted.sort((a, b) -> a.score != b.score ? b.score - a.score : Long.compare(a.timeTaken, b.timeTaken));
        List<Map<String, Object>> ranks = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("userId", sorted.get(i).userId);
            entry.put("rank", String.valueOf(i + 1));
            entry.put("score", String.valueOf(sorted.get(i).score));
            entry.put("name", sorted.get(i).name);
            entry.put("image", "");
            ranks.add(entry);
        }
        return ranks;
    }

    /** A seed question as the app reads a Question: text, options a-e, the right letter, the explanation. */
    private static Map<String, Object> question(JsonObject seed) {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("questionId", seed.get("qid").getAsString());
        question.put("questionText", seed.get("question").getAsString());
        JsonArray options = seed.getAsJsonArray("options");
        for (int i = 0; i < options.size(); i++) {
            question.put("option" + Character.toUpperCase(LETTERS.charAt(i)), options.get(i).getAsString());
        }
        question.put("correctAnswer", String.valueOf(LETTERS.charAt(seed.get("answer").getAsInt())));
        question.put("solution", seed.has("solution") ? seed.get("solution").getAsString() : "");
        return question;
    }
}
