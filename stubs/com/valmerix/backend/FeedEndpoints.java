/*
 * Part of the backend stand-in (see BackendServer): the study groups' top doubts, a user's
 * discussion timeline and the upvotes of answers (I3, I4). These, and the profiles' timelines,
 * take the answered doubts of the store's one set (answered(): seed.json's feedPosts and the doubts asked
 * in the app, each with its top answer); an answer's count is its seed count plus the accounts that
 * upvoted it, each account counting once, and nobody upvotes their own answer.
 */
package com.valmerix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FeedEndpoints {
    static final int PAGE = 10;

    private FeedEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, pageNumber (from 0), catId (blank or "0": the account's exam): the answered doubts
        // of that exam's group, most upvoted first (CommonResponse: list of QuestionItem, loadMore)
        server.on("getTopAnswersWithPaginationCatId", params -> {
            Account account = store.account(params);
            String catId = params.getOrDefault("catId", "");
            if ((catId.isBlank() || catId.equals("0")) && !account.categoryIds.isEmpty()) {
                catId = String.valueOf(account.categoryIds.get(0));
            }
            List<Map<String, Object>> posts = new ArrayList<>();
            for (JsonElement element : answered(store)) {
                JsonObject post = element.getAsJsonObject();
                if (post.get("catId").getAsString().equals(catId)) {
                    posts.add(item(store, account, post, 0));
                }
            }
            posts.sort((a, b) -> Integer.parseInt((String) b.get("upvoteCount")) - Integer.parseInt((String) a.get("upvoteCount")));
            int from = Integer.parseInt(params.getOrDefault("pageNumber", "0")) * PAGE;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", posts.subList(Math.min(from, posts.size()), Math.min(from + PAGE, posts.size())));
            answer.put("loadMore", from + PAGE < posts.size());
            return answer;
        });
        // params token, apiKey, catId: that exam's study group (GroupChatHistory): its name, join link and
        // member count (the accounts that chose the exam or joined one of its courses), its answered doubts
        // (type 3) most upvoted first, those asked in the app among them
        server.on("getGroupChatHistory", params -> {
            Account account = store.account(params);
            String catId = BackendServer.required(params, "catId");
            JsonObject exam = store.find("categories", "id", Integer.parseInt(catId));
            if (exam == null) {
                throw new BackendServer.ApiException(404, "No such exam");
            }
            List<Map<String, Object>> doubts = new ArrayList<>();
            for (JsonElement element : answered(store)) {
                JsonObject post = element.getAsJsonObject();
                if (post.get("catId").getAsString().equals(catId)) {
                    Map<String, Object> doubt = item(store, account, post, 3);
                    doubt.put("text", doubt.remove("answer"));
                    doubt.put("userId", doubt.remove("answerUserId"));
                    doubt.put("userName", doubt.remove("answerUserName"));
                    // its rows read the date as the app's server dates are written (DateUtil)
                    doubt.put("date", java.time.LocalDateTime.parse(post.get("date").getAsString().replace(' ', 'T'))
                            .format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", java.util.Locale.US)));
                    doubts.add(doubt);
                }
            }
            doubts.sort((a, b) -> Integer.parseInt((String) b.get("upvoteCount")) - Integer.parseInt((String) a.get("upvoteCount")));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("groupName", exam.get("name").getAsString());
            answer.put("joinUrl", "https://valmerix.example/studyGroup/" + catId);
            answer.put("joinedCount", members(store, exam.get("id").getAsInt()));
            answer.put("list", doubts);
            return answer;
        });
        // params token, apiKey, otherUserId, type, date, page, filter: the answers that user gave,
        // newest first, as answered-question items (type 20) that name that user (userNames)
        // (TimelineResponse: date, feedList)
        server.on("getUserTimeline", params -> {
            Account account = store.account(params);
            String userId = BackendServer.required(params, "otherUserId");
            List<Map<String, Object>> feed = new ArrayList<>();
            for (JsonElement element : answered(store)) {
                JsonObject post = element.getAsJsonObject();
                if (post.get("answerUserId").getAsString().equals(userId)) {
                    Map<String, Object> answered = item(store, account, post, 20);
                    answered.put("userNames", post.get("answerUserName").getAsString());
                    feed.add(0, answered);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("date", "");
            answer.put("feedList", feed);
            return answer;
        });
        // params token, apiKey, Id (the question whose answer is upvoted): counts once per account
        server.on("upvoteAnswer", params -> {
            Account account = store.account(params);
            JsonObject post = post(store, BackendServer.required(params, "Id"));
            if (post.get("answerUserId").getAsString().equals(String.valueOf(account.userId))) {
                throw new BackendServer.ApiException(400, "You can't upvote your own answer");
            }
            account.upvotedAnswers.add(post.get("questionId").getAsString());
            return Map.of("status", 200, "message", "Upvoted", "upvoteCount", count(store, post));
        });
        server.on("removeUpvote", params -> {
            Account account = store.account(params);
            JsonObject post = post(store, BackendServer.required(params, "Id"));
            account.upvotedAnswers.remove(post.get("questionId").getAsString());
            return Map.of("status", 200, "message", "Upvote removed", "upvoteCount", count(store, post));
        });
    }

    /**
     * The answered doubts of the store's one set (Store.doubts), in seed.json's feedPosts shape and the set's
     * order: a doubt's first reply is its top answer (a seed doubt's, the seed's answer); a doubt with no reply
     * yet, or deleted, is left out. One asked in the app has its forumId as questionId and no seed upvotes.
     */
    static JsonArray answered(Store store) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        JsonArray answered = new JsonArray();
        List<Map<String, Object>> doubts = store.doubts();
        synchronized (doubts) {
            for (Map<String, Object> doubt : doubts) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> replies = (List<Map<String, Object>>) doubt.get("replies");
                if (replies.isEmpty() || doubt.containsKey("deleted")) {
                    continue;
                }
                Map<String, Object> top = replies.get(0);
                JsonObject post = new JsonObject();
                post.addProperty("questionId", String.valueOf(doubt.get("forumId")));
                post.addProperty("catId", String.valueOf(doubt.get("categoryId")));
                post.addProperty("question", String.valueOf(doubt.get("post")));
                post.addProperty("answer", String.valueOf(top.get("post")));
                post.addProperty("answerUserId", String.valueOf(top.get("userId")));
                post.addProperty("answerUserName", String.valueOf(top.get("userName")));
                post.addProperty("upvotes", (Integer) doubt.getOrDefault("upvotes", 0));
                post.addProperty("date", format.format(new java.util.Date((Long) top.get("date"))));
                post.addProperty("mediaUrl", String.valueOf(doubt.getOrDefault("mediaUrl", "")));
                answered.add(post);
            }
        }
        return answered;
    }

    /** A feed post as a QuestionItem of the given type, its count and whether this account upvoted it. */
    static Map<String, Object> item(Store store, Account account, JsonObject post, int type) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", type);
        for (String key : new String[] {"questionId", "question", "answer", "answerUserId", "answerUserName", "date", "mediaUrl"}) {
            item.put(key, post.get(key).getAsString());
        }
        item.put("upvoteCount", String.valueOf(count(store, post)));
        item.put("upvoted", account.upvotedAnswers.contains(post.get("questionId").getAsString()));
        return item;
    }

    /** The accounts that chose the exam or joined one of its courses. */
    static int members(Store store, int catId) {
        int members = 0;
        for (Account account : store.accounts()) {
            boolean joined = account.categoryIds.contains(catId);
            for (int id : account.bundleIds) {
                JsonObject course = store.find("courses", "couId", id);
                joined |= course != null && course.get("catId").getAsInt() == catId;
            }
            members += joined ? 1 : 0;
        }
        return members;
    }

    static int count(Store store, JsonObject post) {
        int count = post.get("upvotes").getAsInt();
        for (Account account : store.accounts()) {
            if (account.upvotedAnswers.contains(post.get("questionId").getAsString())) {
                count++;
            }
        }
        return count;
    }

    static JsonObject post(Store store, String questionId) throws BackendServer.ApiException {
        for (JsonElement element : answered(store)) {
            if (element.getAsJsonObject().get("questionId").getAsString().equals(questionId)) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiException(404, "No such answer");
    }
}
