package com.valmerix.activity;

import android.app.Activity;

/**
 * Handles a tapped notification or app link. Placeholder: no first-commit file holds this screen's
 * body; it holds only what its callers use (saveAppLink reads the link's screen, the user's token
 * and where the link came from).
 */
public class NotificationHandlerActivity extends BaseActivity {
    public Activity currentActivity = this;
    public String token;
    public String linkSource;
}
