/*
 * Part of the backend stand-in (see BackendServer): the payment options screen (K3). It opens
 * orders and keeps them per account; it takes no money, so no order is ever paid and no account
 * becomes a subscriber. paySubscriptionWithRazorPay and createOrder open an order for the plan
 * (the answer carries a stand-in gateway key, the account's email and phone);
 * updateBackendWithTransaction records the transaction on the account's own order;
 * getConvertionAmount converts the amount with the seed's currencyRates.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmerix.backend.BackendServer.required;

final class PaymentOptionEndpoints {

    private PaymentOptionEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, CourseId, CatId, PurchasedType, amount, currencyType, PaymentThrough, bundleid, ...
        BackendServer.Endpoint openOrder = params -> {
            Store.Account account = store.account(params);
            // the older plans screen sends no amount: its plan type prices the order
            String given = params.get("amount");
            double amount = given == null || given.isEmpty() ? planPrice(store, params.get("PurchasedType")) : amount(given);
            if (amount <= 0) {
                throw new BackendServer.ApiException(400, "Nothing to pay");
            }
            Map<String, String> order = new LinkedHashMap<>(params);
            order.remove("token");
            order.remove("apiKey");
            order.put("userId", String.valueOf(account.userId));
            order.put("transactionId", "TXN" + (5000 + store.records("paymentOrder").size() + 1));
            order.put("status", "created");
            store.record("paymentOrder", order);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("transactionId", order.get("transactionId"));
            answer.put("orderId", "order_" + order.get("transactionId"));
            answer.put("keyId", "rzp_standin");
            answer.put("amount", String.valueOf(Math.round(amount * 100)));
            answer.put("description", params.getOrDefault("PaymentThrough", ""));
            answer.put("email", account.email);
            answer.put("contact", account.phoneNumber);
            return answer;
        };
        server.on("paySubscriptionWithRazorPay", openOrder);
        server.on("createOrder", openOrder);
        // params token, apiKey, txnid, CourseId, PaymentThrough, ...: the transaction of an own order
        BackendServer.Endpoint recordTransaction = params -> {
            Store.Account account = store.account(params);
            String txnId = required(params, "txnid");
            Map<String, String> order = ownOrder(store, account, txnId);
            order.put("status", "pending");
            order.put("PaymentThrough", params.getOrDefault("PaymentThrough", ""));
            return AppEndpoints.status(200, "Transaction " + txnId + " is waiting for its payment");
        };
        server.on("updateBackendWithTransaction", recordTransaction);
        // params token, apiKey, amount, currencyType: the amount in each currency of the seed
        server.on("getConvertionAmount", params -> {
            store.account(params);
            // the older plans screen sends no amount: its plan type prices the order
            String given = params.get("amount");
            double amount = given == null || given.isEmpty() ? planPrice(store, params.get("PurchasedType")) : amount(given);
            String from = params.getOrDefault("currencyType", "INR");
            double fromRate = 0;
            for (JsonElement item : store.list("currencyRates")) {
                if (item.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(from)) {
                    fromRate = item.getAsJsonObject().get("rate").getAsDouble();
                }
            }
            if (fromRate == 0) {
                throw new BackendServer.ApiException(400, "Unknown currency " + from);
            }
            List<Map<String, Object>> currencies = new ArrayList<>();
            for (JsonElement item : store.list("currencyRates")) {
                JsonObject rate = item.getAsJsonObject();
                double factor = rate.get("rate").getAsDouble() / fromRate;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("currencyType", rate.get("code").getAsString());
                row.put("currencyCode", rate.get("code").getAsString());
                row.put("currencyName", rate.get("name").getAsString());
                row.put("currencySymbol", rate.get("symbol").getAsString());
                row.put("amount", String.format(java.util.Locale.ROOT, "%.2f", amount * factor));
                row.put("conversionRate", rate.get("rate").getAsDouble());
                row.put("conversionFactor", factor);
                row.put("selected", rate.get("code").getAsString().equalsIgnoreCase(from));
                currencies.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("showingAmount", String.valueOf(amount));
            answer.put("currencies", currencies);
            return answer;
        });
        // params as createOrder: an order for Paytm's checkout, with the stand-in's merchant id and
        // transaction token (Paytm itself can't be reached, so the order is never paid)
        server.on("paytmSdkPayment", params -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> order = (Map<String, Object>) openOrder.handle(params);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("orderId", order.get("orderId"));
            answer.put("txnId", order.get("transactionId"));
            answer.put("mid", "paytm_standin");
            answer.put("amount", String.valueOf(Long.parseLong((String) order.get("amount")) / 100.0));
            answer.put("callbackUrl", "paytmCallback?ORDER_ID=" + order.get("orderId"));
            answer.put("PaytmResponse", Map.of("body", Map.of("txnToken", "token_" + order.get("transactionId"))));
            return answer;
        });
    }

    private static Map<String, String> ownOrder(Store store, Store.Account account, String txnId)
            throws BackendServer.ApiException {
        for (Map<String, String> order : store.records("paymentOrder")) {
            String id = order.get("transactionId");
            if ((txnId.equals(id) || txnId.equals("order_" + id)) && order.get("userId").equals(String.valueOf(account.userId))) {
                return order;
            }
        }
        throw new BackendServer.ApiException(404, "No such transaction");
    }

    /** The price of the seed plan of this plan type (1 monthly, 2 a year or longer, as getViewMorePurchasePlans gives it). */
    private static double planPrice(Store store, String purchasedType) throws BackendServer.ApiException {
        for (JsonElement item : store.list("plans")) {
            JsonObject plan = item.getAsJsonObject();
            if (String.valueOf(plan.get("durationDays").getAsInt() >= 365 ? 2 : 1).equals(purchasedType)) {
                return plan.get("price").getAsDouble();
            }
        }
        throw new BackendServer.ApiException(400, "Unknown plan");
    }

    private static double amount(String value) throws BackendServer.ApiException {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiException(400, "Invalid amount");
        }
    }
}
