/*
 * Part of the backend stand-in (see BackendServer): the account's notification list. An offline
 * notification the user opened is saved to the list (saveNotificationClick) as a general notice
 * (type 0: title and message), unread; the list answers newest first with its unread count, and
 * markNotification marks all of the account's notifications read.
 */
package com.valmerix.backend;

import com.valmerix.backend.Store.Account;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class NotificationEndpoints {

    private NotificationEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        Map<Account, List<JsonObject>> lists = new IdentityHashMap<>();
        // params token, title, desc, image, notiTypeId, name: the opened offline notification joins the list
        server.on("saveNotificationClick", params -> {
            Account account = store.account(params);
            String title = params.getOrDefault("title", "");
            String message = params.getOrDefault("desc", "");
            if (title.isEmpty() && message.isEmpty()) {
                throw new BackendServer.ApiException(400, "A notification needs a title or a message");
            }
            JsonObject row = new JsonObject();
            row.addProperty("type", 0);
            row.addProperty("title", title);
            row.addProperty("message", message);
            row.addProperty("userNames", "");
            row.addProperty("contentType", "");
            row.addProperty("imageUrl", params.getOrDefault("image", ""));
            row.addProperty("imageSource", 0);
            row.addProperty("date", LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)));
            row.addProperty("read", false);
            synchronized (lists) {
                lists.computeIfAbsent(account, a -> new ArrayList<>()).add(0, row);
            }
            return Map.of("status", 1, "message", "saved", "success", true);
        });
        // params token: the account's notifications, newest first, with the unread count
        server.on("getNotifications", params -> {
            Account account = store.account(params);
            List<JsonObject> rows;
            synchronized (lists) {
                rows = new ArrayList<>(lists.getOrDefault(account, List.of()));
            }
            int unread = 0;
            for (JsonObject row : rows) {
                unread += row.get("read").getAsBoolean() ? 0 : 1;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("notifications", rows);
            answer.put("unread", unread);
            return answer;
        });
        // params token: every notification of the account is marked read
        server.on("markNotification", params -> {
            Account account = store.account(params);
            synchronized (lists) {
                for (JsonObject row : lists.getOrDefault(account, List.of())) {
                    row.addProperty("read", true);
                }
            }
            return Map.of("status", 1, "message", "marked", "success", true);
        });
    }
}
