/*
 * Part of the backend stand-in (see BackendServer): the exam search and the paged course list of a
 * category. Each answers from the seed catalogue's categories and courses for the account of the
 * request's token.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class ExamManageEndpoints {
    /** Courses per page of getCategoriesCoursesList_Pagination, as many as the stand-in's other lists. */
    static final int PAGE_SIZE = 10;

    private ExamManageEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, searchtext, countryCode: the categories whose name holds the text (ExamSearchModel)
        server.on("getExamSearch", params -> {
            store.account(params);
            store.record("getExamSearch", params);
            String text = required(params, "searchtext").trim().toLowerCase(Locale.ROOT);
            List<Object> exams = new ArrayList<>();
            for (JsonElement element : store.list("categories")) {
                JsonObject category = element.getAsJsonObject();
                if (!text.isEmpty() && category.get("name").getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                    exams.add(Map.of("id", category.get("id").getAsString(), "title", category.get("name").getAsString(),
                            "icon", category.get("iconimg").getAsString()));
                }
            }
            return exams;
        });
        // params token, apiKey, CategoryIds, pageNumber (from 0): a page of the courses of the category and
        // its sub-categories, each tagged with its sub-category; the sub-categories holding courses
        // (ExploreCourseDataModel)
        server.on("getCategoriesCoursesList_Pagination", params -> {
            store.account(params);
            int catId = Integer.parseInt(required(params, "CategoryIds"));
            int page = Integer.parseInt(required(params, "pageNumber"));
            JsonObject main = store.find("categories", "id", catId);
            if (main == null) {
                throw new BackendServer.ApiException(404, "No category " + catId);
            }
            List<Object> courses = new ArrayList<>();
            List<Object> subCategories = new ArrayList<>();
            for (JsonElement element : store.list("categories")) {
                JsonObject category = element.getAsJsonObject();
                int id = category.get("id").getAsInt();
                if (id != catId && category.get("parentId").getAsInt() != catId) {
                    continue;
                }
                String name = category.get("name").getAsString();
                int before = courses.size();
                for (JsonElement item : store.list("courses")) {
                    JsonObject course = item.getAsJsonObject();
                    if (course.get("catId").getAsInt() == id) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", course.get("couId").getAsLong());
                        row.put("courseId", course.get("couId").getAsString());
                        row.put("title", course.get("name").getAsString());
                        row.put("imageUrl", course.get("image").getAsString());
                        row.put("tags", List.of(Map.of("name", main.get("name").getAsString(),
                                "subTags", List.of(Map.of("name", name)))));
                        courses.add(row);
                    }
                }
                if (id != catId && courses.size() > before) {
                    subCategories.add(Map.of("catid", String.valueOf(id), "name", name));
                }
            }
            int from = Math.min(page * PAGE_SIZE, courses.size());
            int to = Math.min(from + PAGE_SIZE, courses.size());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("courses", new ArrayList<>(courses.subList(from, to)));
            answer.put("categories", subCategories);
            answer.put("nextPage", to < courses.size());
            answer.put("hasMore", to < courses.size());
            return answer;
        });
    }
}
