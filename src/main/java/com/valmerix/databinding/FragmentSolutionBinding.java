/*
 * Holds the views of the quiz solutions page after the caller has looked them up. The four filter
 * RadioButtons are kept next to their RadioGroup, so a caller can set a single button or read the
 * group's checked id. The two solution lists are kept separately from the expand card and its
 * label. The constructor only assigns its arguments, and getRoot returns the RelativeLayout root.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The solutions page (layout fragment_quiz_solution): result filters, the collapsed and expanded
 * lists, the expand toggle and the loading placeholder. QuizSolutionFragment looks its views up.
 */
public final class FragmentSolutionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cvExpand;

  @NonNull
  public final RecyclerView elvSolutions;

  @NonNull
  public final RecyclerView elvSolutionsExpanded;

  /**
   * A nested binding whose own fields give access to the placeholder's inner views.
   */
  @NonNull
  public final ExamSearchBinding placeholder;

  @NonNull
  public final RadioButton rbAll2;

  @NonNull
  public final RadioButton rbCorrect2;

  @NonNull
  public final RadioButton rbIncorrect2;

  @NonNull
  public final RadioButton rbUnattempted2;

  /**
   * The RadioGroup reports the checked button's id through getCheckedRadioButtonId. The individual
   * buttons are also held as fields, so callers can use either.
   */
  @NonNull
  public final RadioGroup rgFilter2;

  @NonNull
  public final TextView tvExpand;

  /**
   * Seven RecyclerView, RadioButton and RadioGroup arguments lie next to each other. They must be
   * passed in the order shown, because two RadioButtons or two RecyclerViews swapped by mistake
   * still compile.
   */
  public FragmentSolutionBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvExpand, @NonNull RecyclerView elvSolutions, @NonNull RecyclerView elvSolutionsExpanded, @NonNull ExamSearchBinding placeholder, @NonNull RadioButton rbAll2, @NonNull RadioButton rbCorrect2, @NonNull RadioButton rbIncorrect2, @NonNull RadioButton rbUnattempted2, @NonNull RadioGroup rgFilter2, @NonNull TextView tvExpand) {
    this.rootView = rootView;
    this.cvExpand = cvExpand;
    this.elvSolutions = elvSolutions;
    this.elvSolutionsExpanded = elvSolutionsExpanded;
    this.placeholder = placeholder;
    this.rbAll2 = rbAll2;
    this.rbCorrect2 = rbCorrect2;
    this.rbIncorrect2 = rbIncorrect2;
    this.rbUnattempted2 = rbUnattempted2;
    this.rgFilter2 = rgFilter2;
    this.tvExpand = tvExpand;
  }

  /**
   * Narrows the return type to RelativeLayout, which an override allows.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
