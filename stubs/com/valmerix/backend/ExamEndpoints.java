/*
 * Part of the backend stand-in (see BackendServer): the exam picker's calls. Categories and courses
 * come from seed.json; enrolling adds to the account of the request's token (categoryIds, bundleIds).
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.BackendServer.ApiException;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ExamEndpoints {

    private ExamEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, countryCode: group 0 holds the main categories, then one group per
        // main category with its exams (ExploreCategories)
        server.on("getExploreScreenCategories", params -> {
            store.account(params);
            List<Object> groups = new ArrayList<>();
            groups.add(group("Explore", children(store, 0)));
            for (JsonObject main : objects(store, "categories", "parentId", 0)) {
                groups.add(group(main.get("name").getAsString(), children(store, main.get("id").getAsInt())));
            }
            return Map.of("countryCode", "IN", "categoryGroups", groups);
        });
        // params MainCategoryId, countryCode: the main category's exams as one group (CategoryGroup)
        server.on("getDividedSubCategoriesList", params -> {
            store.account(params);
            JsonObject main = category(store, BackendServer.required(params, "MainCategoryId"));
            return List.of(group(main.get("name").getAsString(), children(store, main.get("id").getAsInt())));
        });
        // params CategoryId: its sub-categories, else its courses, else only status 200 (an exam to
        // join) (CategoryItem)
        server.on("getSubCategoriesOrCoursesList", params -> {
            store.account(params);
            int id = category(store, BackendServer.required(params, "CategoryId")).get("id").getAsInt();
            List<Object> items = new ArrayList<>();
            for (JsonObject child : objects(store, "categories", "parentId", id)) {
                int childId = child.get("id").getAsInt();
                items.add(Map.of("categoryId", String.valueOf(childId), "categoryName", child.get("name").getAsString(),
                        "courseCount", objects(store, "courses", "catId", childId).size(), "icon", child.get("iconimg").getAsString()));
            }
            if (items.isEmpty()) {
                for (JsonObject course : objects(store, "courses", "catId", id)) {
                    items.add(Map.of("courseId", course.get("couId").getAsString(), "title", course.get("name").getAsString(),
                            "image", course.get("image").getAsString()));
                }
            }
            if (items.isEmpty()) {
                items.add(Map.of("statusCode", 200));
            }
            return items;
        });
        // params CourseIdListCommaSeprated: joins the courses and their categories (FeedbackResponse)
        server.on("enrollMultipleCourses", params -> {
            Account account = store.account(params);
            for (String id : BackendServer.required(params, "CourseIdListCommaSeprated").split(",")) {
                JsonObject course = store.find("courses", "couId", parse(id.trim()));
                if (course == null) {
                    throw new ApiException(404, "Unknown course " + id);
                }
                add(account.bundleIds, course.get("couId").getAsInt());
                add(account.categoryIds, course.get("catId").getAsInt());
            }
            account.lastSync = System.currentTimeMillis();
            return AppEndpoints.status(200, "Enrolled");
        });
        // params addcatid, removecatid (comma separated), removeall (1 = leave all): the account's
        // categories after the change (FeedbackResponse)
        server.on("changeAddRemoveCategory", params -> {
            Account account = store.account(params);
            if ("1".equals(params.get("removeall"))) {
                account.categoryIds.clear();
            }
            for (String id : params.getOrDefault("removecatid", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    account.categoryIds.remove(Integer.valueOf(category(store, id).get("id").getAsInt()));
                }
            }
            for (String id : params.getOrDefault("addcatid", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    add(account.categoryIds, category(store, id).get("id").getAsInt());
                }
            }
            account.lastSync = System.currentTimeMillis();
            return AppEndpoints.status(200, "Categories saved");
        });
    }

    private static long parse(String id) throws ApiException {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "Bad id " + id);
        }
    }

    private static JsonObject category(Store store, String id) throws ApiException {
        JsonObject category = store.find("categories", "id", parse(id));
        if (category == null) {
            throw new ApiException(404, "Unknown category " + id);
        }
        return category;
    }

    private static void add(List<Integer> ids, int id) {
        if (!ids.contains(id)) {
            ids.add(id);
        }
    }

    private static List<JsonObject> objects(Store store, String list, String key, int value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : store.list(list)) {
            if (item.getAsJsonObject().get(key).getAsInt() == value) {
                found.add(item.getAsJsonObject());
            }
        }
        return found;
    }

    /** The categories under a parent, as the app's Category. */
    private static List<Object> children(Store store, int parentId) {
        List<Object> categories = new ArrayList<>();
        for (JsonObject category : objects(store, "categories", "parentId", parentId)) {
            int id = category.get("id").getAsInt();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("categoryId", String.valueOf(id));
            item.put("count", objects(store, "courses", "catId", id).size());
            item.put("categoryName", category.get("name").getAsString());
            item.put("categoryImage", category.get("iconimg").getAsString());
            categories.add(item);
        }
        return categories;
    }

    private static Map<String, Object> group(String name, List<Object> categories) {
        return Map.of("name", name, "subtitle", "", "categories", categories);
    }
}
