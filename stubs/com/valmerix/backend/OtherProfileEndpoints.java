/*
 * Part of the backend stand-in (see BackendServer): another user's profile (J4). A profile
 * is an account, or a seed doubt's answerer (feedPosts) who has none. The comparison sets the
 * viewer's figures beside the other's, each worked out from that account: study minutes from its
 * study days, correct answers from its ended tests, its level (one more for every ten correct
 * answers) and the upvotes its answers got. Follows and blocks are kept per account: following
 * toggles, a block ends the follows both ways, refuses a follow and hides the blocker's profile
 * from the blocked user. Reports are kept in the store's records ("reportUser"). A user's timeline
 * also lists the tests the user rated five stars.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OtherProfileEndpoints {
    private OtherProfileEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // user id -> the ids of the accounts that follow it; account id -> the ids it blocked
        Map<String, Set<String>> followers = new HashMap<>();
        Map<String, Set<String>> blocked = new HashMap<>();
        // params token, apiKey, otherUserId: the profile (OtherUserInfoNew)
        server.on("getOtherUserInfo", params -> {
            Account viewer = store.account(params);
            String userId = visible(store, blocked, viewer, params);
            int followingCount = 0;
            for (Set<String> set : followers.values()) {
                followingCount += set.contains(userId) ? 1 : 0;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("userId", Integer.parseInt(userId));
            answer.put("name", name(store, userId));
            answer.put("following", of(followers, userId).contains(me(viewer)));
            answer.put("followerCount", of(followers, userId).size());
            answer.put("followingCount", followingCount);
            answer.put("infinityUser", false);
            answer.put("courseCount", 0);
            answer.put("unblocked", !of(blocked, me(viewer)).contains(userId));
            return answer;
        });
        // params token, apiKey, otherUserId: the viewer's figures beside the other's (CommonCountNew)
        server.on("getCommonCountNew", params -> {
            Account viewer = store.account(params);
            String userId = visible(store, blocked, viewer, params);
            Account other = account(store, userId);
            Map<String, Object> theirs = points(store, other, userId);
            List<Object> categories = new ArrayList<>();
            for (int catId : other == null ? List.<Integer>of() : other.categoryIds) {
                JsonObject category = store.find("categories", "id", catId);
                if (category != null) {
                    categories.add(Map.of("id", catId, "name", category.get("name").getAsString(),
                            "iconimg", category.get("iconimg").getAsString(), "count", 0));
                }
            }
            theirs.put("categoriesOfInterest", categories);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("LoginUserId", me(viewer));
            answer.put("MyName", viewer.fullName);
            answer.put("MyUserPointsData", points(store, viewer, me(viewer)));
            answer.put("OtherUserId", userId);
            answer.put("OtherUsersName", name(store, userId));
            answer.put("OtherUserPointsData", theirs);
            return answer;
        });
        // params token, apiKey, otherUserId: the other's ended tests, best score first (OtherUsersTopResults)
        server.on("getOtherUsersTopResults", params -> {
            Account viewer = store.account(params);
            Account other = account(store, visible(store, blocked, viewer, params));
            List<Map.Entry<String, JsonObject>> ended = new ArrayList<>();
            for (Map.Entry<String, JsonObject> entry : other == null ? Map.<String, JsonObject>of().entrySet() : other.testAttempts.entrySet()) {
                if (entry.getValue().has("score") && store.find("tests", "testId", Long.parseLong(entry.getKey())) != null) {
                    ended.add(entry);
                }
            }
            ended.sort((a, b) -> b.getValue().get("score").getAsInt() - a.getValue().get("score").getAsInt());
            List<Object> results = new ArrayList<>();
            for (Map.Entry<String, JsonObject> entry : ended) {
                JsonObject test = store.find("tests", "testId", Long.parseLong(entry.getKey()));
                int marks = 0;
                for (JsonElement question : test.getAsJsonArray("questions")) {
                    marks += question.getAsJsonObject().get("marks").getAsInt();
                }
                results.add(Map.of("quizId", entry.getKey(), "parentId", test.get("couId").getAsString(),
                        "title", test.get("testName").getAsString(), "score", entry.getValue().get("score").getAsInt() + "/" + marks));
            }
            return results;
        });
        // getUserTimeline (FeedEndpoints) with the ended tests the user rated five stars: the
        // profile's rated content (contentType 107 opens the test)
        BackendServer.Endpoint timeline = server.endpoint("getUserTimeline");
        server.on("getUserTimeline", params -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> answer = (Map<String, Object>) timeline.handle(params);
            Account other = account(store, BackendServer.required(params, "otherUserId"));
            List<Object> feed = new ArrayList<>((List<?>) answer.get("feedList"));
            for (Map.Entry<String, JsonObject> entry : other == null ? Map.<String, JsonObject>of().entrySet() : other.testAttempts.entrySet()) {
                JsonObject test = store.find("tests", "testId", Long.parseLong(entry.getKey()));
                if (test != null && entry.getValue().has("rating") && entry.getValue().get("rating").getAsFloat() == 5) {
                    feed.add(Map.of("type", 0, "rating", "5", "title", test.get("testName").getAsString(),
                            "contentType", "107", "contentId", test.get("testId").getAsLong(), "contentImage", ""));
                }
            }
            answer.put("feedList", feed);
            return answer;
        });
        // params token, apiKey, catId: that exam's courses the viewer hasn't joined, best rated first (Course)
        server.on("getTopRatedCourses", params -> {
            Account viewer = store.account(params);
            int catId = Integer.parseInt(BackendServer.required(params, "catId"));
            List<JsonObject> courses = new ArrayList<>();
            for (JsonElement element : store.list("courses")) {
                JsonObject course = element.getAsJsonObject();
                if (course.get("catId").getAsInt() == catId && !viewer.bundleIds.contains(course.get("couId").getAsInt())) {
                    courses.add(course);
                }
            }
            courses.sort((a, b) -> Float.compare(rating(b), rating(a)));
            List<Object> answer = new ArrayList<>();
            for (JsonObject course : courses) {
                answer.add(Map.of("courseId", course.get("couId").getAsString(), "title", course.get("name").getAsString(),
                        "image", course.get("image").getAsString(), "bundleId", course.get("couId").getAsInt(),
                        "courseType", course.get("cost").getAsInt() > 0 ? "paid" : "free", "categoryId", String.valueOf(catId)));
            }
            return answer;
        });
        // params token, apiKey, otherUserId: follows, or unfollows one already followed; answers the
        // follower count, or a message when a block stands between them
        server.on("followUser", params -> {
            Account viewer = store.account(params);
            String userId = visible(store, blocked, viewer, params);
            if (userId.equals(me(viewer))) {
                return "You can't follow yourself";
            }
            if (of(blocked, me(viewer)).contains(userId)) {
                return "Unblock " + name(store, userId) + " to follow them";
            }
            Set<String> set = of(followers, userId);
            if (!set.remove(me(viewer))) {
                set.add(me(viewer));
            }
            followers.put(userId, set);
            return set.size();
        });
        server.on("blockUser", params -> {
            Account viewer = store.account(params);
            String userId = known(store, BackendServer.required(params, "otherUserId"));
            if (userId.equals(me(viewer))) {
                throw new BackendServer.ApiException(400, "You can't block yourself");
            }
            Set<String> set = of(blocked, me(viewer));
            set.add(userId);
            blocked.put(me(viewer), set);
            of(followers, userId).remove(me(viewer));
            of(followers, me(viewer)).remove(userId);
            return Map.of("status", 200, "success", true, "message", "Blocked");
        });
        server.on("unblockUser", params -> {
            Account viewer = store.account(params);
            of(blocked, me(viewer)).remove(known(store, BackendServer.required(params, "otherUserId")));
            return AppEndpoints.status(200, "Unblocked");
        });
        // params token, apiKey, userId (the one reported), comment: kept with the reporter's id
        server.on("reportUser", params -> {
            Account viewer = store.account(params);
            known(store, BackendServer.required(params, "userId"));
            if (BackendServer.required(params, "comment").isBlank()) {
                throw new BackendServer.ApiException(400, "Tell us what is wrong");
            }
            Map<String, String> report = new LinkedHashMap<>(params);
            report.put("reporterId", me(viewer));
            store.record("reportUser", report);
            return Map.of("status", 200, "success", true, "message", "Reported");
        });
        // params token, apiKey, otherUserId: what the user shares as a teacher (ProfileBasicCounts);
        // accounts make no courses, tests, documents or videos here, so those are 0, and its followers
        server.on("getOtherProfileBasicCountsTeacher", params -> {
            store.account(params);
            String userId = known(store, BackendServer.required(params, "otherUserId"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("courseCount", 0);
            answer.put("testCount", 0);
            answer.put("documentCount", 0);
            answer.put("videoCount", 0);
            answer.put("followerCount", of(followers, userId).size());
            return answer;
        });
    }

    private static String me(Account account) {
        return String.valueOf(account.userId);
    }

    private static Set<String> of(Map<String, Set<String>> sets, String id) {
        return sets.getOrDefault(id, new LinkedHashSet<>());
    }

    /** The profile asked for, unless it doesn't exist (404) or its user blocked the viewer (403). */
    private static String visible(Store store, Map<String, Set<String>> blocked, Account viewer, Map<String, String> params)
            throws BackendServer.ApiException {
        String userId = known(store, BackendServer.required(params, "otherUserId"));
        if (of(blocked, userId).contains(me(viewer))) {
            throw new BackendServer.ApiException(403, "This user is not available");
        }
        return userId;
    }

    private static String known(Store store, String userId) throws BackendServer.ApiException {
        if (name(store, userId) == null) {
            throw new BackendServer.ApiException(404, "No such user");
        }
        return userId;
    }

    private static Account account(Store store, String userId) {
        for (Account account : store.accounts()) {
            if (String.valueOf(account.userId).equals(userId)) {
                return account;
            }
        }
        return null;
    }

    /** An account's name, else the name a seed answer gives its answerer; null for nobody. */
    private static String name(Store store, String userId) {
        Account account = account(store, userId);
        if (account != null) {
            return account.fullName;
        }
        for (JsonElement element : FeedEndpoints.answered(store)) {
            if (element.getAsJsonObject().get("answerUserId").getAsString().equals(userId)) {
                return element.getAsJsonObject().get("answerUserName").getAsString();
            }
        }
        return null;
    }

    /** One side of the comparison (an answerer with no account has only the upvotes of the answers). */
    private static Map<String, Object> points(Store store, Account account, String userId) {
        long seconds = 0;
        int correct = 0;
        if (account != null) {
            for (long day : account.studyDays.values()) {
                seconds += day;
            }
            for (JsonObject attempt : account.testAttempts.values()) {
                correct += attempt.has("correct") ? attempt.get("correct").getAsInt() : 0;
            }
        }
        int upvotes = 0;
        for (JsonElement element : FeedEndpoints.answered(store)) {
            if (element.getAsJsonObject().get("answerUserId").getAsString().equals(userId)) {
                upvotes += FeedEndpoints.count(store, element.getAsJsonObject());
            }
        }
        Map<String, Object> points = new LinkedHashMap<>();
        points.put("studyTime", String.valueOf(seconds / 60));
        points.put("correctAnswers", String.valueOf(correct));
        points.put("level", String.valueOf(1 + correct / 10));
        points.put("upvotes", String.valueOf(upvotes));
        return points;
    }

    private static float rating(JsonObject course) {
        return course.has("rating") ? course.get("rating").getAsFloat() : 0;
    }
}
