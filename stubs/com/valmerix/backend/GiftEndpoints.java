/*
 * Part of the backend stand-in (see BackendServer): the plans a signed-in user may gift or buy.
 * getViewMorePurchasePlans lists the seed's plans (seed.json plans) with their price (also as the
 * original and coupon price, no coupon being taken off), the date a plan bought today runs to, and
 * the currency; the first is the suggested one (the gift screen and
 * the older plans screen read it). Paying for a plan happens on the payment screens and stays unpaid.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GiftEndpoints {

    private GiftEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, bundleId, catId, couponCode, currencyType
        server.on("getViewMorePurchasePlans", params -> {
            store.account(params);
            List<Map<String, Object>> plans = new ArrayList<>();
            String currency = "";
            for (JsonElement item : store.list("plans")) {
                JsonObject plan = item.getAsJsonObject();
                int price = plan.get("price").getAsInt();
                currency = plan.get("currency").getAsString();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("planId", plan.get("planId").getAsInt());
                row.put("planName", plan.get("name").getAsString());
                row.put("plantype", String.valueOf(plan.get("planId").getAsInt()));
                int days = plan.get("durationDays").getAsInt();
                row.put("planType", days >= 365 ? 2 : 1);
                row.put("planTime", days >= 365 ? "yearly" : "For " + days + " Days");
                row.put("endDate", LocalDate.now().plusDays(days).toString());
                row.put("amount", price);
                row.put("showingprice", price);
                row.put("price", String.valueOf(price));
                row.put("finalPrice", String.valueOf(price));
                row.put("finalPriceAfterUseEmoney", String.valueOf(price));
                row.put("totalSavings", 0.0);
                row.put("validDate", LocalDate.now().plusDays(days).toString());
                row.put("selectedOption", plans.isEmpty());
                // the older plans screen's title and prices, as the plans screen's rows give them
                // (PlansEndpoints); no coupon is taken off here, so the coupon price is the price
                row.put("planTitle", plan.get("name").getAsString());
                row.put("actualPrice", price);
                row.put("actualAmount", price);
                row.put("originalPrice", price);
                row.put("couponPrice", price);
                plans.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            String asked = params.get("currencyType");
            answer.put("currencyType", asked == null || asked.isEmpty() ? currency : asked);
            answer.put("plans", plans);
            return answer;
        });
    }
}
