/*
 * Stand-in for the Google account service behind the Credential Manager (Play services' credential
 * provider, which can't sign in without Google Play services). The real androidx.credentials
 * CredentialManager finds it through the manifest's CREDENTIAL_PROVIDER_KEY entry, as it finds Play
 * services' own provider, and asks it for a Google ID token. It answers for the one account on the
 * "device": the one the run gives (-Dsignin.google.account="Full Name <email>") or a test sets. With
 * no account, the person closes the chooser (a cancellation). An account counts as authorized for
 * this app once it has answered, as One Tap's filterByAuthorizedAccounts asks.
 */
package com.valmerix.signin;

import android.content.Context;
import android.os.CancellationSignal;
import android.util.Base64;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GoogleAccountsStandIn implements CredentialProvider {

    /** A Google account on the device. */
    public static final class Account {
        public final String fullName;
        public final String email;

        public Account(String fullName, String email) {
            this.fullName = fullName;
            this.email = email;
        }
    }

    /** The account the person picks in the chooser; null: they close it. */
    public static Account account = fromRun(System.getProperty("signin.google.account"));
    static final Set<String> authorized = new HashSet<>();

    public GoogleAccountsStandIn(Context context) {
    }

    static Account fromRun(String given) {
        if (given == null) return null;
        Matcher m = Pattern.compile("(.*)<(.+)>").matcher(given);
        return m.matches() ? new Account(m.group(1).trim(), m.group(2).trim()) : new Account("", given.trim());
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        GetGoogleIdOption option = null;
        for (CredentialOption o : request.getCredentialOptions()) {
            if (o instanceof GetGoogleIdOption) option = (GetGoogleIdOption) o;
        }
        Account chosen = account;
        if (option == null || (option.getFilterByAuthorizedAccounts() && (chosen == null || !authorized.contains(chosen.email)))) {
            executor.execute(() -> callback.onError(new NoCredentialException("No Google account for this request")));
            return;
        }
        if (chosen == null) {
            executor.execute(() -> callback.onError(new GetCredentialCancellationException("The account chooser was closed")));
            return;
        }
        authorized.add(chosen.email);
        String[] names = chosen.fullName.split(" ", 2);
        GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder()
                .setId(chosen.email)
                .setIdToken(idToken(chosen, option.getServerClientId()))
                .setDisplayName(chosen.fullName)
                .setGivenName(names[0])
                .setFamilyName(names.length > 1 ? names[1] : "")
                .build();
        executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
    }

    /** An unsigned token in the ID token's form, for the app's web client id. */
    static String idToken(Account chosen, String audience) {
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", "https://accounts.google.com");
        claims.addProperty("aud", audience);
        claims.addProperty("sub", Integer.toString(chosen.email.toLowerCase().hashCode() & 0x7fffffff));
        claims.addProperty("email", chosen.email);
        claims.addProperty("name", chosen.fullName);
        long now = System.currentTimeMillis() / 1000;
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 3600);
        return base64("{\"alg\":\"none\"}") + "." + base64(claims.toString()) + ".";
    }

    static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException("Saving credentials isn't offered")));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                  Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
