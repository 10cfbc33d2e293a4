/*
 * Handles the result of a leave-category request started from LeaveCategoryActivity. A successful
 * HTTP response resets the category banner flag, clears cached data and restarts HomeActivity with
 * the infinity popup turned off. A network failure shows the same retry toast as an unsuccessful
 * status and also closes the progress dialog.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.util.CommonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LeaveCategoryCallback implements Callback<FeedbackResponse> {
    public final LeaveCategoryActivity activity;

    public LeaveCategoryCallback(LeaveCategoryActivity activity) {
       this.activity = activity;
    }

    @Override
    public final void onFailure(Call<FeedbackResponse> call, Throwable th) {
       // Concatenating with an empty string turns a null message into the text null, so the log
       // call always gets a string.
       Log.e("lllll", "" + th.getLocalizedMessage());
       Toast.makeText(this.activity, "Failed to leave category, Try again!", Toast.LENGTH_SHORT).show();
       ProgressDialogHelper.dismissProgress();
    }
 
    @Override
    public final void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
       // Unsuccessful responses ask the user to retry and close the progress dialog.
       if (response.isSuccessful()) {
          // The banner flag is written with apply, which saves in the background, before the
          // cached data is cleared.
          this.activity.prefs.edit().putBoolean("removeCategoryBannerShown", false).apply();
          CommonUtil.Companion.clearCachedData(this.activity.prefs, this.activity.getContentResolver());
          Intent intent = new Intent(this.activity, HomeActivity.class);
          intent.putExtra("showInfinityPopup", false);
          intent.setFlags(335577088);
          this.activity.startActivity(intent);
       } else {
          Toast.makeText(this.activity, "Failed to leave category, Try again!", Toast.LENGTH_SHORT).show();
          ProgressDialogHelper.dismissProgress();
       }
    }

 }
