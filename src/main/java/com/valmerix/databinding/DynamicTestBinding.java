package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.valmerix.R;

/**
 * Binding shared by several layouts; layoutVariant tells which one: 0 the watch-video sheet,
 * 1 a category row, 2 the dynamic-test card (bind), 3 the marks-distribution chart card. Only the
 * fields of the held variant are set; the others stay null.
 */
public final class DynamicTestBinding implements ViewBinding {
  public final int layoutVariant;

  @NonNull
  public final View rootView;

  // Variant 0: the watch-video sheet.
  public TextView cancelButton;
  public ImageView videoImage;
  public TextView watchVideo;

  // Variant 1: a category row.
  public ConstraintLayout parentClicklayout;
  public TextView catTitle;
  public RadioButton materialRadioButton;

  // Variant 2: the dynamic-test card.
  public TextView startButton;
  public TextView createInfinityButton;

  // Variant 3: the marks-distribution chart card.
  public LineChart percentageChart;
  public View vvBarChart;

  public DynamicTestBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull ImageView videoImage, @NonNull TextView watchVideo) {
    this.layoutVariant = 0;
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.videoImage = videoImage;
    this.watchVideo = watchVideo;
  }

  public DynamicTestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView catTitle,
      @NonNull RadioButton materialRadioButton, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.parentClicklayout = rootView;
    this.catTitle = catTitle;
    this.materialRadioButton = materialRadioButton;
  }

  public DynamicTestBinding(@NonNull View rootView, @NonNull TextView startButton,
      @NonNull TextView createInfinityButton) {
    this.layoutVariant = 2;
    this.rootView = rootView;
    this.startButton = startButton;
    this.createInfinityButton = createInfinityButton;
  }

  public DynamicTestBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart percentageChart,
      @NonNull View vvBarChart, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.percentageChart = percentageChart;
    this.vvBarChart = vvBarChart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the dynamic-test card (variant 2). Every view must be present. */
  @NonNull
  public static DynamicTestBinding bind(@NonNull View rootView) {
    int id = R.id.startButton;
    TextView startButton = ViewBindings.findChildViewById(rootView, id);
    if (startButton != null) {
      id = R.id.createInfinityButton;
      TextView createInfinityButton = ViewBindings.findChildViewById(rootView, id);
      if (createInfinityButton != null) {
        return new DynamicTestBinding(rootView, startButton, createInfinityButton);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
