/*
 * Part of the backend stand-in (see BackendServer): practice and revise, the test built from chosen
 * chapters, the questions to practise again (marked for review, answered wrongly), and the
 * recommended and popular tests. Everything is read from the seed catalogue's chapters and tests and
 * from the account of the request's token.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class PracticeEndpoints {

    private PracticeEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, courseId: the course's chapters with their test counts (PracticeChaptersResponse)
        server.on("getPracticeChaptersWithCourseId", params -> {
            store.account(params);
            long courseId = Long.parseLong(required(params, "courseId"));
            if (store.find("courses", "couId", courseId) == null) {
                throw new BackendServer.ApiException(404, "No course " + courseId);
            }
            List<Object> chapters = new ArrayList<>();
            for (JsonObject chapter : chapters(store, courseId)) {
                long chapterId = chapter.get("chapterId").getAsLong();
                long tests = store.list("tests").asList().stream()
                        .filter(t -> t.getAsJsonObject().get("chapterId").getAsLong() == chapterId).count();
                chapters.add(Map.of("chapterId", String.valueOf(chapterId), "chapterName", chapter.get("name").getAsString(), "testCount", tests));
            }
            return Map.of("chapters", chapters, "bundleId", String.valueOf(courseId), "courseId", String.valueOf(courseId));
        });
        // params token, apiKey, courseId: the course's chapters to choose from (SubCourseModel)
        server.on("getSubCoursesListWithCourseId", params -> {
            store.account(params);
            List<Object> chapters = new ArrayList<>();
            for (JsonObject chapter : chapters(store, Long.parseLong(required(params, "courseId")))) {
                chapters.add(Map.of("id", chapter.get("chapterId").getAsString(), "title", chapter.get("name").getAsString()));
            }
            return chapters;
        });
        // params token, apiKey, Ids (chapter ids, or a course id for all its chapters, comma-separated):
        // how many questions of each level the built test can draw from; no level counts as medium
        server.on("geQuestionCountForChapter", params -> {
            store.account(params);
            List<String> ids = Arrays.asList(params.getOrDefault("Ids", "").split(","));
            Map<String, Integer> counts = new LinkedHashMap<>(Map.of("easy", 0, "medium", 0, "hard", 0));
            for (JsonElement element : store.list("tests")) {
                JsonObject test = element.getAsJsonObject();
                if (ids.contains(test.get("chapterId").getAsString()) || ids.contains(test.get("couId").getAsString())) {
                    for (JsonElement question : test.getAsJsonArray("questions")) {
                        JsonObject q = question.getAsJsonObject();
                        counts.merge(q.has("level") ? q.get("level").getAsString() : "medium", 1, Integer::sum);
                    }
                }
            }
            return counts;
        });
        // params token, apiKey: the questions the account marked for review (MarkedReviewQuestionsModel)
        server.on("getAllMarkedForReviewQuestions", params ->
                Map.of("questions", questions(store, store.account(params).markedQuestions, "0")));
        // params token, apiKey, courseId: whether the account answered questions of the course wrongly
        server.on("getAllIncorrectCountQuestions", params -> {
            int count = questions(store, store.account(params).incorrectQuestions, required(params, "courseId")).size();
            return Map.of("isHasQues", count > 0, "qCount", count);
        });
        // params token, apiKey, courseId, quizId (optional): the questions of the course (of that test) the account answered wrongly
        server.on("getAllIncorrectQuestions", params -> {
            List<JsonObject> marks = new ArrayList<>(store.account(params).incorrectQuestions);
            String quizId = params.getOrDefault("quizId", "");
            marks.removeIf(mark -> !quizId.isEmpty() && !mark.get("quizId").getAsString().equals(quizId));
            return Map.of("questions", questions(store, marks, required(params, "courseId")));
        });
    }

    /** The chapters of a course, in their order. */
    private static List<JsonObject> chapters(Store store, long courseId) {
        List<JsonObject> chapters = new ArrayList<>();
        for (JsonElement element : store.list("chapters")) {
            if (element.getAsJsonObject().get("couId").getAsLong() == courseId) {
                chapters.add(element.getAsJsonObject());
            }
        }
        chapters.sort((a, b) -> a.get("sortOrder").getAsInt() - b.get("sortOrder").getAsInt());
        return chapters;
    }

    /** The seed questions that [marks] ({id, quizId, couId}) name, of one course or all ("0"), as Question. */
    private static List<Object> questions(Store store, List<JsonObject> marks, String courseId) {
        List<Object> questions = new ArrayList<>();
        for (JsonObject mark : marks) {
            JsonObject test = store.find("tests", "testId", mark.get("quizId").getAsLong());
            if (test == null || !("0".equals(courseId) || test.get("couId").getAsString().equals(courseId))) {
                continue;
            }
            for (JsonElement element : test.getAsJsonArray("questions")) {
                JsonObject q = element.getAsJsonObject();
                if (q.get("qid").getAsLong() == mark.get("id").getAsLong()) {
                    questions.add(QuizEndpoints.question(q));
                }
            }
        }
        return questions;
    }
}
