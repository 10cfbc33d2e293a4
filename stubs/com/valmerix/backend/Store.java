/*
 * Stand-in for the backend's database (part of the backend stand-in, see BackendServer): an
 * in-memory store of accounts and device records, with the catalogue and the app-version record
 * read from seed.json. Tests reach it through BackendServer.store() to create accounts, change the
 * reported app version or read what the app saved.
 */
package com.valmerix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    /** A user account; the profile the app receives is built from it by profile(). */
    public static final class Account {
        public int userId;
        public String token;
        public String fullName;
        public String email;
        public String password;
        public String phoneNumber = "";
        public String gender = "";
        /** The exam categories the user chose. */
        public final List<Integer> categoryIds = new ArrayList<>();
        /** The courses (bundles) the user bought. */
        public final List<Integer> bundleIds = new ArrayList<>();
        /** When the profile last changed, in milliseconds. */
        public long lastSync;
        /** The content the user opened, latest first (Content's keys). */
        public final List<JsonObject> recentlyViewed = new ArrayList<>();
        /** The seconds studied on each day, by date ("yyyy-MM-dd"). */
        public final java.util.TreeMap<String, Long> studyDays = new java.util.TreeMap<>();
        /** Weak topics and wrongly answered questions of the user's tests (LearnDataModel.DocItem's keys, with couId). */
        public final List<JsonObject> weakTopics = new ArrayList<>();
        public final List<JsonObject> incorrectQuestions = new ArrayList<>();
        /** The questions the user marked for review in tests ({id, quizId, couId}, as incorrectQuestions). */
        public final List<JsonObject> markedQuestions = new ArrayList<>();
        /** The content ids the user saved to their list. */
        public final java.util.Set<String> savedContent = new java.util.LinkedHashSet<>();
        /** The tests taken, by quiz id: answers (question id to option letter), marked, and once ended score, correct, incorrect. */
        public final Map<String, JsonObject> testAttempts = new LinkedHashMap<>();
        /** The app settings the user keeps on the server (getSharedPreferences). */
        public final Map<String, String> preferences = new LinkedHashMap<>();
        /** The Facebook friends the user uploaded as contacts (Graph's {id, name}). */
        public final List<JsonObject> facebookFriends = new ArrayList<>();
        /** The answers (feed posts' question ids) the user upvoted: each counts once. */
        public final java.util.Set<String> upvotedAnswers = new java.util.LinkedHashSet<>();
        /** The account's orders (PurchaseEndpoints): no payment here succeeds, so only a test adds a paid one. */
        public final List<JsonObject> orders = new ArrayList<>();
        /** Set once a number is saved after a code was sent to it (updateUserPhone). */
        public boolean phoneVerified;
    }

    private final JsonObject seed;
    private final List<Account> accounts = new ArrayList<>();
    private final List<Map<String, String>> devices = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private List<Map<String, Object>> doubts;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = BackendServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json of the backend stand-in can't be read", e);
        }
    }

    /** Creates an account with a fresh token; null when the email is taken. */
    public synchronized Account createAccount(String fullName, String email, String password) {
        if (accountByEmail(email) != null) {
            return null;
        }
        Account account = new Account();
        account.userId = accounts.size() + 1;
        account.token = UUID.randomUUID().toString().replace("-", "");
        account.fullName = fullName;
        account.email = email;
        account.password = password;
        account.lastSync = System.currentTimeMillis();
        accounts.add(account);
        return account;
    }

    public synchronized Account accountByToken(String token) {
        for (Account account : accounts) {
            if (account.token.equals(token)) {
                return account;
            }
        }
        return null;
    }

    /** Every account (a test's rank compares all who took it). */
    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts);
    }

    /** The account of the request's token; a 401 for an unknown or missing one. */
    public synchronized Account account(Map<String, String> params) throws BackendServer.ApiException {
        Account account = accountByToken(params.get("token"));
        if (account == null) {
            throw new BackendServer.ApiException(401, "Invalid token");
        }
        return account;
    }

    public synchronized Account accountByEmail(String email) {
        for (Account account : accounts) {
            if (account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account accountByPhone(String phoneNumber) {
        for (Account account : accounts) {
            if (account.phoneNumber.equals(phoneNumber)) {
                return account;
            }
        }
        return null;
    }

    /** The user profile as the app reads it (UserProfile's keys). */
    public synchronized Map<String, Object> profile(Account account, boolean newUser) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("userId", account.userId);
        profile.put("token", account.token);
        profile.put("fullName", account.fullName);
        profile.put("email", account.email);
        profile.put("phoneNumber", account.phoneNumber);
        profile.put("gender", account.gender);
        profile.put("joinedCourses", !account.categoryIds.isEmpty());
        JsonObject primary = account.categoryIds.isEmpty() ? null : find("categories", "id", account.categoryIds.get(0));
        profile.put("primaryCategoryName", primary == null ? "" : primary.get("name").getAsString());
        profile.put("bundleIds", new ArrayList<>(account.bundleIds));
        // the plans bought (BundleIdEntry): the paid orders, ended ones too (only a test adds a paid order)
        profile.put("purchasedBundles", PurchaseEndpoints.purchasedBundles(account));
        // a member: a paid plan that hasn't expired (only a test makes an order paid)
        profile.put("subscribed", PurchaseEndpoints.member(this, account));
        // what the account's paid orders cover (only a test makes an order paid)
        profile.put("subscriptions", PurchaseEndpoints.subscriptions(account));
        profile.put("premiumUser", !PurchaseEndpoints.subscriptions(account).isEmpty());
        profile.put("phoneVerified", account.phoneVerified);
        // every account here signed up (none is a guest)
        profile.put("registered", true);
        profile.put("newUserFlag", newUser ? 1 : 0);
        profile.put("lastSync", account.lastSync);
        return profile;
    }

    /** Keeps a device record (the form fields of saveUserDataFirstCall). */
    public synchronized void saveDevice(Map<String, String> record) {
        devices.add(new LinkedHashMap<>(record));
    }

    /** Keeps what a request of [method] sent (a tracked link, a session). */
    public synchronized void record(String method, Map<String, String> params) {
        records.computeIfAbsent(method, k -> new ArrayList<>()).add(new LinkedHashMap<>(params));
    }

    public synchronized List<Map<String, String>> records(String method) {
        return new ArrayList<>(records.getOrDefault(method, new ArrayList<>()));
    }

    public synchronized List<Map<String, String>> devices() {
        return new ArrayList<>(devices);
    }

    /** The app-version record checkAppUpdates answers. */
    /** The Google web client ids handed to the app (placeholders: no real sign-in service is behind them). */
    public synchronized JsonObject serverKeys() {
        return seed.getAsJsonObject("serverKeys").deepCopy();
    }

    public synchronized JsonObject appVersion() {
        return seed.getAsJsonObject("appVersion").deepCopy();
    }

    public synchronized void setAppVersion(int version, boolean force) {
        JsonObject record = seed.getAsJsonObject("appVersion");
        record.addProperty("version", version);
        record.addProperty("force", force);
    }

    /** A catalogue list of seed.json: categories, courses, chapters, documents, videos, tests, plans. */
    public synchronized JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /**
     * The one set of doubts, in ForumEndpoints' post shape (forumId, userId, userName, post, categoryId, date,
     * replies; upvoters, deleted), read by the forum and, through FeedEndpoints.answered, by the feed, the study
     * groups, the timelines and the profiles:
     * seed.json's feedPosts, put in when the set is first read (the forum's start), each asked by nobody, the
     * seed's answer its one reply, with the seed's upvotes and mediaUrl; then the doubts asked in the app.
     */
    public synchronized List<Map<String, Object>> doubts() {
        if (doubts == null) {
            doubts = new ArrayList<>();
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
            for (JsonElement element : list("feedPosts")) {
                JsonObject seed = element.getAsJsonObject();
                long date = format.parse(seed.get("date").getAsString(), new java.text.ParsePosition(0)).getTime();
                Map<String, Object> answer = new LinkedHashMap<>(Map.of("userId", seed.get("answerUserId").getAsString(),
                        "userName", seed.get("answerUserName").getAsString(), "post", seed.get("answer").getAsString(), "date", date));
                Map<String, Object> doubt = new LinkedHashMap<>(Map.of("forumId", seed.get("questionId").getAsString(), "userId", "",
                        "userName", "", "post", seed.get("question").getAsString(), "categoryId", seed.get("catId").getAsString(), "date", date));
                doubt.put("upvotes", seed.get("upvotes").getAsInt());
                doubt.put("mediaUrl", seed.get("mediaUrl").getAsString());
                doubt.put("replies", new ArrayList<>(List.of(answer)));
                doubts.add(doubt);
            }
        }
        return doubts;
    }

    /** The item of a catalogue list whose key has the given id, or null. */
    public synchronized JsonObject find(String name, String key, long id) {
        for (JsonElement item : list(name)) {
            JsonObject object = item.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsLong() == id) {
                return object;
            }
        }
        return null;
    }

    /** The call-back office hours setting of seed.json (open, close, zone). */
    public synchronized JsonObject officeHours() {
        return seed.getAsJsonObject("officeHours").deepCopy();
    }
}
