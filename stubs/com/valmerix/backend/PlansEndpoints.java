/*
 * Part of the backend stand-in (see BackendServer): the plans screen (PlansPurchaseFragment). The plans
 * of a course or exam category come from seed.json's "plans", coupons and referral codes from its
 * "coupons" (the code's category, its end date, a percentage with a cap or a fixed amount off); the
 * orders are PaymentOptionEndpoints'. No payment gateway stands behind an order: its status answers
 * "fail" (unpaid) or "cancelled", and nothing here makes an account paid.
 */
package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.backend.Store.Account;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlansEndpoints {

    private PlansEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, catid, catname, course, bundleId, invitecode, selectedcurrency: the course's or
        // the category's plans (SubscriptionPaymentData), at the invite code's price when it holds
        server.on("getSubscriptionDetail", params -> {
            store.account(params);
            JsonObject course = store.find("courses", "couId", number(params.get("course")));
            int catId = course != null ? course.get("catId").getAsInt() : (int) number(params.get("catid"));
            JsonObject category = store.find("categories", "id", catId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", course != null ? course.get("name").getAsString() : "Valmerix Infinity");
            // what a failed payment's phone screen names
            data.put("bundleTitle", data.get("title"));
            data.put("catId", catId);
            data.put("catName", category != null ? category.get("name").getAsString() : "");
            // what the plans are for, the name the screen gives a plan named only by its period
            data.put("planName", data.get("catName"));
            data.put("courseId", course != null ? course.get("couId").getAsInt() : 0);
            data.put("bundleId", course != null ? course.get("couId").getAsString() : "0");
            data.put("course", course != null);
            data.put("bundle", course != null);
            data.put("infinity", course == null);
            data.put("currencySymbol", "\u20b9");
            data.put("currencyType", "INR");
            data.put("subscribed", false);
            data.put("features", List.of("All tests, videos and notes"));
            // the one gateway here is Razorpay's checkout (PaymentOptionEndpoints' orders); no PayU (gateway id 8)
            data.put("defaultPaymentGateway", Map.of("keyName", "razorpay"));
            JsonObject coupon = coupon(store, params.get("invitecode"), catId);
            data.put("subsPaymentPlans", plans(store, coupon));
            return data;
        });

        // params token, bundleId, bundleId_main, cat_id_main: the courses the plans include (InfinityBlanketCourseData),
        // the course whose bundle id is given, else the courses of the category
        server.on("getCourseListWithBundleId", params -> {
            store.account(params);
            long bundleId = number(params.get("bundleId"));
            boolean course = store.find("courses", "couId", bundleId) != null;
            List<Map<String, String>> courses = new ArrayList<>();
            for (JsonElement item : store.list("courses")) {
                JsonObject row = item.getAsJsonObject();
                if (course ? row.get("couId").getAsLong() == bundleId : row.get("catId").getAsLong() == number(params.get("cat_id_main"))) {
                    courses.add(Map.of("courseId", row.get("couId").getAsString(), "title", row.get("name").getAsString(),
                            "image", row.get("image").getAsString()));
                }
            }
            return Map.of("courses", courses);
        });

        // params token, ReferralCode, categoryId, bundleId, currencyType: whether the code holds for the
        // category, and the plans at their new prices (ApplyReferralResponse)
        server.on("applyReferral", params -> {
            store.account(params);
            JsonObject coupon = coupon(store, params.get("ReferralCode"), (int) number(params.get("categoryId")));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("valid", coupon != null);
            answer.put("giftCoupon", false);
            // the course's name (getSubscriptionDetail's title), which the plans screen keeps for the payment options
            JsonObject course = store.find("courses", "couId", number(params.get("bundleId")));
            answer.put("bundleName", course != null ? course.get("name").getAsString() : "Valmerix Infinity");
            answer.put("subsPaymentPlans", coupon == null ? new ArrayList<>() : plans(store, coupon));
            return answer;
        });

        // params token, currentCurrencyType: the coupons still running (CouponItem)
        server.on("getAvailableCoupons", params -> {
            store.account(params);
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (JsonElement item : store.list("coupons")) {
                JsonObject coupon = item.getAsJsonObject();
                if (running(coupon)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("couponCode", coupon.get("code").getAsString());
                    row.put("title", coupon.get("title").getAsString());
                    row.put("discount", coupon.has("percentOff") ? coupon.get("percentOff").getAsString() + "%"
                            : coupon.get("amountOff").getAsString());
                    coupons.add(row);
                }
            }
            return coupons;
        });

        // params token, transactionId: the status (GiftInfo) of an order createOrder opened
        // (PaymentOptionEndpoints); unknown or unpaid orders "fail", a given-up one "cancelled"
        server.on("getTransactionDetailsAfterPayment", params -> {
            Account account = store.account(params);
            store.record("getTransactionDetailsAfterPayment", params);
            Map<String, String> order = order(store, params.get("transactionId"));
            boolean own = order != null && order.get("userId").equals(String.valueOf(account.userId));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", own && "cancelled".equals(order.get("status")) ? "cancelled" : "fail");
            answer.put("paymentSuccess", false);
            answer.put("message", own ? "The payment was not completed." : "No such transaction.");
            return answer;
        });

        // params token, OrderId (the transaction id), Message: the payment was given up; the order is cancelled
        server.on("paymentCancelledByUser", params -> {
            store.account(params);
            Map<String, String> order = order(store, params.get("OrderId"));
            if (order != null) {
                order.put("status", "cancelled");
            }
            store.record("paymentCancelledByUser", params);
            return Map.of("status", "OK");
        });

        // params token, stepOneValue, stepTwoValue (the steps of the problem form), textData: a problem the user
        // met while paying, kept for the account (FeedbackResponse, status 200 once it is received)
        server.on("submitProblemDuringPayment", params -> {
            Account account = store.account(params);
            Map<String, String> problem = new LinkedHashMap<>(params);
            problem.remove("token");
            problem.put("textData", BackendServer.required(params, "textData"));
            problem.put("userId", String.valueOf(account.userId));
            store.record("submitProblemDuringPayment", problem);
            return AppEndpoints.status(200, "Your request has been received.");
        });

        // params token, RefferalCode, catId, catName, PurchasedType, bundleId, currency: a link someone else
        // pays the plan through (DirectPaymentLink); the link is kept for the account, and nothing is paid here
        server.on("createDirectPaymentLink", params -> {
            Account account = store.account(params);
            Map<String, String> link = new LinkedHashMap<>(params);
            link.remove("token");
            link.put("userId", String.valueOf(account.userId));
            link.put("linkId", "PAY" + (7000 + store.records("directPaymentLink").size() + 1));
            store.record("directPaymentLink", link);
            return Map.of("url", "https://valmerix.example/pay/" + link.get("linkId"));
        });
    }

    /** The order of this transaction id that createOrder opened, or null. */
    private static Map<String, String> order(Store store, String transactionId) {
        for (Map<String, String> order : store.records("paymentOrder")) {
            if (order.get("transactionId").equals(transactionId)) {
                return order;
            }
        }
        return null;
    }

    private static long number(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean running(JsonObject coupon) {
        return !LocalDate.now().isAfter(LocalDate.parse(coupon.get("validTill").getAsString()));
    }

    /** The seed coupon of [code] (any case) that is running and holds for [catId] or its parent exam, or null. */
    private static JsonObject coupon(Store store, String code, int catId) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        JsonObject category = store.find("categories", "id", catId);
        int parentId = category != null && category.has("parentId") ? category.get("parentId").getAsInt() : 0;
        for (JsonElement item : store.list("coupons")) {
            JsonObject coupon = item.getAsJsonObject();
            int only = coupon.get("categoryId").getAsInt();
            if (coupon.get("code").getAsString().equalsIgnoreCase(code.trim()) && running(coupon)
                    && (only == 0 || only == catId || only == parentId)) {
                return coupon;
            }
        }
        return null;
    }

    /** The seed plans (PlanItem), the first one selected, each less the coupon's discount when one is given. */
    private static List<Map<String, Object>> plans(Store store, JsonObject coupon) {
        List<Map<String, Object>> plans = new ArrayList<>();
        for (JsonElement item : store.list("plans")) {
            JsonObject plan = item.getAsJsonObject();
            int price = plan.get("price").getAsInt();
            int off = 0;
            if (coupon != null && coupon.has("percentOff")) {
                off = price * coupon.get("percentOff").getAsInt() / 100;
                if (coupon.has("maxOff")) {
                    off = Math.min(off, coupon.get("maxOff").getAsInt());
                }
            } else if (coupon != null) {
                off = Math.min(price, coupon.get("amountOff").getAsInt());
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("planId", plan.get("planId").getAsInt());
            row.put("planName", plan.get("name").getAsString());
            row.put("planTitle", plan.get("name").getAsString());
            // the purchase type as the orders price it (PaymentOptionEndpoints): 1 monthly, 2 a year or longer
            row.put("plantype", String.valueOf(plan.get("durationDays").getAsInt() >= 365 ? 2 : 1));
            row.put("amount", price - off);
            row.put("price", String.valueOf(price - off));
            // the price breakup's first row: the plan's price, before the coupon
            row.put("finalPrice", String.valueOf(price));
            row.put("payablePrice", String.valueOf(price - off));
            // accounts hold no e-money here, so nothing more comes off
            row.put("finalPriceAfterUseEmoney", String.valueOf(price - off));
            row.put("showingprice", price);
            row.put("sTypeMessage", plan.get("name").getAsString());
            row.put("actualPrice", price);
            row.put("actualAmount", price);
            row.put("originalPrice", price);
            row.put("discountedPrice", price - off);
            row.put("couponDiscount", String.valueOf(off));
            // the price breakup's payable row is finalPrice plus additionalCharge, and with discountFlag 1 no
            // coupon of its own: the coupon's amount comes off there once
            row.put("discountFlag", 1);
            row.put("additionalCharge", String.valueOf(-off));
            // the e-money taken off: accounts hold none here
            row.put("usedEmoney", "0");
            row.put("totalSavings", off);
            row.put("selectedOption", plans.isEmpty());
            row.put("discountHidden", off == 0);
            row.put("courseCount", 1);
            row.put("filterForCourses", new ArrayList<>());
            row.put("validDate", LocalDate.now().plusDays(plan.get("durationDays").getAsInt()).toString());
            // the older plans screen's names, as getViewMorePurchasePlans (GiftEndpoints) sends them,
            // and the coupon's amount off the plan
            int days = plan.get("durationDays").getAsInt();
            row.put("planType", days >= 365 ? 2 : 1);
            row.put("planTime", days >= 365 ? "yearly" : "For " + days + " Days");
            row.put("endDate", LocalDate.now().plusDays(days).toString());
            row.put("discount", off);
            plans.add(row);
        }
        return plans;
    }
}
