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
                throw new ApiException(409, "An account with this email already exists");
            }
            account.phoneNumber = params.getOrDefault("PhoneNumber", "");
            account.gender = params.getOrDefault("Gender", "");
            return store.profile(account, true);
        });
        // params apiKey, userName (the email), Password, AppVersion, registrationUrl, ...
        server.on("signIn", params -> {
            Account account = store.accountByEmail(required(params, "userName").trim());
            if (account == null || !account.password.equals(required(params, "Password"))) {
                throw new ApiException(401, "Wrong email or password");
            }
            return store.profile(account, false);
        });
    }
}
