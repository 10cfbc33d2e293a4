/*
 * Part of the backend stand-in (see BackendServer): class groups (I5). An account creates a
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
        // params token, apiKey, inviteToken (as joinClassGroup): the group the link invites to (GroupInviteData)
        server.on("getClassGroupInviteDetails", params -> {
            store.account(params);
            String token = BackendServer.required(params, "inviteToken");
            Group group = find(groups, token.substring(token.lastIndexOf('/') + 1));
            if (group == null) {
                throw new BackendServer.ApiException(400, "This invite link is not valid");
            }
            return Map.of("groupId", String.valueOf(group.id), "groupName", group.name);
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
        // params token, apiKey, classId: the group's name, the account's role and its members, the
        // admin (the earliest member still in it) first (GroupDetails)
        server.on("getClassGroupDetails", params -> {
            Account account = store.account(params);
            Group group = member(groups, account, params.get("classId"));
            List<Map<String, Object>> users = new ArrayList<>();
            synchronized (groups) {
                for (int userId : group.members) {
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("userId", userId);
                    user.put("name", name(store, userId));
                    user.put("isAdmin", users.isEmpty());
                    users.add(user);
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("classId", group.id);
                info.put("className", group.name);
                info.put("isAdmin", admin(group) == account.userId);
                return Map.of("users", users, "groupInfo", info);
            }
        });
        // params token, apiKey, classId, userId, classUserType: the account leaves (its own userId;
        // the last member leaving deletes the group, the next member becomes admin) or the admin
        // removes a member, who can then neither read nor send to the group (FeedbackResponse)
        server.on("removeUsersFromClassGroup", params -> {
            Account account = store.account(params);
            Group group = member(groups, account, params.get("classId"));
            int userId = Integer.parseInt(BackendServer.required(params, "userId"));
            synchronized (groups) {
                if (userId != account.userId && admin(group) != account.userId) {
                    throw new BackendServer.ApiException(400, "Only the group's admin can remove a member");
                }
                if (!group.members.remove(userId)) {
                    throw new BackendServer.ApiException(400, "This user is not in the group");
                }
                String message = userId != account.userId ? name(store, userId) + " was removed"
                        : group.members.isEmpty() ? "Group deleted" : "You left " + group.name;
                return Map.of("status", 200, "message", message);
            }
        });
        // params token, apiKey, classId, className: the admin renames the group (FeedbackResponse)
        server.on("updateClassName", params -> {
            Account account = store.account(params);
            Group group = member(groups, account, params.get("classId"));
            String name = params.getOrDefault("className", "").trim();
            synchronized (groups) {
                if (admin(group) != account.userId) {
                    throw new BackendServer.ApiException(400, "Only the group's admin can rename it");
                }
                if (name.isEmpty()) {
                    throw new BackendServer.ApiException(400, "Enter a class name");
                }
                group.name = name;
            }
            return Map.of("status", 200, "message", "Group renamed");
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

    /** The group's admin: the earliest member still in it. */
    static int admin(Group group) {
        return group.members.iterator().next();
    }

    static String name(Store store, int userId) {
        for (Account account : store.accounts()) {
            if (account.userId == userId) {
                return account.fullName;
            }
        }
        return "";
    }
}
