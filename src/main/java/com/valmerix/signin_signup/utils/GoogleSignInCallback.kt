package com.valmerix.signin_signup.utils

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

/** Receives the Google account that the user chose in the Credential Manager. */
interface GoogleSignInCallback {
    fun onCredentialReceived(headerData: GoogleIdTokenCredential)
}
