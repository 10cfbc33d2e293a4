/*
 * Part of the backend stand-in (see BackendServer): search (H1). Titles, courses, contents
 * and tests of seed.json that contain the query (case ignored), optionally within one exam
 * category; questions posted from the search (discussContent, saveDemand) are kept in the store
 * and found by later searches.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SearchEndpoints {
    /** Contents shown in the all-results page before its "View all" row. */
    static final int CONTENTS = 5;

    private SearchEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey: the account's exam categories and those under them (Category
        // {categoryId, count of courses, categoryName, categoryImage})
        server.on("GetUserCategoryList", params -> {
            Store.Account account = store.account(params);
            List<Object> categories = new ArrayList<>();
            for (JsonElement element : store.list("categories")) {
                JsonObject category = element.getAsJsonObject();
                if (account.categoryIds.contains(category.get("id").getAsInt())
                        || account.categoryIds.contains(category.get("parentId").getAsInt())) {
                    long courses = store.list("courses").asList().stream()
                            .filter(c -> inCategory(store, c.getAsJsonObject(), category.get("name").getAsString())).count();
                    categories.add(Map.of("categoryId", category.get("id").getAsString(), "count", courses,
                            "categoryName", category.get("name").getAsString(), "categoryImage", category.get("iconimg").getAsString()));
                }
            }
            return categories;
        });
        // params token, apiKey, query: the titles of courses, documents, videos and tests that
        // contain it (SearchSuggestion {title, type})
        server.on("searchAutoComplete", params -> {
            store.account(params);
            String query = BackendServer.required(params, "query");
            List<Object> titles = new ArrayList<>();
            for (String[] kind : new String[][] {{"courses", "name"}, {"documents", "title"}, {"videos", "title"}, {"tests", "testName"}}) {
                for (JsonElement element : store.list(kind[0])) {
                    String title = element.getAsJsonObject().get(kind[1]).getAsString();
                    if (matches(title, query)) {
                        titles.add(Map.of("title", title, "type", kind[0]));
                    }
                }
            }
            return titles;
        });
        // params token, apiKey, query, catName (an exam category's name; "" or "All" for all):
        // SearchAllResponse {contents, courses, tests}. The contents (first five) and the tests
        // each end with a "View all" row, which opens the page of their kind.
        server.on("searchAllV1", params -> {
            store.account(params);
            String query = BackendServer.required(params, "query");
            String catName = params.getOrDefault("catName", "");
            List<Object> courses = new ArrayList<>();
            for (JsonElement element : store.list("courses")) {
                JsonObject course = element.getAsJsonObject();
                if (inCategory(store, course, catName) && (matches(course.get("name").getAsString(), query)
                        || matches(course.get("title").getAsString(), query))) {
                    courses.add(Map.of("courseId", course.get("couId").getAsString(),
                            "title", course.get("name").getAsString(), "image", course.get("image").getAsString()));
                }
            }
            List<Object> contents = new ArrayList<>();
            for (String[] kind : new String[][] {{"documents", "docId", "p"}, {"videos", "vidId", "v"}}) {
                for (JsonElement element : store.list(kind[0])) {
                    JsonObject content = element.getAsJsonObject();
                    JsonObject course = store.find("courses", "couId", content.get("couId").getAsLong());
                    if (contents.size() < CONTENTS && inCategory(store, course, catName)
                            && matches(content.get("title").getAsString(), query)) {
                        contents.add(Map.of("id", content.get(kind[1]).getAsLong(), "contentType", kind[2],
                                "title", content.get("title").getAsString(), "courseId", content.get("couId").getAsString()));
                    }
                }
            }
            List<Object> tests = new ArrayList<>();
            for (JsonElement element : store.list("tests")) {
                JsonObject test = element.getAsJsonObject();
                JsonObject course = store.find("courses", "couId", test.get("couId").getAsLong());
                if (inCategory(store, course, catName) && matches(test.get("testName").getAsString(), query)) {
                    tests.add(Map.of("testId", test.get("testId").getAsString(), "testName", test.get("testName").getAsString(),
                            "courseId", test.get("couId").getAsString(), "chapterId", test.get("chapterId").getAsString()));
                }
            }
            if (!contents.isEmpty()) {
                contents.add(Map.of("title", "View all"));
            }
            if (!tests.isEmpty()) {
                tests.add(Map.of("testName", "View all"));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("contents", contents);
            answer.put("courses", courses);
            answer.put("tests", tests);
            return answer;
        });
        // params token, apiKey, query, sourceUrl, catName: the posted questions that contain the
        // query (AnsweredQuestion {questionId, question, text, userName})
        server.on("searchAllV2", params -> {
            store.account(params);
            String query = BackendServer.required(params, "query");
            List<Object> questions = new ArrayList<>();
            for (Map<String, String> question : store.records("questions")) {
                if (matches(question.get("question"), query)) {
                    questions.add(question);
                }
            }
            return questions;
        });
        // params token, apiKey, ContentId, QuestionText: the question is posted about the content
        // (FeedbackResponse with the question's page as url)
        server.on("discussContent", params -> {
            String url = postQuestion(server, store, params, BackendServer.required(params, "QuestionText"));
            Map<String, Object> answer = AppEndpoints.status(200, "Your question is posted");
            answer.put("url", url);
            return answer;
        });
    }

    /** Posts text as a question of the account in params; answers the question's page. */
    static String postQuestion(BackendServer server, Store store, Map<String, String> params, String text)
            throws BackendServer.ApiException {
        Store.Account account = store.account(params);
        String questionId = String.valueOf(store.records("questions").size() + 1);
        Map<String, String> question = new LinkedHashMap<>();
        question.put("questionId", questionId);
        question.put("question", text);
        question.put("text", "");
        question.put("userName", account.fullName);
        store.record("questions", question);
        return server.url().replace("/api/", "/questions/") + questionId;
    }

    private static boolean matches(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    /**
     * Whether course is in the exam category named catName, or in one under it ("", "0" and "All"
     * take every course).
     */
    private static boolean inCategory(Store store, JsonObject course, String catName) {
        if (catName.isEmpty() || catName.equals("0") || catName.equalsIgnoreCase("All")) {
            return true;
        }
        JsonObject category = course == null ? null : store.find("categories", "id", course.get("catId").getAsLong());
        while (category != null) {
            if (category.get("name").getAsString().equalsIgnoreCase(catName)) {
                return true;
            }
            category = store.find("categories", "id", category.get("parentId").getAsLong());
        }
        return false;
    }
}
