/*
 * Builds the view binding and wires the info button, the badge row and the badge title to their
 * listeners. It then asks getDailyStreakData for the current day's streak, and the reply fills the
 * count and the badge text. showBadgeDetails is the shared way to show a badge's text in a dialog.
 */
package com.valmerix.activity;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.constant.Constants;
import com.valmerix.databinding.ActivityStreakDetailNewBinding;
import com.valmerix.datamodels.StreakDay;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.Date;

/**
 * The streak details screen (the Learn tab and the profile's learning minutes open it): today's
 * streak from the server, the badge it makes, and the streak's definition behind the info button.
 */
public class StreakDetailActivityNew extends BaseActivity {
    public FirebaseAnalytics analytics;
    public ActivityStreakDetailNewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        binding = ActivityStreakDetailNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvInfo.setOnClickListener(new StreakInfoClickListener(this));
        binding.badgeLayout.llBadge.setOnClickListener(new BadgesClickListener(this));
        binding.badgeLayout.tvTitle.setOnClickListener(new StreakBadgesClickListener(this));
        // The date parameter is the device clock at creation, formatted with
        // Constants.isoDateFormat.
        CommonParams params = new CommonParams.Builder().add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey").add(Constants.isoDateFormat.format(new Date()), "date").build();
        RestClient.getApiService().getDailyStreakData(params.getMap()).enqueue(new ResponseResolver<StreakDay>(this, "StreakDetails", params.toString()) {
            @Override
            public void success(StreakDay day) {
                // A null day leaves the views with their layout defaults.
                if (day != null) {
                    // The same formatted streak text goes to both the header count and the badge
                    // title, so the two always match.
                    String streak = getString(R.string.streak_days, day.getStreakCount());
                    binding.tvStreakCount.setText(streak);
                    binding.badgeLayout.tvBadgeTitle.setText(streak);
                    // The subtitle uses the total learning days, a separate count from the streak
                    // itself.
                    binding.badgeLayout.tvBadgeSubtitle.setText(getString(R.string.streak_learning_days, day.getTotalLearningDays()));
                }
            }

            // Errors are ignored here, leaving the screen as it was inflated.
            @Override
            public void onError(APIError error) {
            }
        });
    }

    /** A badge's title and subtitle in a dialog. */
    public static void showBadgeDetails(StreakDetailActivityNew activity, String title, String subtitle) {
        // The dismiss action is an empty lambda, so closing the dialog changes nothing on the
        // screen.
        new CommonDialog(activity).show(title, subtitle, activity.getString(R.string.okay_got_it), true, () -> { });
    }
}
