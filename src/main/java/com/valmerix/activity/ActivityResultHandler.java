/*
 * Receives a result from the AndroidX activity-result API and reads its result code from the
 * ActivityResult it is handed.
 */
package com.valmerix.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int resultCode = ((ActivityResult) obj).getResultCode();
    }
}
