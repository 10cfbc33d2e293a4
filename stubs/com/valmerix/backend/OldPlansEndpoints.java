/*
 * Part of the backend stand-in (see BackendServer): the older plans screen
 * (SubscriptionPaymentActivity_Depricated). Its data comes from seed.json's "plans" (the plans
 * themselves from GiftEndpoints, the order from PaymentOptionEndpoints); an order stays unpaid, since
 * no payment gateway stands behind it: completing one answers that the payment was not received, and
 * nothing here makes an account paid.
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

        // params token, catid, catname, course, bundleid: the screen's data for the category
        // (SubscriptionPaymentData); whether the account bought it is its profile's subscription
        server.on("getSubscriptionDetails", params -> {
            Account account = store.account(params);
            JsonObject category = store.find("categories", "id", number(params.get("catid")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", "Valmerix Infinity");
            data.put("catId", number(params.get("catid")));
            data.put("catName", category != null ? category.get("name").getAsString() : params.getOrDefault("catname", ""));
            // the plan the heading names ("Valmerix Infinity for ..."): seed.json's plans are named by
            // their period, so, as the screen's getPlanName does for those, by the exam they cover
            data.put("planName", data.get("catName"));
            data.put("bundleId", params.getOrDefault("bundleid", "0"));
            data.put("infinity", true);
            data.put("currencySymbol", "\u20b9");
            data.put("currencyType", "INR");
            data.put("purchased", store.profile(account, false).get("subscribed"));
            data.put("razorPayKey", "rzp_placeholder");
            // the gateway of each payment kind (8 PayU): none is PayU's here, so they go through Razorpay and
            // the UPI apps; the screen keeps them when it is left
            data.put("paymentGateways", Map.of());
            // the questions the screen's "I have a question" lists, seed.json's FAQ
            data.put("faqs", FaqEndpoints.bundleFaqs(store));
            // the price of the suggested plan, the first of seed.json's plans (no sale here)
            int price = store.list("plans").get(0).getAsJsonObject().get("price").getAsInt();
            data.put("originalPrice", price);
            data.put("finalPrice", price);
            return data;
        });

        // params token, paymentId, orderId, signature, transactionId: the payment of an order is
        // recorded; with no gateway to confirm it, it is never received (PaymentResponse 402)
        server.on("razorPayCompletePaymentApi", params -> {
            Account account = store.account(params);
            store.record("razorPayCompletePaymentApi", params);
            // the orders paySubscriptionWithRazorPay opened (PaymentOptionEndpoints), by order or transaction id
            Map<String, String> order = null;
            for (Map<String, String> opened : store.records("paymentOrder")) {
                String id = opened.get("transactionId");
                if (id.equals(params.get("transactionId")) || ("order_" + id).equals(params.get("orderId"))) {
                    order = opened;
                }
            }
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
