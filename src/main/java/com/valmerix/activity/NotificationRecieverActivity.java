package com.valmerix.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Placeholder: the screen a push notification's tap opens (its content, a button or its removal).
 * Part l1route writes its routing; here it only closes.
 */
public class NotificationRecieverActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
