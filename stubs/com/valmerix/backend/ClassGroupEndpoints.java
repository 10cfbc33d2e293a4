/*
 * Part of the backend stand-in (see BackendServer): class groups (issue 9: I5). An account creates a
 * group and is its first member; a group's invite link carries its id, and joining by that link adds
 * the account; members send and list the group's messages. Groups live in memory, per server.
 */
package com.valmerix.backend;

import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ClassGroupEndpoints {
    static final String LINK = "https://valmerix.example/joinClass/";

    static final class Group {
        int id;
        String name;
        final Set<Integer> members = new LinkedHashSet<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    private ClassGroupEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        List<Group> groups = new ArrayList<>();
        // params token, apiKey, className: the new group, its creator its first member (ClassItem)
        server.on("createClassGroup", params -> {
            Account account = store.account(params);
            String name = params.getOrDefault("className", "").trim();
            if (name.isEmpty()) {
                throw new BackendServer.ApiException(400, "Enter a class name");
            }
            synchronized (groups) {
                Group group = new Group();
                group.id = groups.size() + 1;
                group.name = name;
                group.members.add(account.userId);
                groups.add(group);
                return item(group);
            }
        });
        // params token, apiKey: the groups the account is a member of, oldest first (ClassItem list)
        server.on("getClassGroupList", params -> {
            Account account = store.account(params);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (groups) {
                for (Group group : groups) {
                    if (group.members.contains(account.userId)) {
                        list.add(item(group));
                    }
                }
            }
            return list;
        });
        // params token, apiKey, classId: the group's invite link, for its members only
        server.on("getClassGroupInvitationLink", params -> {
            Group group = member(groups, store.account(params), params.get("classId"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("statusCode", 200);
            answer.put("message", "");
            answer.put("inviteLink", LINK + group.id);
            return answer;
        });
        // params token, apiKey, inviteToken (the link, or the group id it ends with): adds the account
        server.on("joinClassGroup", params -> {
            Account account = store.account(params);
            String token = BackendServer.required(params, "inviteToken");
            Group group = find(groups, token.substring(token.lastIndexOf('/') + 1));
            if (group == null) {
                throw new BackendServer.ApiException(400, "This invite link is not valid");
            }
            synchronized (groups) {
                group.members.add(account.userId);
            }
            Map<String, Object> answer = new LinkedHashMap<>(item(group));
            answer.put("status", 200);
            answer.put("message", "You joined " + group.name);
            return answer;
        });
        // params token, apiKey, classId, message: a member's message, kept in order (FeedbackResponse)
        server.on("saveClassMessage", params -> {
            Account account = store.account(params);
            Group group = member(groups, account, params.get("classId"));
            String text = params.getOrDefault("message", "").trim();
            if (text.isEmpty()) {
                throw new BackendServer.ApiException(400, "Type a message");
            }
            synchronized (groups) {
                group.messages.add(Map.of("userName", account.fullName, "message", text));
            }
            return Map.of("status", 200, "message", "Sent");
        });
        // params token, apiKey, classId: the group's messages, oldest first (ClassMessage list)
        server.on("getClassMessages", params -> {
            Group group = member(groups, store.account(params), params.get("classId"));
            synchronized (groups) {
                return new ArrayList<>(group.messages);
            }
        });
    }

    static Map<String, Object> item(Group group) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", group.id);
        item.put("name", group.name);
        return item;
    }

    static Group find(List<Group> groups, String id) {
        synchronized (groups) {
            for (Group group : groups) {
                if (String.valueOf(group.id).equals(id)) {
                    return group;
                }
            }
        }
        return null;
    }

    static Group member(List<Group> groups, Account account, String classId) throws BackendServer.ApiException {
        Group group = find(groups, classId);
        if (group == null || !group.members.contains(account.userId)) {
            throw new BackendServer.ApiException(400, "You are not a member of this group");
        }
        return group;
    }
}
