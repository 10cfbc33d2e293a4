package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.IdRes;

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
    ivHeaderIcon = rootView.findViewById(IdRes.ivHeaderIcon);
    tvHeaderTitle = rootView.findViewById(IdRes.tvHeaderTitle);
    tvHeaderSubtitle = rootView.findViewById(IdRes.tvHeaderSubtitle);
    rvUpNext = rootView.findViewById(IdRes.rvUpNext);
    tvViewAll = rootView.findViewById(IdRes.tvViewAll);
    tvTitle = rootView.findViewById(IdRes.tvTitle);
    rvImprove = rootView.findViewById(IdRes.rvImprove);
    llPractice = rootView.findViewById(IdRes.llPractice);
    tvStartPractice = rootView.findViewById(IdRes.tvStartPractice);
    llSubCourse = rootView.findViewById(IdRes.llSubCourse);
    tvSubCourseName = rootView.findViewById(IdRes.tvSubCourseName);
    tvDescription = rootView.findViewById(IdRes.tvDescription);
    ivArrow = rootView.findViewById(IdRes.ivArrow);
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
