package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.UserCacheManager;

import java.util.Map;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The settings the user keeps on the server (getSharedPreferences), read after an OTP login: they
 * are written to the app's preferences, then the signed-in user goes home, or to the exam picker
 * without an exam. Without them (an error) the user goes on all the same.
 */
public final class SharedPrefsObserver implements Observer<Map<String, String>> {
    public final OTPInputActivity activity;

    public SharedPrefsObserver(OTPInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Map<String, String> preferences) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        for (Map.Entry<String, String> entry : preferences.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
        openNext();
    }

    @Override
    public void onError(Throwable e) {
        openNext();
    }

    @Override
    public void onComplete() {
    }

    private void openNext() {
        UserProfile user = new UserCacheManager(activity).getUserData();
        Intent intent = new Intent(activity, user.hasJoinedCourses() ? HomeActivity.class : JoinNewCourseActivity.class);
        if (!user.hasJoinedCourses()) {
            intent.putExtra("first_name", user.getFullName().split(" ")[0]);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
