/*
 * Builds a Credential Manager request with a single Google ID option for the given web client id
 * and runs it asynchronously, with results delivered on the activity's main executor. A Google ID
 * token credential is parsed and handed to GoogleSignInCallback. Any other credential type, and
 * every error, goes through failed instead, which only shows a toast, so the callback hears
 * nothing when sign-in fails.
 */
package com.valmerix.signin_signup.utils

import android.app.Activity
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.valmerix.R

/**
 * Google sign-in of the sign-in and sign-up screens through the Credential Manager, for the
 * server's web client id; the chosen account goes to the callback.
 */
class GoogleSignInHelper(
    val webClientId: String,
    val credentialManager: CredentialManager,
    val activity: Activity,
    val callback: GoogleSignInCallback
) {
    /** Asks the user for a Google account; a closed chooser or a failure is told in a toast. */
    fun signIn() {
        // With filtering off, every Google account on the device is offered, not only accounts
        // that have signed in before.
        val option = GetGoogleIdOption.Builder().setServerClientId(webClientId)
            .setFilterByAuthorizedAccounts(false).build()
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        // The null cancellation signal means the request cannot be cancelled from here; the main
        // executor keeps both the callback and the toast on the UI thread.
        credentialManager.getCredentialAsync(activity, request, null, ContextCompat.getMainExecutor(activity),
            object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                override fun onResult(result: GetCredentialResponse) {
                    val credential = result.credential
                    // Google ID results arrive as a CustomCredential whose type must match;
                    // createFrom reads the token and profile fields from its data bundle.
                    if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                        callback.onCredentialReceived(GoogleIdTokenCredential.createFrom(credential.data))
                    } else {
                        failed(GetCredentialUnknownException("Not a Google account"))
                    }
                }

                override fun onError(e: GetCredentialException) = failed(e)
            })
    }

    private fun failed(error: GetCredentialException) {
        // Only a user cancellation gets its own message; any other exception, including the
        // unknown one made for a non-Google credential, shows the generic error.
        val message = if (error is GetCredentialCancellationException) R.string.google_login_cancelled else R.string.something_went_wrong
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
