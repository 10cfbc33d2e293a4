/*
 * Part of the backend stand-in (see BackendServer): the doubts forum and its AI (I1, I2).
 * Posts are the store's one set of doubts (Store.doubts), the seed's feed doubts among them; the
 * forum's groups are the seed's exam categories; the AI's answer is
 * built from the seed's documents and test solutions that share words with the question, and the
 * server counts each account's AI questions so that the free limit is its own.
 */
package com.valmerix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.BackendServer.ApiException;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ForumEndpoints {
    /** AI questions an account without a subscription may ask. */
    static final int FREE_AI_QUESTIONS = 15;
    static final int PAGE = 10;

    private ForumEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // every post of the forum, oldest first (forumId, userId, post, tags, categoryId, forumType, date, replies)
        List<Map<String, Object>> posts = store.doubts();
        Map<Integer, Integer> aiQuestions = new HashMap<>();

        // params token, apiKey: the forum's groups, one an exam category (GroupItem: id, name)
        server.on("getChatGroupList", params -> {
            store.account(params);
            List<Object> groups = new ArrayList<>();
            for (JsonElement item : store.list("categories")) {
                JsonObject category = item.getAsJsonObject();
                groups.add(Map.of("id", category.get("id").getAsString(), "name", category.get("name").getAsString()));
            }
            return groups;
        });
        // params token, apiKey, Post, Tags, forumType, ChatForumCategoryId: the account's question
        // posted to a group (FeedbackResponse with its forumId)
        server.on("saveForumPost", params -> {
            Account account = store.account(params);
            Map<String, Object> post = post(posts, account, BackendServer.required(params, "Post"), params);
            Map<String, Object> answer = AppEndpoints.status(200, "Your question is posted");
            answer.put("forumId", post.get("forumId"));
            return answer;
        });
        // params token, apiKey, Post, Tags, forumType, ChatForumCategoryId: the question is posted and
        // answered from the notes; past the free questions the answer is the way to the plans
        server.on("forumPostAi", params -> {
            Account account = store.account(params);
            String question = BackendServer.required(params, "Post");
            Map<String, Object> answer = new LinkedHashMap<>();
            int asked = aiQuestions.getOrDefault(account.userId, 0);
            boolean subscribed = Boolean.TRUE.equals(store.profile(account, false).get("subscribed"));
            if (!subscribed && asked >= FREE_AI_QUESTIONS) {
                answer.put("answerText", "");
                answer.put("message", "You have asked your " + FREE_AI_QUESTIONS + " free questions. See the plans to ask more.");
                return answer;
            }
            aiQuestions.put(account.userId, asked + 1);
            post(posts, account, question, params);
            answer.put("answerText", aiAnswer(store, question));
            answer.put("message", "");
            return answer;
        });
        // params token, apiKey, UserId: the tests the account attempted, as filters (id, name)
        server.on("getAttemptedTestFilters", params -> {
            Account account = store.account(params);
            List<Object> filters = new ArrayList<>();
            for (String testId : account.testAttempts.keySet()) {
                JsonObject test = store.find("tests", "testId", Long.parseLong(testId));
                if (test != null) {
                    filters.add(Map.of("id", test.get("testId").getAsInt(), "name", test.get("testName").getAsString()));
                }
            }
            return Map.of("filters", filters);
        });
        // params token, apiKey, testId, pageNumber (from 0): a page of the test's questions (Question)
        server.on("getAttemptedTestFiltersQuestions", params -> {
            store.account(params);
            JsonObject test = test(store, BackendServer.required(params, "testId"));
            int page = Integer.parseInt(params.getOrDefault("pageNumber", "0"));
            JsonArray questions = test.getAsJsonArray("questions");
            List<Object> rows = new ArrayList<>();
            for (int i = page * PAGE; i < Math.min((page + 1) * PAGE, questions.size()); i++) {
                JsonObject question = questions.get(i).getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("questionId", question.get("qid").getAsString());
                row.put("questionText", question.get("question").getAsString());
                JsonArray options = question.getAsJsonArray("options");
                for (int o = 0; o < options.size() && o < 5; o++) {
                    row.put("option" + (char) ('A' + o), options.get(o).getAsString());
                }
                rows.add(row);
            }
            return Map.of("questions", rows, "hasMore", (page + 1) * PAGE < questions.size());
        });
        // params token, apiKey, QuizId, QuestionId: a test's question posted for discussion; one
        // already posted is not posted again (the message says so)
        server.on("discussQuestion", params -> {
            Account account = store.account(params);
            JsonObject test = test(store, BackendServer.required(params, "QuizId"));
            String questionId = BackendServer.required(params, "QuestionId");
            JsonObject question = null;
            for (JsonElement item : test.getAsJsonArray("questions")) {
                if (item.getAsJsonObject().get("qid").getAsString().equals(questionId)) {
                    question = item.getAsJsonObject();
                }
            }
            if (question == null) {
                throw new ApiException(404, "No question " + questionId);
            }
            String key = test.get("testId").getAsString() + "/" + questionId;
            Map<String, Object> answer = AppEndpoints.status(200, "");
            for (Map<String, Object> post : posts) {
                if (key.equals(post.get("testQuestion"))) {
                    answer.put("success", true);
                    answer.put("message", "This question is already being discussed.");
                    return answer;
                }
            }
            Map<String, Object> post = post(posts, account, question.get("question").getAsString(), params);
            post.put("testQuestion", key);
            answer.put("forumId", post.get("forumId"));
            return answer;
        });
        // params token, apiKey, forumId: the post, then its replies (AnsweredQuestion rows); none once
        // the post is deleted; a doubt of the feed (FeedEndpoints) is a post too, its questionId the forumId
        server.on("getForumPostDetails", params -> {
            Account account = store.account(params);
            List<Object> rows = new ArrayList<>();
            Map<String, Object> post = find(posts, BackendServer.required(params, "forumId"));
            if (post == null) {
                return rows;
            }
            JsonObject category = null;
            try {
                category = store.find("categories", "id", Long.parseLong(String.valueOf(post.get("categoryId"))));
            } catch (NumberFormatException ignored) {
            }
            Map<String, Object> row = row(post, 1, post.get("forumId"));
            row.put("categoryId", String.valueOf(post.get("categoryId")));
            row.put("categoryName", category == null ? "" : category.get("name").getAsString());
            Set<Integer> upvoters = upvoters(post);
            row.put("upvoteCount", String.valueOf(upvoters.size()));
            row.put("upvoted", upvoters.contains(account.userId));
            rows.add(row);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> replies = (List<Map<String, Object>>) post.get("replies");
            for (Map<String, Object> reply : replies) {
                rows.add(row(reply, 3, post.get("forumId") + "-" + (rows.size())));
            }
            return rows;
        });
        // params token, apiKey, forumId, Post: the account's reply to a post (FeedbackResponse)
        server.on("savePostReply", params -> {
            Account account = store.account(params);
            Map<String, Object> post = find(posts, BackendServer.required(params, "forumId"));
            if (post == null) {
                throw new ApiException(404, "This question was removed");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("userId", account.userId);
            reply.put("userName", account.fullName);
            reply.put("post", BackendServer.required(params, "Post"));
            reply.put("date", System.currentTimeMillis());
            synchronized (posts) {
                ((List<Object>) post.get("replies")).add(reply);
            }
            return AppEndpoints.status(200, "Reply posted");
        });
        // params token, apiKey, forumId: the account's own post is deleted; another's is refused
        server.on("deleteForumPost", params -> {
            Account account = store.account(params);
            Map<String, Object> post = find(posts, BackendServer.required(params, "forumId"));
            if (post == null || !post.get("userId").equals(account.userId)) {
                throw new ApiException(403, "Only the one who asked can delete this question");
            }
            synchronized (posts) {
                post.put("deleted", true);
            }
            return AppEndpoints.status(200, "Deleted");
        });
        // params token, apiKey, userid, page (from 0), type: a user's doubts timeline, newest first
        // (ResultResponse: list of QuestionItem; activityType 18 a question the user posted, 20 a
        // reply or seed answer the user wrote, 22 a feed answer the user upvoted)
        server.on("getUserProfileTimelineForum", params -> {
            Account account = store.account(params);
            String userId = BackendServer.required(params, "userid");
            List<Map<String, Object>> items = new ArrayList<>();
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            synchronized (posts) {
                for (Map<String, Object> post : posts) {
                    if (post.containsKey("deleted")) {
                        continue;
                    }
                    if (String.valueOf(post.get("userId")).equals(userId)) {
                        items.add(timelineItem(post, post, 18, format));
                    }
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> replies = (List<Map<String, Object>>) post.get("replies");
                    for (Map<String, Object> reply : replies) {
                        if (String.valueOf(reply.get("userId")).equals(userId)) {
                            items.add(timelineItem(post, reply, 20, format));
                        }
                    }
                }
            }
            Account user = null;
            for (Account other : store.accounts()) {
                if (String.valueOf(other.userId).equals(userId)) {
                    user = other;
                }
            }
            // the answers the user upvoted (the answers the user wrote, seed ones too, are the posts' replies above)
            for (JsonElement element : FeedEndpoints.answered(store)) {
                JsonObject post = element.getAsJsonObject();
                if (user != null && user.upvotedAnswers.contains(post.get("questionId").getAsString())) {
                    Map<String, Object> item = FeedEndpoints.item(store, account, post, 22);
                    item.put("activityType", 22);
                    items.add(item);
                }
            }
            items.sort((a, b) -> String.valueOf(b.get("date")).compareTo(String.valueOf(a.get("date"))));
            int from = Integer.parseInt(params.getOrDefault("page", "0")) * PAGE;
            return Map.of("list", items.subList(Math.min(from, items.size()), Math.min(from + PAGE, items.size())));
        });
        // params token, apiKey, postId: the account's upvote of the post, or its upvote taken back
        // (the app sends the same call both ways); each account counts once
        server.on("upvotePost", params -> {
            Account account = store.account(params);
            Map<String, Object> post = find(posts, BackendServer.required(params, "postId"));
            if (post == null) {
                throw new ApiException(404, "This question was removed");
            }
            Set<Integer> upvoters = upvoters(post);
            synchronized (post) {
                if (!upvoters.remove(account.userId)) {
                    upvoters.add(account.userId);
                }
            }
            Map<String, Object> answer = AppEndpoints.status(200, "");
            answer.put("upvoteCount", String.valueOf(upvoters.size()));
            return answer;
        });
    }

    /** The accounts that upvote a post, each once. */
    @SuppressWarnings("unchecked")
    private static Set<Integer> upvoters(Map<String, Object> post) {
        synchronized (post) {
            return (Set<Integer>) post.computeIfAbsent("upvoters", key -> new LinkedHashSet<Integer>());
        }
    }

    /** The post with this forum id, or null when there is none or it was deleted. */
    private static Map<String, Object> find(List<Map<String, Object>> posts, String forumId) {
        synchronized (posts) {
            for (Map<String, Object> post : posts) {
                if (post.get("forumId").equals(forumId) && !post.containsKey("deleted")) {
                    return post;
                }
            }
            return null;
        }
    }

    /** A forum post, or a reply with its post's question, as a timeline item (QuestionItem) of this activity type. */
    private static Map<String, Object> timelineItem(Map<String, Object> post, Map<String, Object> by, int activityType,
            java.text.SimpleDateFormat format) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", activityType);
        item.put("activityType", activityType);
        item.put("questionId", String.valueOf(post.get("forumId")));
        item.put("question", post.get("post"));
        item.put("answer", by == post ? "" : by.get("post"));
        item.put("answerUserId", String.valueOf(by.get("userId")));
        item.put("answerUserName", by.get("userName"));
        item.put("date", format.format(new java.util.Date((Long) by.get("date"))));
        item.put("upvoteCount", "0");
        return item;
    }

    /** A post or reply as the app reads it (AnsweredQuestion). */
    private static Map<String, Object> row(Map<String, Object> post, int type, Object postId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("postId", String.valueOf(postId));
        row.put("userId", String.valueOf(post.get("userId")));
        row.put("userName", post.get("userName"));
        row.put("content", post.get("post"));
        row.put("savedStatus", 0);
        row.put("relatedQuizId", "0");
        row.put("categoryImage", "");
        return row;
    }

    /** Keeps the account's post and gives it the next forum id. */
    private static Map<String, Object> post(List<Map<String, Object>> posts, Account account, String text, Map<String, String> params) {
        synchronized (posts) {
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("forumId", String.valueOf(posts.size() + 1));
            post.put("userId", account.userId);
            post.put("userName", account.fullName);
            post.put("post", text);
            post.put("tags", params.getOrDefault("Tags", ""));
            post.put("categoryId", params.getOrDefault("ChatForumCategoryId", ""));
            post.put("forumType", params.getOrDefault("forumType", "1"));
            post.put("date", System.currentTimeMillis());
            post.put("replies", new ArrayList<Map<String, Object>>());
            posts.add(post);
            return post;
        }
    }

    private static JsonObject test(Store store, String testId) throws ApiException {
        JsonObject test = null;
        try {
            test = store.find("tests", "testId", Long.parseLong(testId));
        } catch (NumberFormatException ignored) {
        }
        if (test == null) {
            throw new ApiException(404, "No test " + testId);
        }
        return test;
    }

    /** The notes that share a word (of four letters or more) with the question, or a word that none do. */
    static String aiAnswer(Store store, String question) {
        List<String> words = new ArrayList<>();
        for (String word : question.toLowerCase(Locale.ROOT).split("[^a-z0-9]+")) {
            if (word.length() >= 4) {
                words.add(word);
            }
        }
        StringBuilder answer = new StringBuilder();
        for (JsonElement item : store.list("documents")) {
            JsonObject document = item.getAsJsonObject();
            String title = document.get("title").getAsString();
            String content = document.get("content").getAsString();
            if (matches(words, title + " " + content.replaceAll("<[^>]+>", " "))) {
                answer.append("<p><b>").append(title).append("</b>: ").append(content.replaceAll("</?p>", "")).append("</p>");
            }
        }
        for (JsonElement item : store.list("tests")) {
            for (JsonElement entry : item.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject testQuestion = entry.getAsJsonObject();
                if (testQuestion.has("solution") && matches(words, testQuestion.get("question").getAsString())) {
                    answer.append("<p>").append(testQuestion.get("solution").getAsString()).append("</p>");
                }
            }
        }
        if (answer.length() == 0) {
            return "<p>None of the notes covers \"" + question + "\" yet. Try naming the topic.</p>";
        }
        return answer.toString();
    }

    private static boolean matches(List<String> words, String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (lower.matches("(?s).*\\b" + java.util.regex.Pattern.quote(word) + "\\b.*")) {
                return true;
            }
        }
        return false;
    }
}
