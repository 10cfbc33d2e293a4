/*
 * Part of the backend stand-in (see BackendServer): one-to-one chat (I5). The earn-reward
 * counts that open chat are worked out from the account (content it viewed, tests it ended and their
 * correct answers). A conversation is kept per pair of accounts; a block is kept per account and
 * stops messages both ways until the blocker unblocks; deleting a chat empties the conversation.
 */
package com.valmerix.backend;

import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatEndpoints {
    private ChatEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // "low:high" user ids -> the messages; user id -> the ids it blocked
        Map<String, List<Map<String, Object>>> chats = new HashMap<>();
        Map<Integer, Set<Integer>> blocked = new HashMap<>();
        // params token, apiKey: the account's counts (EarnRewardData)
        server.on("getEarnRewardData", params -> {
            Account account = store.account(params);
            int correct = 0;
            for (JsonObject attempt : account.testAttempts.values()) {
                correct += attempt.has("correct") ? attempt.get("correct").getAsInt() : 0;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("contentCount", account.recentlyViewed.size());
            answer.put("testCount", account.testAttempts.size());
            answer.put("correctAnswerCount", correct);
            return answer;
        });
        // params token, apiKey, otherUserId, pageNumber: the conversation (ChatUser)
        server.on("getIndividualChat", params -> {
            Account me = store.account(params);
            synchronized (chats) {
                return chat(chats, blocked, me, other(store, me, params));
            }
        });
        // params token, apiKey, otherUserId, message: refused while either side blocks the other
        server.on("sendIndividualMessage", params -> {
            Account me = store.account(params);
            Account other = other(store, me, params);
            String text = BackendServer.required(params, "message").trim();
            synchronized (chats) {
                if (blocks(blocked, me, other) || blocks(blocked, other, me)) {
                    throw new BackendServer.ApiException(400, "You can't message this user");
                }
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("userName", me.fullName);
                message.put("message", text);
                chats.computeIfAbsent(key(me, other), k -> new ArrayList<>()).add(message);
            }
            return AppEndpoints.status(200, "Sent");
        });
        server.on("blockIndividualUserForChat", params -> {
            Account me = store.account(params);
            Account other = other(store, me, params);
            synchronized (chats) {
                blocked.computeIfAbsent(me.userId, k -> new HashSet<>()).add(other.userId);
            }
            return AppEndpoints.status(200, "Blocked");
        });
        // answers the conversation as it stands after the unblock (ChatUser)
        server.on("unBlockIndividualUserForChat", params -> {
            Account me = store.account(params);
            Account other = other(store, me, params);
            synchronized (chats) {
                blocked.getOrDefault(me.userId, new HashSet<>()).remove(other.userId);
                return chat(chats, blocked, me, other);
            }
        });
        server.on("removeOldMessage", params -> {
            Account me = store.account(params);
            Account other = other(store, me, params);
            synchronized (chats) {
                chats.remove(key(me, other));
            }
            return AppEndpoints.status(200, "Deleted");
        });
    }

    private static Account other(Store store, Account me, Map<String, String> params) throws BackendServer.ApiException {
        String id = BackendServer.required(params, "otherUserId");
        for (Account account : store.accounts()) {
            if (String.valueOf(account.userId).equals(id) && account != me) {
                return account;
            }
        }
        throw new BackendServer.ApiException(404, "No such user");
    }

    private static String key(Account a, Account b) {
        return Math.min(a.userId, b.userId) + ":" + Math.max(a.userId, b.userId);
    }

    private static boolean blocks(Map<Integer, Set<Integer>> blocked, Account a, Account b) {
        return blocked.getOrDefault(a.userId, Set.of()).contains(b.userId);
    }

    private static Map<String, Object> chat(Map<String, List<Map<String, Object>>> chats, Map<Integer, Set<Integer>> blocked, Account me, Account other) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userId", other.userId);
        answer.put("userName", other.fullName);
        answer.put("blocked", blocks(blocked, me, other));
        answer.put("statusMessage", blocks(blocked, other, me) ? other.fullName + " is not taking messages from you." : "");
        answer.put("messages", new ArrayList<>(chats.getOrDefault(key(me, other), List.of())));
        return answer;
    }
}
