/*
 * Part of the backend stand-in (see BackendServer): the search over the seed catalogue's documents
 * and videos (H2).
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ContentSearchEndpoints {
    static final int PAGE = 20;

    private ContentSearchEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, query, sourceUrl, catName (the name of a category or of its parent;
        // "", "0" or "All" for every category), sort ("relevance" or "views", optional), page (from 1, optional): the
        // documents ("p") and videos ("v") whose title, chapter or course holds every word of the
        // query, the most matching words in the title first (Content's keys, with views: how many
        // accounts opened it)
        server.on("searchContent", params -> {
            Account account = store.account(params);
            String[] words = params.getOrDefault("query", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
            String catName = params.getOrDefault("catName", "");
            boolean anyCategory = catName.isEmpty() || catName.equals("0") || catName.equalsIgnoreCase("All");
            List<Map<String, Object>> found = new ArrayList<>();
            for (String[] kind : new String[][] {{"documents", "docId", "p"}, {"videos", "vidId", "v"}}) {
                for (JsonElement element : store.list(kind[0])) {
                    JsonObject item = element.getAsJsonObject();
                    JsonObject course = store.find("courses", "couId", item.get("couId").getAsLong());
                    JsonObject chapter = store.find("chapters", "chapterId", item.get("chapterId").getAsLong());
                    JsonObject category = course == null ? null : store.find("categories", "id", course.get("catId").getAsLong());
                    JsonObject parent = category == null ? null : store.find("categories", "id", category.get("parentId").getAsLong());
                    if (!anyCategory && (category == null || !category.get("name").getAsString().equalsIgnoreCase(catName))
                            && (parent == null || !parent.get("name").getAsString().equalsIgnoreCase(catName))) {
                        continue;
                    }
                    String title = item.get("title").getAsString();
                    String chapterName = chapter == null ? "" : chapter.get("name").getAsString();
                    String text = (title + " " + chapterName + " " + (course == null ? ""
                            : course.get("name").getAsString() + " " + course.get("title").getAsString())).toLowerCase(Locale.ROOT);
                    int inTitle = 0;
                    boolean all = true;
                    for (String word : words) {
                        all &= text.contains(word);
                        inTitle += title.toLowerCase(Locale.ROOT).contains(word) ? 1 : 0;
                    }
                    if (!all) {
                        continue;
                    }
                    long id = item.get(kind[1]).getAsLong();
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("conId", id);
                    content.put("id", id);
                    content.put("contentType", kind[2]);
                    content.put("title", title);
                    content.put("chapterName", chapterName);
                    content.put("baseCourseId", item.get("couId").getAsString());
                    content.put("views", store.accounts().stream().filter(a -> a.recentlyViewed.stream()
                            .anyMatch(v -> v.get("conId").getAsLong() == id)).count());
                    content.put("inTitle", inTitle);
                    found.add(content);
                }
            }
            String sort = params.getOrDefault("sort", "relevance");
            found.sort(sort.equals("views") ? Comparator.comparing(c -> -(long) c.get("views"))
                    : Comparator.comparing(c -> -(int) c.get("inTitle")));
            found.forEach(c -> c.remove("inTitle"));
            int page = Integer.parseInt(params.getOrDefault("page", "0"));
            return page < 1 ? found : found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE));
        });
    }
}
