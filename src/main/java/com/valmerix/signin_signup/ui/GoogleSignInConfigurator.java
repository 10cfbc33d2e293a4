/*
 * Gets Google sign-in ready on the sign-up screen once it is handed a Boolean. On true, it either
 * builds the activity's Google sign-in client or, where Google sign-in is unavailable, hides the
 * Google button. On false it does nothing. Three option sets differ only in which stored server
 * key from the activity's preferences supplies the ID-token client ID, and a fixed number chooses
 * one of them. It is a Kotlin Function1 used only for its side effects, so it always returns null.
 */
package com.valmerix.signin_signup.ui;

import com.valmerix.constant.Constants;
import com.valmerix.util.CommonUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import kotlin.jvm.functions.Function1;

public final class GoogleSignInConfigurator implements Function1 {
    public final NewSignUpActivity activity;

    public GoogleSignInConfigurator(NewSignUpActivity newSignUpActivity) {
        this.activity = newSignUpActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        int i = NewSignUpActivity.unset;
        NewSignUpActivity newSignUpActivity = this.activity;
        if (bool.booleanValue()) {
            CommonUtil.Companion companion = CommonUtil.Companion;
            String adTextKey = CommonUtil.AD_TEXT_KEY;
            if (companion.isGoogleSignInAvailable(newSignUpActivity)) {
                String prefsName = Constants.PREFS_NAME;
                // Each option set adds profile and email scopes to the default sign-in and reads
                // its ID-token client ID from a different preference key.
                GoogleSignInOptions build = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestProfile().requestEmail().requestIdToken(newSignUpActivity.prefs.getString("server_key_1", "")).build();
                GoogleSignInOptions build2 = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestProfile().requestEmail().requestIdToken(newSignUpActivity.prefs.getString("server_key_3", "")).build();
                GoogleSignInOptions build3 = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestProfile().requestEmail().requestIdToken(newSignUpActivity.prefs.getString("server_key_2", "")).build();
                // Worked case: 54 is not in 79..93, so the first branch fails. It lies outside
                // 40..43 but is above 46 and in neither 62..68 nor 71..75, so the second branch
                // fails too and build3, keyed by server_key_2, is used.
                int parseInt = Integer.parseInt("54");
                GoogleSignInOptions options;
                // The configured number decides which stored server key requests the ID token
                if (parseInt >= 79 && parseInt <= 93) {
                    options = build2;
                } else if ((parseInt < 40 || parseInt > 43) && (parseInt <= 46 || (parseInt >= 62 && parseInt <= 68) || (parseInt >= 71 && parseInt <= 75))) {
                    options = build;
                } else {
                    options = build3;
                }
                // The client is only stored on the activity here; nothing in this method starts a
                // sign-in.
                newSignUpActivity.googleSignInClient = GoogleSignIn.getClient(newSignUpActivity, options);
            } else {
                // Visibility 8 is View.GONE, so the Google button takes up no layout space when
                // sign-in is unavailable.
                newSignUpActivity.binding.cvGoogleButton.setVisibility(8);
            }
        }
        return null;
    }
}
