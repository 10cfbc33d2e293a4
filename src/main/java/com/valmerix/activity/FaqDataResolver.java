/*
 * Fills the FAQ screen from the FAQ data response, or sends the user to an error screen when the
 * call fails. On success it rebuilds the activity's faqItems list and the parallel title and
 * content lists, which stay index-aligned with faqItems, and then refreshes faqAdapter. An empty
 * response only shows the empty-state view and leaves the earlier lists as they were.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

import com.valmerix.datamodels.FaqItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

import org.json.JSONObject;

public final class FaqDataResolver extends ResponseResolver<ArrayList<FaqItem>> {
  public final FAQActivity activity;
    public final String addDefaultItemFlag;
    public final CommonParams params;

  public FaqDataResolver(
          FAQActivity context,
          FAQActivity activity,
          final String id,
          final String addDefaultItemFlag,
          final CommonParams params) {
      // The second argument becomes the base class's host, while the first becomes the activity
      // field that both callbacks update.
      super(activity, true, false, "Faq_Data", id);
      this.activity = context;
      this.addDefaultItemFlag = addDefaultItemFlag;
    this.params = params;
  }

    @Override
    public void success(final ArrayList<FaqItem> faqResponse) {
      if (faqResponse.size() != 0) {
          activity.emptyStateView.setVisibility(View.GONE);
          activity.faqItems.clear();
          activity.faqTitles.clear();
          activity.faqContents.clear();
          activity.faqItems.addAll(faqResponse);
          // A flag of "1", in any letter case, appends one blank FaqItem after the server items,
          // so each of the three lists ends with an extra entry built from it.
          if (addDefaultItemFlag.equalsIgnoreCase("1"))
            activity.faqItems.add(new FaqItem());
          for (final FaqItem item : activity.faqItems) {
            activity.faqTitles.add(item.getTitle());
            activity.faqContents.add(item.getContent());
          }

          activity.faqList.setVisibility(View.VISIBLE);
          activity.faqAdapter.notifyDataSetChanged();
        } else {
          activity.emptyStateView.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onError(final APIError error) {
          // The extras carry the status code, the message, the screen and API names, the request
          // parameters as JSON and the class to return to; this screen then finishes.
          activity.startActivity(
                new Intent(activity, ErrorActivity.class)
                        .putExtra("error_code", error.getStatusCode())
                        .putExtra("error_message", error.getMessage())
                        .putExtra("screen_name", "FAQActivity")
                        .putExtra("api_name", "FAQ_Data")
                        .putExtra("PARAMS", new JSONObject(params.getMap()).toString())
                        .putExtra("destination_class", FAQActivity.class.getName()));
          activity.finish();
    }
}
