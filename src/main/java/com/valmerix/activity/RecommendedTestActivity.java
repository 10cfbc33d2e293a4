package com.valmerix.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.FragmentAdapter;
import com.valmerix.databinding.ActivityRecommendedTestBinding;
import com.valmerix.fragment.RecommendationsFragment;
import com.valmerix.fragment.UnAttemptedTestFragment;

/**
 * Tests recommended to the learner; opened from the Learn tab and the profile. Page 0 is
 * RecommendationsFragment, page 1 the unattempted tests (its "Unattempted" card switches to it).
 */
public class RecommendedTestActivity extends Hilt_RecommendedTestActivity {
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRecommendedTestBinding binding = ActivityRecommendedTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewPager = binding.viewPager;
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.fragments.add(new RecommendationsFragment());
        adapter.titles.add(getString(R.string.rectests_for_you));
        adapter.fragments.add(new UnAttemptedTestFragment());
        adapter.titles.add(getString(R.string.unattempted_tests));
        viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(viewPager);
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        eventLogger = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
        if (com.facebook.FacebookSdk.isInitialized()) {
            analytics = com.facebook.appevents.AppEventsLogger.newLogger(this);
        }
    }

    // A Razorpay payment completing here (PaymentCompleteResolver); this screen starts none.
    public android.content.SharedPreferences prefs;
    /** The transaction being completed, its amount and currency (saved under "payment_" keys). */
    public String transactionId = "";
    public String finalAmount = "";
    public String currencyType = "";
    /** Facebook's purchase log and its parameters; Firebase's log and its purchase event's parameters. */
    public com.facebook.appevents.AppEventsLogger analytics;
    public Bundle itemName = new Bundle();
    public com.google.firebase.analytics.FirebaseAnalytics eventLogger;
    public Bundle purchaseBundle = new Bundle();

    /** Hides the progress shown while the payment completes. */
    public void dismissLoading() {
        com.valmerix.customViews.ProgressDialogHelper.dismissProgress();
    }

    /** Asks the server for the completed payment; its reply only ends the progress (the profile decides what is paid). */
    public void completePurchase(String transactionId, String amount) {
        com.valmerix.retrofit2.CommonParams params = new com.valmerix.retrofit2.CommonParams.Builder()
                .add(new com.valmerix.util.UserCacheManager(this).getToken(), "token").add("YOUR_API_KEY", "apiKey")
                .add(transactionId, "transactionId").add("true", "ispaymentdoneatapp").build();
        com.valmerix.retrofit2.RestClient.getApiService().getTransactionDetailsAfterPayment(params.getMap()).enqueue(
                new com.valmerix.retrofit2.ResponseResolver<com.valmerix.datamodels.GiftInfo>(this, "GetTransactionDetailsAfterPayment", params.toString()) {
                    @Override
                    public void success(com.valmerix.datamodels.GiftInfo details) {
                        dismissLoading();
                    }

                    @Override
                    public void onError(com.valmerix.retrofit2.APIError error) {
                        dismissLoading();
                    }
                });
    }

    /** The screen's action button: back to the screen that opened it. */
    public void onActionClick() {
        finish();
    }
}
