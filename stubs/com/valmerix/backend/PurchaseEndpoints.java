/*
 * Part of the backend stand-in (see BackendServer): an account's purchases and its phone number.
 * getPurchaseBundle lists the account's paid orders (Account.orders) with the exam categories they
 * cover, getMyPurchasesCourses pages the catalogue's courses of such a category. A payment here
 * never succeeds, so no endpoint makes an order paid: only a test adds one. generateCode keeps a
 * code for the number the user typed (sent Base64 encoded, as the app sends it) in the store's
 * records, where the tests read it, and answers it as the security code the code screen checks;
 * updateUserPhone saves a number only when a code was sent to it for that account.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.BackendServer.ApiException;
import com.valmerix.backend.Store.Account;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class PurchaseEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Included courses per page of getMyPurchasesCourses. */
    private static final int PAGE_SIZE = 4;

    private PurchaseEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey
        server.on("getPurchaseBundle", params -> {
            Account account = store.account(params);
            List<Map<String, Object>> purchases = new ArrayList<>();
            Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
            for (JsonObject order : account.orders) {
                if (!order.get("paid").getAsBoolean()) {
                    continue;
                }
                String catId = order.get("catId").getAsString();
                JsonObject category = store.find("categories", "id", Long.parseLong(catId));
                String expiry = order.get("expiryDate").getAsString();
                boolean expired = expired(order);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", order.get("bundleId").getAsString());
                row.put("bundleId", order.get("bundleId").getAsString());
                row.put("isCourse", order.has("courseId"));
                row.put("courseId", order.has("courseId") ? order.get("courseId").getAsString() : null);
                row.put("catId", catId);
                row.put("catName", category == null ? "" : category.get("name").getAsString());
                row.put("title", order.get("title").getAsString());
                row.put("expiryDate", expiry);
                row.put("isExpired", expired);
                purchases.add(row);
                if (!expired && category != null && !categories.containsKey(catId)) {
                    Map<String, Object> covered = new LinkedHashMap<>();
                    covered.put("catId", catId);
                    covered.put("catName", category.get("name").getAsString());
                    covered.put("expiryDate", expiry);
                    covered.put("count", coursesOf(store, Long.parseLong(catId)).size());
                    categories.put(catId, covered);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("purchases", purchases);
            answer.put("categories", new ArrayList<>(categories.values()));
            return answer;
        });
        // params token, apiKey, selectedcatId, pageNumber (from 1)
        server.on("getMyPurchasesCourses", params -> {
            Account account = store.account(params);
            String catId = required(params, "selectedcatId");
            if (!subscriptions(account).stream().anyMatch(s -> ((List<?>) s.get("categoryIds")).contains(catId))) {
                throw new ApiException(403, "No purchase covers this category");
            }
            int page = Math.max(1, Integer.parseInt(params.getOrDefault("pageNumber", "1")));
            List<JsonObject> courses = coursesOf(store, Long.parseLong(catId));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(courses.size(), page * PAGE_SIZE); i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("courseId", courses.get(i).get("couId").getAsString());
                item.put("title", courses.get(i).get("name").getAsString());
                item.put("image", courses.get(i).get("image").getAsString());
                items.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("bundleList", items);
            answer.put("hasMore", courses.size() > page * PAGE_SIZE);
            return answer;
        });
        // params token, apiKey, ab_aa (number), ab_bb (dialing code), hashKey
        server.on("generateCode", params -> {
            Account account = store.account(params);
            String phone = decode(required(params, "ab_aa"));
            String countryCode = decode(required(params, "ab_bb"));
            if (!phone.matches("\\d{6,15}") || !countryCode.matches("\\d{1,4}")) {
                return AppEndpoints.status(400, "Enter a valid phone number");
            }
            Map<String, String> record = new LinkedHashMap<>();
            record.put("userId", String.valueOf(account.userId));
            record.put("phone", countryCode + "-" + phone);
            record.put("code", String.format("%04d", RANDOM.nextInt(10_000)));
            store.record("generateCode", record);
            return AppEndpoints.status(200, record.get("code"));
        });
        // params token, apiKey, Phone ("code-number")
        server.on("updateUserPhone", params -> {
            Account account = store.account(params);
            String phone = required(params, "Phone").trim();
            boolean sent = false;
            for (Map<String, String> record : store.records("generateCode")) {
                sent |= record.get("userId").equals(String.valueOf(account.userId)) && record.get("phone").equals(phone);
            }
            if (!sent) {
                throw new ApiException(403, "This number has not been verified");
            }
            account.phoneNumber = phone.substring(phone.indexOf('-') + 1);
            account.phoneVerified = true;
            return AppEndpoints.status(200, "Your phone number is saved");
        });
    }

    /** What the profile says the account bought: one entry per paid order that hasn't expired. */
    static List<Map<String, Object>> subscriptions(Account account) {
        List<Map<String, Object>> subscriptions = new ArrayList<>();
        for (JsonObject order : account.orders) {
            if (order.get("paid").getAsBoolean() && !expired(order)) {
                Map<String, Object> subscription = new LinkedHashMap<>();
                subscription.put("bundleIds", List.of(order.get("bundleId").getAsString()));
                subscription.put("categoryIds", List.of(order.get("catId").getAsString()));
                subscriptions.add(subscription);
            }
        }
        return subscriptions;
    }

    /** Whether the account is a member (the profile's subscribed): it holds a paid order of one of seed.json's plans that hasn't expired; a course bought alone makes none. */
    static boolean member(Store store, Account account) {
        for (JsonObject order : account.orders) {
            if (order.get("paid").getAsBoolean() && !expired(order) && store.find("plans", "planId", order.get("bundleId").getAsLong()) != null) {
                return true;
            }
        }
        return false;
    }

    /** The profile's bought plans (BundleIdEntry): each paid order, its exam and when it ends ("yyyy-MM-dd HH:mm", the end of its last day). */
    static List<Map<String, Object>> purchasedBundles(Account account) {
        List<Map<String, Object>> bundles = new ArrayList<>();
        for (JsonObject order : account.orders) {
            if (order.get("paid").getAsBoolean()) {
                Map<String, Object> bundle = new LinkedHashMap<>();
                bundle.put("bundleId", order.get("bundleId").getAsLong());
                bundle.put("id", order.has("courseId") ? order.get("courseId").getAsInt() : 0);
                bundle.put("categoryId", order.get("catId").getAsInt());
                bundle.put("expiryDate", order.get("expiryDate").getAsString() + " 23:59");
                bundles.add(bundle);
            }
        }
        return bundles;
    }

    private static boolean expired(JsonObject order) {
        return LocalDate.parse(order.get("expiryDate").getAsString()).isBefore(LocalDate.now());
    }

    /** The catalogue's courses of a category or of the categories under it. */
    private static List<JsonObject> coursesOf(Store store, long catId) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement item : store.list("courses")) {
            JsonObject course = item.getAsJsonObject();
            JsonObject category = store.find("categories", "id", course.get("catId").getAsLong());
            if (course.get("catId").getAsLong() == catId
                    || (category != null && category.get("parentId").getAsLong() == catId)) {
                courses.add(course);
            }
        }
        return courses;
    }

    private static String decode(String value) throws ApiException {
        try {
            return new String(Base64.getDecoder().decode(value.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiException(400, "Bad encoding");
        }
    }
}
