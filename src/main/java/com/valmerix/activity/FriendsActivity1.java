/*
 * Screen for finding friends through Facebook. onCreate sets the title and back button, then
 * clicks the Facebook button itself so login starts at once. The click logs out any current
 * Facebook session, asks for the "user_friends" permission and registers a FacebookLoginCallback.
 * That callback is registered on the same callback manager that onActivityResult forwards results
 * to. uploadContacts sends a contacts string to the server with the stored token and hands the
 * reply to SaveContactsResolver.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.GoogleSignInHelper;
import com.valmerix.util.UserCacheManager;
import com.facebook.AccessToken;

import java.util.Collections;

public class FriendsActivity1 extends BaseActivity implements View.OnClickListener {

    public TextView facebookButton;
    public UserCacheManager userCacheManager;
    /**
     * Login results reach the callback only because onActivityResult passes every result on to
     * this manager.
     */
    public com.facebook.internal.CallbackManagerImpl callbackManager;
    public String accessTokenId;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CommonUtil.Companion.setupActivity(this);
        setContentView(R.layout.activity_friends1);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.find_frnds);
        findViewById(R.id.ivBackButton).setVisibility(View.VISIBLE);
        findViewById(R.id.ivBackButton).setOnClickListener(view -> finish());
        userCacheManager = new UserCacheManager(this);

        callbackManager = new com.facebook.internal.CallbackManagerImpl();
        facebookButton = findViewById(R.id.tvFacebookButton);
        facebookButton.setOnClickListener(this);
        // performClick runs onClick immediately, so login begins as the screen is created.
        facebookButton.performClick();

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Static, so the activity is passed explicitly; its userCacheManager must already be set,
     * which onCreate does.
     */
    public static void uploadContacts(FriendsActivity1 friendsActivity1, String contacts) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(friendsActivity1.userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(contacts, "contacts");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().saveFacebookContacts(params.getMap()).enqueue(new SaveContactsResolver(friendsActivity1, friendsActivity1, params.toString()));

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvFacebookButton) {
            // GoogleSignInHelper gets this activity before its availability check; when
            // isAvailable is false the tap does nothing.
            GoogleSignInHelper.activity = this;
            if (GoogleSignInHelper.Companion.isAvailable()) {
                // Logging out first makes each tap start a fresh login instead of reusing a
                // current token.
                if (AccessToken.getCurrentAccessToken() != null)
                    com.facebook.login.LoginManager.getInstance().logOut();
                try {
                    com.facebook.login.LoginManager.getInstance().logIn(this, Collections.singletonList("user_friends"));
                    // Registering after logIn still catches the result, which arrives later
                    // through onActivityResult.
                    com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
