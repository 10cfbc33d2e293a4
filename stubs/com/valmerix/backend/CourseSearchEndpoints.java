/*
 * Part of the backend stand-in (see BackendServer): the course search of the search results'
 * courses tab. It matches the seed catalogue's courses for the account of the request's token.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CourseSearchEndpoints {
    private CourseSearchEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, query, sourceUrl, catName: the courses whose name, title or exam holds
        // the query, only those of the exam catName (or of an exam under it) when catName is given (Course)
        server.on("searchCourse", params -> {
            store.account(params);
            store.record("searchCourse", params);
            String text = params.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
            String catName = params.getOrDefault("catName", "").trim();
            List<Object> courses = new ArrayList<>();
            for (JsonElement element : store.list("courses")) {
                JsonObject course = element.getAsJsonObject();
                JsonObject exam = store.find("categories", "id", course.get("catId").getAsInt());
                JsonObject parent = exam == null ? null : store.find("categories", "id", exam.get("parentId").getAsInt());
                String examName = exam == null ? "" : exam.get("name").getAsString();
                String parentName = parent == null ? "" : parent.get("name").getAsString();
                String words = (course.get("name").getAsString() + " " + course.get("title").getAsString() + " "
                        + examName).toLowerCase(Locale.ROOT);
                if (text.isEmpty() || !words.contains(text)) {
                    continue;
                }
                if (!catName.isEmpty() && !catName.equalsIgnoreCase(examName) && !catName.equalsIgnoreCase(parentName)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("courseId", course.get("couId").getAsString());
                row.put("title", course.get("name").getAsString());
                row.put("image", course.get("image").getAsString());
                row.put("courseType", course.get("cost").getAsInt() > 0 ? "paid" : "free");
                row.put("categoryId", course.get("catId").getAsString());
                row.put("categoryName", examName);
                courses.add(row);
            }
            return courses;
        });
    }
}
