package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * The five-star rating of a test: the stars with their labels (poor .. great), the header, the
 * review box and its submit button. bind() takes any view holding some of them (the sheet of
 * layout_rating_new, or the star row of the score page); a view it does not hold is null.
 */
public final class QuizScoreBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public final LinearLayout llHeader;
  public final TextView tvRatingTitle;
  public final TextView tvFeedbackTitle;
  public final ImageView ivStar1;
  public final ImageView ivStar2;
  public final ImageView ivStar3;
  public final ImageView ivStar4;
  public final ImageView ivStar5;
  public final TextView tvPoor;
  public final TextView tvBad;
  public final TextView tvAverage;
  public final TextView tvGood;
  public final TextView tvGreat;
  public final LinearLayout llReview;
  public final EditText etReview;
  public final TextView tvSubmit;

  private QuizScoreBinding(@NonNull View rootView) {
    this.rootView = rootView;
    llHeader = rootView.findViewById(R.id.llHeader);
    tvRatingTitle = rootView.findViewById(R.id.tvRatingTitle);
    tvFeedbackTitle = rootView.findViewById(R.id.tvFeedbackTitle);
    ivStar1 = rootView.findViewById(R.id.ivStar1);
    ivStar2 = rootView.findViewById(R.id.ivStar2);
    ivStar3 = rootView.findViewById(R.id.ivStar3);
    ivStar4 = rootView.findViewById(R.id.ivStar4);
    ivStar5 = rootView.findViewById(R.id.ivStar5);
    tvPoor = rootView.findViewById(R.id.tvPoor);
    tvBad = rootView.findViewById(R.id.tvBad);
    tvAverage = rootView.findViewById(R.id.tvAverage);
    tvGood = rootView.findViewById(R.id.tvGood);
    tvGreat = rootView.findViewById(R.id.tvGreat);
    llReview = rootView.findViewById(R.id.llReview);
    etReview = rootView.findViewById(R.id.etReview);
    tvSubmit = rootView.findViewById(R.id.tvSubmit);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizScoreBinding bind(@NonNull View rootView) {
    return new QuizScoreBinding(rootView);
  }
}
