/*
 * Stand-in for the Google account service (Play services, which can't sign in here): the credential
 * provider behind the Credential Manager (the real androidx.credentials CredentialManager finds it
 * through the manifest's CREDENTIAL_PROVIDER_KEY entry, as it finds Play services' own provider) and
 * One Tap's SignInClient with its prompt (OneTap, OneTapSheet). Both ask it for a Google ID token. It
 * answers for the one account on the "device": the one the run gives
 * (-Dsignin.google.account="Full Name <email>") or a test sets. With no account, the person closes
 * the chooser (a cancellation) and One Tap finds no credential. An account counts as authorized for
 * this app once it has answered, as One Tap's filterByAuthorizedAccounts asks.
 */
package com.valmerix.signin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Parcel;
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

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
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
        // Always true in this stub, whereas the Play services provider is available only on a
        // device with Play services installed.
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

    /** One Tap's client: offers the account (only an authorized one when the request asks) through OneTapSheet. */
    public static final class OneTap implements SignInClient {
        final Activity activity;

        public OneTap(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
            BeginSignInRequest.GoogleIdTokenRequestOptions options = request.getGoogleIdTokenRequestOptions();
            Account chosen = account;
            if (!options.isSupported() || chosen == null || (options.filterByAuthorizedAccounts() && !authorized.contains(chosen.email))) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Cannot find a matching credential.")));
            }
            Intent sheet = new Intent(activity, OneTapSheet.class).putExtra("audience", options.getServerClientId());
            return Tasks.forResult(new BeginSignInResult(PendingIntent.getActivity(activity, 0, sheet,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)));
        }

        /** The prompt's answer; a closed prompt is a cancellation. */
        @Override
        public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
            SignInCredential credential = data == null ? null : data.getParcelableExtra("sign_in_credential");
            if (credential == null) throw new ApiException(new Status(CommonStatusCodes.CANCELED));
            return credential;
        }

        @Override
        public Task<Void> signOut() {
            // The real SignInClient's signOut returns a Task that completes once the sign-in state
            // is cleared; here it throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<PendingIntent> getSignInIntent(GetSignInIntentRequest request) {
            // The real client returns a Task with the pending intent for the Sign In with Google
            // button flow; this stub throws, as do the phone-number and API-key methods below.
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest request) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getPhoneNumberFromIntent(Intent data) {
            throw new UnsupportedOperationException();
        }

        @Override
        @SuppressWarnings("rawtypes")
        public ApiKey getApiKey() {
            throw new UnsupportedOperationException();
        }
    }

    /** One Tap's prompt: the person confirms the account; it answers with its credential. */
    public static final class OneTapSheet extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Account chosen = account;
            if (chosen != null) {
                authorized.add(chosen.email);
                String[] names = chosen.fullName.split(" ", 2);
                // the credential in its parcel form (SafeParcelable field numbers 1-4 and 7)
                Parcel parcel = Parcel.obtain();
                int header = SafeParcelWriter.beginObjectHeader(parcel);
                SafeParcelWriter.writeString(parcel, 1, chosen.email, false);
                SafeParcelWriter.writeString(parcel, 2, chosen.fullName, false);
                SafeParcelWriter.writeString(parcel, 3, names[0], false);
                SafeParcelWriter.writeString(parcel, 4, names.length > 1 ? names[1] : "", false);
                SafeParcelWriter.writeString(parcel, 7, idToken(chosen, getIntent().getStringExtra("audience")), false);
                SafeParcelWriter.finishObjectHeader(parcel, header);
                parcel.setDataPosition(0);
                setResult(RESULT_OK, new Intent().putExtra("sign_in_credential", SignInCredential.CREATOR.createFromParcel(parcel)));
                parcel.recycle();
            }
            finish();
        }
    }

    /** An unsigned token in the ID token's form, for the app's web client id. */
    static String idToken(Account chosen, String audience) {
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", "https://accounts.google.com");
        claims.addProperty("aud", audience);
        // Google's sub is a stable account identifier that Google assigns; here it is derived from
        // the lower-cased email's hash, so only the email decides it.
        claims.addProperty("sub", Integer.toString(chosen.email.toLowerCase().hashCode() & 0x7fffffff));
        claims.addProperty("email", chosen.email);
        claims.addProperty("name", chosen.fullName);
        long now = System.currentTimeMillis() / 1000;
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 3600);
        // The token is unsigned, with "alg" set to none and an empty signature part, unlike a real
        // Google ID token, which Google signs with RS256. A backend that verifies the signature or
        // the issuer's keys rejects it.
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
