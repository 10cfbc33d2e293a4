package com.valmerix.signin_signup.utils

import android.app.Activity
import androidx.credentials.CredentialManager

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
    /** Asks the user for a Google account: job B3 (the account issue). */
    fun signIn() {
    }
}
