package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * The content blocks under a test score: up next (header, list, view all), improve your score
 * (study material, practice, chapter) and the chapter card. One class binds all three; a view the
 * bound block does not hold is null.
 */
public final class UpNextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  // Up next.
  public final ImageView ivHeaderIcon;
  public final TextView tvHeaderTitle;
  public final TextView tvHeaderSubtitle;
  public final RecyclerView rvUpNext;
  public final TextView tvViewAll;

  // Improve your score.
  public final TextView tvTitle;
  public final RecyclerView rvImprove;
  public final LinearLayout llPractice;
  public final TextView tvStartPractice;
  public final LinearLayout llSubCourse;
  public final TextView tvSubCourseName;

  // Chapter card.
  public final TextView tvDescription;
  public final ImageView ivArrow;

  private UpNextBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivHeaderIcon = rootView.findViewById(R.id.ivHeaderIcon);
    tvHeaderTitle = rootView.findViewById(R.id.tvHeaderTitle);
    tvHeaderSubtitle = rootView.findViewById(R.id.tvHeaderSubtitle);
    rvUpNext = rootView.findViewById(R.id.rvUpNext);
    tvViewAll = rootView.findViewById(R.id.tvViewAll);
    tvTitle = rootView.findViewById(R.id.tvTitle);
    rvImprove = rootView.findViewById(R.id.rvImprove);
    llPractice = rootView.findViewById(R.id.llPractice);
    tvStartPractice = rootView.findViewById(R.id.tvStartPractice);
    llSubCourse = rootView.findViewById(R.id.llSubCourse);
    tvSubCourseName = rootView.findViewById(R.id.tvSubCourseName);
    tvDescription = rootView.findViewById(R.id.tvDescription);
    ivArrow = rootView.findViewById(R.id.ivArrow);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UpNextBinding bind(@NonNull View rootView) {
    return new UpNextBinding(rootView);
  }
}
