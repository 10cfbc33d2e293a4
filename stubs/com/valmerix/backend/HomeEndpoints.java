/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the signed-in launch and the
 * home screen's Learn tab. Each answers from the Store for the account of the request's token: its
 * chosen categories and enrolled courses, what it viewed, its study days, and the seed catalogue.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey (and UserId, ShowCourseProgress): the account's categories and courses
        server.on("getEnrolledCourses", params -> {
            Account account = store.account(params);
            List<Object> categories = new ArrayList<>();
            for (int catId : account.categoryIds) {
                JsonObject category = store.find("categories", "id", catId);
                if (category == null) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("catId", String.valueOf(catId));
                item.put("catName", category.get("name").getAsString());
                item.put("expiryDate", "");
                item.put("count", courses(store, catId, null).size());
                item.put("imageUrl", category.get("iconimg").getAsString());
                categories.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("userCategoriesOfInterest", categories);
            answer.put("courses", enrolled(store, account));
            answer.put("primaryBundleId", account.bundleIds.isEmpty() ? "" : String.valueOf(account.bundleIds.get(0)));
            return answer;
        });
        // params token, apiKey: the featured items of the Learn tab
        server.on("getUserStaticContent", params -> {
            store.account(params);
            return Map.of("items", store.list("staticContent"));
        });
        // params token, apiKey: the get-started checklist; a step is done once the account opened
        // content of its kind, and its url is then that content's link (kind letter + id), else ""
        server.on("startedBlockList", params -> {
            Account account = store.account(params);
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement element : store.list("getStartedBlocks")) {
                JsonObject block = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("type", block.get("type").getAsString());
                item.addProperty("buttonText", block.get("buttonText").getAsString());
                String kind = block.get("contentType").getAsString();
                item.addProperty("url", "");
                for (JsonObject content : account.recentlyViewed) {
                    if (kind.equalsIgnoreCase(content.get("contentType").getAsString())) {
                        item.addProperty("url", kind + content.get("conId").getAsLong());
                        break;
                    }
                }
                item.addProperty("completed", !item.get("url").getAsString().isEmpty());
                items.add(item);
            }
            int done = 0;
            for (JsonObject item : items) {
                done += item.get("completed").getAsBoolean() ? 1 : 0;
            }
            for (JsonObject item : items) {
                item.addProperty("completedCount", done);
                item.addProperty("total", items.size());
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("blockItems", items);
            answer.put("tutorialvideos", new ArrayList<>());
            return answer;
        });
        // params token, apiKey: the reminders planned for the user
        // (seed scheduledTime is a time of day; the app reads the next such moment as "MM/dd/yyyy hh:mm:ss a")
        server.on("getOfflineNotifications", params -> {
            store.account(params);
            List<JsonObject> notifications = new ArrayList<>();
            for (JsonElement element : store.list("offlineNotifications")) {
                JsonObject notification = element.getAsJsonObject().deepCopy();
                LocalDateTime time = LocalDate.now().atTime(LocalTime.parse(notification.get("scheduledTime").getAsString()));
                notification.addProperty("scheduledTime", (time.isAfter(LocalDateTime.now()) ? time : time.plusDays(1))
                        .format(DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US)));
                notifications.add(notification);
            }
            return Map.of("notifications", notifications);
        });
        // params token, apiKey: what the account opened, latest first (empty until it opens something)
        server.on("getRecentlyViewedContent", params -> new ArrayList<>(store.account(params).recentlyViewed));
        // params token, apiKey: unviewed content, tests and unenrolled courses of the chosen categories
        server.on("getRecommendations", params -> {
            Account account = store.account(params);
            List<Object> tests = new ArrayList<>();
            for (JsonElement element : store.list("tests")) {
                JsonObject test = element.getAsJsonObject();
                JsonObject course = store.find("courses", "couId", test.get("couId").getAsLong());
                if (course != null && account.categoryIds.contains(course.get("catId").getAsInt())) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("testId", test.get("testId").getAsString());
                    item.put("testName", test.get("testName").getAsString());
                    item.put("categoryName", categoryName(store, course.get("catId").getAsInt()));
                    item.put("chapterId", test.get("chapterId").getAsString());
                    item.put("courseId", test.get("couId").getAsString());
                    tests.add(item);
                }
            }
            List<Object> courses = new ArrayList<>();
            for (int catId : account.categoryIds) {
                courses.addAll(courses(store, catId, account));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("contents", recommended(store, account));
            answer.put("tests", tests);
            answer.put("courses", courses);
            return answer;
        });
        // params token, apiKey: the unviewed documents and videos of the chosen categories
        server.on("getRecommendedContent", params -> recommended(store, store.account(params)));
        // params token, apiKey, startDate, endDate ("yyyy-MM-dd"): the study days in the range
        server.on("getStreakDataForDates", params -> {
            Account account = store.account(params);
            List<Object> days = new ArrayList<>();
            for (String date : account.studyDays.subMap(required(params, "startDate"), true,
                    required(params, "endDate"), true).keySet()) {
                days.add(streakDay(account, date));
            }
            return days;
        });
        // params token, apiKey: the latest study day (an empty object when there is none)
        server.on("getLastStreakData", params -> {
            Account account = store.account(params);
            return account.studyDays.isEmpty() ? new JsonObject() : streakDay(account, account.studyDays.lastKey());
        });
        // params token, apiKey, date ("yyyy-MM-dd"): that day (duration 0 when not studied)
        server.on("getDailyStreakData", params -> streakDay(store.account(params), required(params, "date")));
        // params token, apiKey: the Learn tab's banners
        server.on("showLearnTabBannerAdsList", params -> {
            store.account(params);
            return store.list("learnBanners");
        });
        // params token, apiKey: the profile
        server.on("getUserInfo", params -> store.profile(store.account(params), false));
        // params token, apiKey: the user's own invite code, made from the name's initials and the id
        server.on("getUserSpecificCouponCode", params -> {
            Account account = store.account(params);
            StringBuilder code = new StringBuilder();
            for (String word : account.fullName.trim().split("\\s+")) {
                if (!word.isEmpty() && Character.isLetter(word.charAt(0))) {
                    code.append(Character.toUpperCase(word.charAt(0)));
                }
            }
            return Map.of("couponCode", code.append(1000 + account.userId).toString());
        });
        // params token, apiKey, pageNumber, days, courseId: the account's weak topics and wrong answers
        // (of one course, or all when courseId is 0 or missing)
        server.on("getWeakTopic_Test", params -> {
            Account account = store.account(params);
            String courseId = params.getOrDefault("courseId", "0");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("weakTopics", ofCourse(account.weakTopics, courseId));
            answer.put("incorrectQuestions", ofCourse(account.incorrectQuestions, courseId));
            return answer;
        });
        // params token, apiKey: the courses of the account's chosen categories
        server.on("getCatCoursesForUser", params -> {
            Account account = store.account(params);
            List<Object> courses = new ArrayList<>();
            for (int catId : account.categoryIds) {
                courses.addAll(courses(store, catId, null));
            }
            return Map.of("courses", courses);
        });
        // params token, apiKey: the totals of the streak sheet, as text
        server.on("getLearningStatsNew", params -> {
            Account account = store.account(params);
            long seconds = 0;
            int longest = 0;
            int run = 0;
            LocalDate previous = null;
            for (Map.Entry<String, Long> day : account.studyDays.entrySet()) {
                seconds += day.getValue();
                LocalDate date = LocalDate.parse(day.getKey());
                run = previous != null && previous.plusDays(1).equals(date) ? run + 1 : 1;
                longest = Math.max(longest, run);
                previous = date;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("totalReadTime", String.valueOf(seconds));
            answer.put("longestStreakCount", String.valueOf(longest));
            answer.put("totalLearningDays", String.valueOf(account.studyDays.size()));
            answer.put("docCount", String.valueOf(viewed(account, "t")));
            answer.put("testCount", String.valueOf(viewed(account, "q")));
            answer.put("videoCount", String.valueOf(viewed(account, "v")));
            answer.put("streakCount", String.valueOf(streak(account, LocalDate.now().toString())));
            return answer;
        });
    }

    /** The courses of a category as Course's keys; those the account enrolled in left out when given. */
    private static List<Object> courses(Store store, int catId, Account without) {
        List<Object> courses = new ArrayList<>();
        for (JsonElement element : store.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("catId").getAsInt() == catId
                    && (without == null || !without.bundleIds.contains(course.get("couId").getAsInt()))) {
                courses.add(course(store, course));
            }
        }
        return courses;
    }

    private static List<Object> enrolled(Store store, Account account) {
        List<Object> courses = new ArrayList<>();
        for (int couId : account.bundleIds) {
            JsonObject course = store.find("courses", "couId", couId);
            if (course != null) {
                courses.add(course(store, course));
            }
        }
        return courses;
    }

    private static Map<String, Object> course(Store store, JsonObject course) {
        int cost = course.get("cost").getAsInt();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("courseId", course.get("couId").getAsString());
        item.put("title", course.get("name").getAsString());
        item.put("image", course.get("image").getAsString());
        item.put("bundleId", course.get("couId").getAsInt());
        item.put("courseType", cost > 0 ? "paid" : "free");
        int paid = 0;
        for (String list : new String[] {"documents", "videos", "tests"}) {
            for (JsonElement element : store.list(list)) {
                paid += cost > 0 && element.getAsJsonObject().get("couId").equals(course.get("couId")) ? 1 : 0;
            }
        }
        item.put("paidCount", paid);
        item.put("categoryId", course.get("catId").getAsString());
        item.put("categoryName", categoryName(store, course.get("catId").getAsInt()));
        // the course's exam by its name (the Learn tab's exam chips match it), then its parent exam
        // holding it, when it has one
        JsonObject exam = store.find("categories", "id", course.get("catId").getAsInt());
        Map<String, Object> tag = Map.of("id", course.get("catId").getAsInt(), "name", categoryName(store, course.get("catId").getAsInt()));
        int parent = exam == null ? 0 : exam.get("parentId").getAsInt();
        item.put("categories", parent == 0 ? List.of(tag)
                : List.of(tag, Map.of("id", parent, "name", categoryName(store, parent), "subCategories", List.of(tag))));
        int[] counts = new int[2];
        for (int i = 0; i < 2; i++) {
            for (JsonElement element : store.list(i == 0 ? "documents" : "videos")) {
                counts[i] += element.getAsJsonObject().get("couId").equals(course.get("couId")) ? 1 : 0;
            }
        }
        item.put("docCount", counts[0]);
        item.put("videoCount", counts[1]);
        item.put("price", String.valueOf(cost));
        return item;
    }

    private static String categoryName(Store store, int catId) {
        JsonObject category = store.find("categories", "id", catId);
        return category == null ? "" : category.get("name").getAsString();
    }

    /** The documents ("t") and videos ("v") of the chosen categories' courses the account hasn't opened. */
    private static List<Object> recommended(Store store, Account account) {
        List<Object> contents = new ArrayList<>();
        for (String list : new String[] {"documents", "videos"}) {
            String kind = list.equals("documents") ? "t" : "v";
            String idKey = list.equals("documents") ? "docId" : "vidId";
            for (JsonElement element : store.list(list)) {
                JsonObject item = element.getAsJsonObject();
                JsonObject course = store.find("courses", "couId", item.get("couId").getAsLong());
                long id = item.get(idKey).getAsLong();
                if (course == null || !account.categoryIds.contains(course.get("catId").getAsInt()) || opened(account, kind, id)) {
                    continue;
                }
                JsonObject chapter = store.find("chapters", "chapterId", item.get("chapterId").getAsLong());
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("conId", id);
                content.put("id", id);
                content.put("contentType", kind);
                content.put("title", item.get("title").getAsString());
                content.put("baseCourseId", item.get("couId").getAsString());
                content.put("chapterName", chapter == null ? "" : chapter.get("name").getAsString());
                if (item.has("url")) {
                    content.put("videoUrl", item.get("url").getAsString());
                }
                contents.add(content);
            }
        }
        return contents;
    }

    private static boolean opened(Account account, String kind, long id) {
        for (JsonObject content : account.recentlyViewed) {
            if (kind.equalsIgnoreCase(content.get("contentType").getAsString()) && content.get("conId").getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    private static int viewed(Account account, String kind) {
        int count = 0;
        for (JsonObject content : account.recentlyViewed) {
            count += kind.equalsIgnoreCase(content.get("contentType").getAsString()) ? 1 : 0;
        }
        return count;
    }

    private static List<JsonObject> ofCourse(List<JsonObject> items, String courseId) {
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject item : items) {
            if ("0".equals(courseId) || courseId.isEmpty() || courseId.equals(item.get("couId").getAsString())) {
                answer.add(item);
            }
        }
        return answer;
    }

    /** A day of the account's streak (StreakDay's keys). */
    private static Map<String, Object> streakDay(Account account, String date) {
        long seconds = account.studyDays.getOrDefault(date, 0L);
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("date", date);
        day.put("readTime", String.valueOf(seconds));
        day.put("duration", seconds);
        day.put("streak_count", streak(account, date));
        day.put("total_learning_days", account.studyDays.headMap(date, true).size());
        return day;
    }

    /** The consecutive study days ending on the date (or the day before, when the date isn't studied yet). */
    private static int streak(Account account, String date) {
        LocalDate day = LocalDate.parse(date);
        if (!account.studyDays.containsKey(date)) {
            day = day.minusDays(1);
        }
        int count = 0;
        while (account.studyDays.containsKey(day.toString())) {
            count++;
            day = day.minusDays(1);
        }
        return count;
    }
}
