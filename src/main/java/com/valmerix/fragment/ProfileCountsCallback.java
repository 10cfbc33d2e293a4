/*
 * Formats the total read time from the profile counts answer as hours and minutes. The text goes
 * into the profile tab's learning-time view and into default shared preferences.
 */
package com.valmerix.fragment;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.LearningTimeData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** Shows the user's learning time on the profile tab (e.g. "1h 5m") and keeps it as "learningTime" for the next start. */
public final class ProfileCountsCallback extends ResponseResolver<LearningTimeData> {
    public final ProfileFragment fragment;

    public ProfileCountsCallback(ProfileFragment fragment, Context context, String requestText) {
        super(context, "GetOtherProfileBasicCounts", requestText);
        this.fragment = fragment;
    }

    @Override
    public void success(LearningTimeData data) {
        // A missing time or a detached fragment ends the call with nothing shown or saved.
        if (data == null || data.getTotalReadTime() == null || !fragment.isAdded()) return;
        // The time arrives as a string of seconds; dividing by 60 drops leftover seconds.
        long minutes = Long.parseLong(data.getTotalReadTime()) / 60;
        // Example: 7500 seconds is 125 minutes, shown as "2h 5m"; 45 minutes stays "45m".
        String text = minutes >= 60 ? (minutes / 60) + "h " + (minutes % 60) + "m" : minutes + "m";
        fragment.binding.tvLearningTime.setText(text);
        PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity()).edit().putString("learningTime", text).apply();
    }

    @Override
    public void onError(APIError error) {
    }
}
