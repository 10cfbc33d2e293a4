/*
 * Part of the backend stand-in (see BackendServer): the account endpoints. signUp creates the
 * account, signIn checks the password, tokenLogin finds the account by its token; each answers the
 * user profile with the account's token.
 */
package com.valmerix.backend;

import com.valmerix.backend.BackendServer.ApiException;
import com.valmerix.backend.Store.Account;

import static com.valmerix.backend.BackendServer.required;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // params token, apiKey, AppVersion
        server.on("tokenLogin", params -> store.profile(store.account(params), false));
        // params apiKey, FullName, Email, PhoneNumber, Password, Gender, AppVersion, registrationUrl, ...
        server.on("signUp", params -> {
            Account account = store.createAccount(required(params, "FullName").trim(),
                    required(params, "Email").trim(), required(params, "Password"));
            if (account == null) {
                // 402 is how the app learns that the email has an account already (it offers the login)
                throw new ApiException(402, "An account with this email already exists");
            }
            account.phoneNumber = params.getOrDefault("PhoneNumber", "");
            account.gender = params.getOrDefault("Gender", "");
            return store.profile(account, true);
        });
        // params apiKey, email, first_name, last_name, pic_big, socialUserID, userType, AppVersion, ...:
        // the account of a Google (or other) sign-in, made on the first one
        server.on("socialLogin", params -> {
            String email = required(params, "email").trim();
            required(params, "socialUserID");
            Account account = store.accountByEmail(email);
            boolean created = account == null;
            if (created) {
                String name = (params.getOrDefault("first_name", "") + " " + params.getOrDefault("last_name", "")).trim();
                account = store.createAccount(name.isEmpty() ? email : name, email, null);
            }
            return store.profile(account, created);
        });
        // params apiKey: the Google web client ids the sign-up screen asks for
        server.on("getServerKeys", params -> store.serverKeys());
        // params apiKey, userName (the email), Password, AppVersion, registrationUrl, ...
        server.on("signIn", params -> {
            Account account = store.accountByEmail(required(params, "userName").trim());
            if (account == null || account.password == null || !account.password.equals(required(params, "Password"))) {
                throw new ApiException(401, "Wrong email or password");
            }
            return store.profile(account, false);
        });
    }
}
