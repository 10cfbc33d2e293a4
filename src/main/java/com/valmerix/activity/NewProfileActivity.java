/*
 * Shows another user's profile for the "userId" extra. One parameter set (token, key, and the id
 * under both otherUserId and userId) is built once and drives three requests. The user's info
 * request fills the name and about text. The two count requests hand their answers to resolver
 * objects that take this activity. The read-more tap and the about text's layout listener also
 * work with this activity.
 */
package com.valmerix.activity;

import android.os.Bundle;

import com.valmerix.databinding.ActivityNewProfileBinding;
import com.valmerix.model.OtherUserInfoNew;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * Another user's profile in its older form ("userId"): name and about (long text folds to three
 * lines with "read more"), learning minutes, and what the user shares as a teacher.
 */
public class NewProfileActivity extends BaseActivity {
    public ActivityNewProfileBinding binding;
    public String userId;
    public String learningMinutes;
    public boolean needsLineCheck = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        userId = getIntent().getStringExtra("userId");
        binding.tvReadMore.setOnClickListener(new ProfileMoreClickListener(this));
        // Built once so all three requests send the same fields; its string form goes to each
        // resolver as a label.
        CommonParams params = params().build();
        RestClient.getApiService().getOtherUserInfo(params.getMap()).enqueue(new ResponseResolver<OtherUserInfoNew>(this, "OtherUserInfo", params.toString()) {
            @Override
            public void success(OtherUserInfoNew info) {
                // A null body leaves the name and about views as they were.
                if (info != null) {
                    binding.tvName.setText(info.getName());
                    binding.tvAbout.setText(info.getAbout());
                    // Added only after the about text is set, so the listener sees the layout of
                    // the new text.
                    binding.tvAbout.getViewTreeObserver().addOnGlobalLayoutListener(new ProfileLayoutListener(NewProfileActivity.this));
                }
            }

            @Override
            public void onError(APIError error) {
            }
        });
        RestClient.getApiService().getOtherProfileBasicCounts(params.getMap()).enqueue(new OtherProfileCountsResolver(this, this, params.toString()));
        RestClient.getApiService().getOtherProfileBasicCountsTeacher(params.getMap()).enqueue(new ProfileCountsResolver(this, this, params.toString()));
    }

    public CommonParams.Builder params() {
        return new CommonParams.Builder().add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey").add(userId, "otherUserId").add(userId, "userId");
    }
}
