/*
 * Part of the backend stand-in (see BackendServer): editing one's profile (J3) and signing out (B5).
 * updateUserProfile keeps the form's fields per account (an email another account holds is refused),
 * uploadProfileImage (a multipart upload) keeps the picture's size and gives it an address, signOut
 * ends the session (the token it was given no longer answers). The profile answers of sign-in, token
 * login and getUserInfo carry the kept fields.
 */
package com.valmerix.backend;

import com.valmerix.backend.BackendServer.ApiException;
import com.valmerix.backend.Store.Account;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.valmerix.backend.BackendServer.required;

final class ProfileEndpoints {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** The largest picture taken, as the app's own check (2 MB). */
    private static final long MAX_PICTURE = 2048L * 1024;

    private ProfileEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // the profile fields beyond Store.Account's, by user id
        Map<Integer, Map<String, Object>> kept = new HashMap<>();
        // params token, apiKey, ProfileName, AboutMe, Insitution, Designation, City, ContactNumber, emailId
        server.on("updateUserProfile", params -> {
            Account account = store.account(params);
            String name = required(params, "ProfileName").trim();
            String email = params.getOrDefault("emailId", "").trim();
            if (!email.isEmpty()) {
                if (!EMAIL.matcher(email).matches()) {
                    throw new ApiException(400, "Enter a valid email address");
                }
                Account holder = store.accountByEmail(email);
                if (holder != null && holder != account) {
                    throw new ApiException(409, "This email is already used by another account");
                }
            }
            synchronized (store) {
                account.fullName = name;
                if (!email.isEmpty()) {
                    account.email = email;
                }
                Map<String, Object> fields = kept.computeIfAbsent(account.userId, id -> new LinkedHashMap<>());
                fields.put("aboutMe", params.getOrDefault("AboutMe", "").trim());
                fields.put("institute", params.getOrDefault("Insitution", "").trim());
                fields.put("profession", params.getOrDefault("Designation", "").trim());
                fields.put("city", params.getOrDefault("City", "").trim());
                account.lastSync = System.currentTimeMillis();
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", 1);
            answer.put("message", "Profile updated");
            return answer;
        });
        // multipart parts token, apiKey, file (its name and size, see multipart)
        server.on("uploadProfileImage", params -> {
            Account account = store.account(params);
            required(params, "file");
            long size = Long.parseLong(params.getOrDefault("file.size", "0"));
            if (size == 0) {
                throw new ApiException(400, "The picture is empty");
            }
            if (size > MAX_PICTURE) {
                throw new ApiException(413, "The image size should be less than 2 MB to upload.");
            }
            String url = server.url() + "profileImage/" + account.userId + "-" + System.currentTimeMillis() + ".jpg";
            synchronized (store) {
                kept.computeIfAbsent(account.userId, id -> new LinkedHashMap<>()).put("userImage", url);
                account.lastSync = System.currentTimeMillis();
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", 1);
            answer.put("imageUrl", url);
            return answer;
        });
        // params token, apiKey and the device's (androidId, brand, model, ...)
        server.on("signOut", params -> {
            Account account = store.account(params);
            store.record("signOut", params);
            synchronized (store) {
                account.token = UUID.randomUUID().toString().replace("-", "");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", 1);
            answer.put("message", "Signed out");
            return answer;
        });
        // the profile answers carry the kept fields, and what is verified
        for (String method : new String[] {"getUserInfo", "tokenLogin", "signIn", "socialLogin"}) {
            BackendServer.Endpoint base = server.endpoint(method);
            server.on(method, params -> {
                @SuppressWarnings("unchecked")
                Map<String, Object> profile = (Map<String, Object>) base.handle(params);
                Account account = store.accountByToken(String.valueOf(profile.get("token")));
                synchronized (store) {
                    profile.putAll(kept.getOrDefault(account.userId, Map.of()));
                    profile.put("phoneVerified", !account.phoneNumber.isEmpty());
                    profile.put("passwordSet", account.password != null);
                }
                return profile;
            });
        }
    }

    /**
     * The parts of a multipart/form-data body: a text part by its name; a file part as its file name,
     * with its size in bytes under "<name>.size".
     */
    static Map<String, String> multipart(byte[] body, String contentType) {
        Map<String, String> params = new LinkedHashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) {
            return params;
        }
        // ISO-8859-1 keeps one char per byte, so a file's size is its length here
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                params.put(name.group(1), file.group(1));
                params.put(name.group(1) + ".size", String.valueOf(content.length()));
            } else {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
