package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The auto-enroll alarm JoinNewCourseActivity2 sets (request code 786) when a category is chosen:
 * if the user leaves the confirm screen without proceeding, three minutes later the chosen
 * category (extras catId, token) is added to their account anyway. Proceeding cancels the alarm.
 */
public class AutoEnrollReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("token");
        String catId = intent.getStringExtra("catId");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(catId)) {
            return;
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(token, "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(catId, "addcatid");
        builder.add("", "removecatid");
        builder.add(0, "removeall");
        PendingResult pendingResult = goAsync();
        RestClient.getApiService().changeAddRemoveCategory(builder.build().getMap()).enqueue(new Callback<FeedbackResponse>() {
            @Override
            public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
                pendingResult.finish();
            }

            @Override
            public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                pendingResult.finish();
            }
        });
    }
}
