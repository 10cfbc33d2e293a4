/*
 * Discards the result of a FeedbackResponse request: both callbacks are empty, so the call is
 * fire-and-forget and neither success nor failure reaches the screen.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class NoOpResultResolver extends ResponseResolver<FeedbackResponse> {
  public NoOpResultResolver(Activity activity, String tag, String url) {
    super(activity, tag, url);
  }

  @Override // com.valmerix.retrofit2.ResponseResolver
  public void success(FeedbackResponse response) {
  }

  @Override // com.valmerix.retrofit2.ResponseResolver
  public void onError(APIError error) {
  }
}
