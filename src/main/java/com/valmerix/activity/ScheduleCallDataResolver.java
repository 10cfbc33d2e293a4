/*
 * Loads the call-back purposes for ScheduleCallBackActivity and wires up the purpose picker. On
 * success it hides the spinner and the placeholder, shows the main layout and copies each purpose
 * name into activity.options. It binds those names to lvPurpose through an ArrayAdapter, and a tap
 * collapses the picker and records the chosen purpose. On failure it reveals the layout, opens
 * ErrorActivity with the request details and finishes this screen.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.datamodels.ScheduleCallData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ProgressWheel;

import org.json.JSONObject;

public final class ScheduleCallDataResolver extends ResponseResolver<ScheduleCallData> {
  public final  ScheduleCallBackActivity activity;
  public final CommonParams params;

  public ScheduleCallDataResolver(
      ScheduleCallBackActivity context,
      Activity activity,
      String url,
      CommonParams params) {
    // The second argument is the base class's host; the first is the screen whose binding and
    // fields both callbacks update.
    super(activity, "GetScheduleCallData", url);
    this.activity = context;
    this.params = params;
  }

  @Override
  public void success(final ScheduleCallData response) {
    ((ProgressWheel) activity.binding.progressWheel).stopSpinning();
    ((ProgressWheel) activity.binding.progressWheel).setVisibility(View.GONE);
    ((RelativeLayout) activity.binding.rlPlaceholder).setVisibility(View.GONE);
    ((LinearLayout) activity.binding.rlParent).setVisibility(View.VISIBLE);
    // An empty purpose list leaves options as it was, and the loop below then copies nothing, so
    // the adapter gets the earlier array.
    if (!response.getPurposes().isEmpty()) {
      activity.options = new String[response.getPurposes().size()];
    }
    int i = 0;
    while (i < response.getPurposes().size()) {
      activity.options[i] = response.getPurposes().get(i).getName();
      i++;
    }
    activity.adapter =
        new ArrayAdapter<>(
            activity,
            R.layout.item_view_schedule_purpose,
            activity.options
            );
      ((ListView) activity.binding.lvPurpose).setAdapter(activity.adapter);
      ((ListView) activity.binding.lvPurpose).setOnItemClickListener(
        (parent, view, position, id) -> {
          // Collapses the picker: the expanded flag is cleared, the arrow points down and the
          // purpose card is hidden.
          activity.detailsExpanded = false;
            activity.binding.dropDown.setImageResource(R.drawable.ic_arrow_down);
            ((CardView) activity.binding.cvPurpose).setVisibility(View.GONE);
          // options was filled in response order, so the tapped position indexes the same purpose
          // here to fetch its id.
          activity.purposeId = response.getPurposes().get(position).getId();
          activity.binding.tvPurpose.setTextColor(activity.getResources().getColor(R.color.almost_black));
          activity.binding.tvPurpose.setText(parent.getItemAtPosition(position).toString());
        });
  }

  @Override
  public void onError(APIError error) {
    ((LinearLayout) activity.binding.rlParent).setVisibility(View.VISIBLE);
    ((ProgressWheel) activity.binding.progressWheel).stopSpinning();
    ((ProgressWheel) activity.binding.progressWheel).setVisibility(View.GONE);
      ((RelativeLayout) activity.binding.rlPlaceholder).setVisibility(View.GONE);
    // The extras hold the status code, the message, the screen and API names, the parameters as
    // JSON and the class to return to.
    activity.startActivity(
        new Intent(activity, ErrorActivity.class)
            .putExtra("error_code", error.getStatusCode())
            .putExtra("error_message", error.getMessage())
            .putExtra("screen_name", "AllDocsOfCourses")
            .putExtra("api_name", "GetScheduleCallData")
            .putExtra("PARAMS", new JSONObject(this.params.getMap()).toString())
            .putExtra("destination_class", ScheduleCallBackActivity.class.getName()));
    activity.finish();
  }
}
