/*
 * Part of the backend stand-in (see BackendServer): the older plans screen
 * (SubscriptionPaymentActivity_Depricated). Its data and plans come from seed.json's "plans"; a
 * Razorpay order is recorded per account and stays unpaid, since no payment gateway stands behind
 * it: completing one answers that the payment was not received, and nothing here makes an account
 * paid.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OldPlansEndpoints {

    private OldPlansEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // the Razorpay orders opened, by order id and by transaction id: account and status
        Map<String, Map<String, String>> orders = new LinkedHashMap<>();

        // params token, catid, catname, course, bundleid: the screen's data for the category
        // (SubscriptionPaymentData); whether the account bought it is its profile's subscription
        server.on("getSubscriptionDetails", params -> {
            Account account = store.account(params);
            JsonObject category = store.find("categories", "id", number(params.get("catid")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", "Valmerix Infinity");
            data.put("catId", number(params.get("catid")));
            data.put("catName", category != null ? category.get("name").getAsString() : params.getOrDefault("catname", ""));
            data.put("bundleId", params.getOrDefault("bundleid", "0"));
            data.put("infinity", true);
            data.put("currencySymbol", "\u20b9");
            data.put("currencyType", "INR");
            data.put("purchased", store.profile(account, false).get("subscribed"));
            data.put("razorPayKey", "rzp_placeholder");
            return data;
        });

        // params token, CatId, PurchasedType, ReferralCode, bundleid, PaymentThrough: opens a
        // Razorpay order for the account (PaymentOrder); its status stays "fail"
        server.on("paySubscriptionWithRazorPay", params -> {
            Account account = store.account(params);
            String orderId = "order_R" + (1000 + orders.size() + 1);
            Map<String, String> order = new LinkedHashMap<>(params);
            order.put("userId", String.valueOf(account.userId));
            order.put("status", "fail");
            orders.put(orderId, order);
            // the screen keeps the transaction id and completes the payment under it
            orders.put("TXN_" + orderId, order);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("transactionId", "TXN_" + orderId);
            answer.put("orderId", orderId);
            answer.put("keyId", "rzp_placeholder");
            answer.put("email", account.email);
            answer.put("contact", account.phoneNumber);
            return answer;
        });

        // params token, paymentId, orderId, signature, transactionId: the payment of an order is
        // recorded; with no gateway to confirm it, it is never received (PaymentResponse 402)
        server.on("razorPayCompletePaymentApi", params -> {
            Account account = store.account(params);
            store.record("razorPayCompletePaymentApi", params);
            Map<String, String> order = orders.get(params.get("orderId"));
            if (order == null || !order.get("userId").equals(String.valueOf(account.userId))) {
                return Map.of("statusCode", 404, "message", "No such order.");
            }
            return Map.of("statusCode", 402, "message", "The payment was not received.");
        });

        // params token, eventId, pageId, ...: the screen's visit events, kept per account
        server.on("saveSubscriptionPageEvents", params -> {
            store.account(params);
            store.record("saveSubscriptionPageEvents", params);
            return Map.of("status", "OK");
        });
    }

    private static long number(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
