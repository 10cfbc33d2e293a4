/*
 * Runs member injection for one of three activities once their context is available. The kind
 * chooses the activity: 0 for the recommended test screen, 1 for forgot password, and any other
 * value for the gift screen. Each branch sets the activity's injected flag before calling its
 * generated component, so repeat callbacks skip injection.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.signin_signup.ui.ForgotPasswordActivity;
import com.valmerix.signin_signup.ui.ForgotPasswordComponent;
import com.valmerix.signin_signup.ui.Hilt_ForgotPasswordActivity;
import com.valmerix.ui.gifting.ui.GiftMainActivity;
import com.valmerix.ui.gifting.ui.GiftMainComponent;
import com.valmerix.ui.gifting.ui.Hilt_GiftMainActivity;

public final class ComponentInjector implements OnContextAvailableListener {
    public final int kind;
    public final AppCompatActivity host;

    /**
     * The host must be an instance of the activity that matches kind; otherwise the cast in
     * onContextAvailable throws ClassCastException.
     */
    public ComponentInjector(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onContextAvailable(Context context) {
        switch (kind) {
            case 0: {
                Hilt_RecommendedTestActivity a = (Hilt_RecommendedTestActivity) host;
                if (a.injected) return;
                // The flag is set before injecting, so a second callback on the same activity
                // returns early at the check above.
                a.injected = true;
                ((RecommendedTestComponent) a.generatedComponent())
                        .injectRecommendedTestActivity((RecommendedTestActivity) a);
                break;
            }
            case 1: {
                Hilt_ForgotPasswordActivity a = (Hilt_ForgotPasswordActivity) host;
                if (a.injected) return;
                a.injected = true;
                ((ForgotPasswordComponent) a.generatedComponent())
                        .injectForgotPasswordActivity((ForgotPasswordActivity) a);
                break;
            }
            default: {
                Hilt_GiftMainActivity a = (Hilt_GiftMainActivity) host;
                if (a.injected) return;
                a.injected = true;
                ((GiftMainComponent) a.generatedComponent())
                        .injectGiftMainActivity((GiftMainActivity) a);
                break;
            }
        }
    }
}
