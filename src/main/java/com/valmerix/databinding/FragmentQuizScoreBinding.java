/*
 * Gives typed access to every view the quiz-score layout needs, so callers never look views up by
 * ID themselves. The static inflate method inflates the layout without attaching it, then runs one
 * fixed sequence of ID lookups, stopping at the first missing view. Some included layouts are
 * bound through that layout's own bind method. Others have their children found here and are
 * passed to the nested binding's constructor. When every lookup succeeds, the references go to the
 * constructor, which only stores them in final fields, and getRoot hands back the root
 * RelativeLayout.
 */
package com.valmerix.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentQuizScoreBinding implements ViewBinding {
  /**
   * Root of the inflated tree. inflate casts it to RelativeLayout, so the layout's top element
   * must be a RelativeLayout or inflate fails with ClassCastException before any lookup runs.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView IVinfo;

  @NonNull
  public final RelativeLayout LLattemptInst;

  /**
   * Binding for the include whose ID is barChart, not accuracyChart. inflate builds it directly
   * from that include's root and the children it finds inside it, rather than through a bind
   * method.
   */
  @NonNull
  public final AccuracyChartBinding accuracyChart;

  @NonNull
  public final CardView cvAnalysis;

  @NonNull
  public final CardView cvChallenge;

  /**
   * Filled from the view with ID cvIncorrectQuestionsTest, so a search for the field name among
   * the layout IDs will not find it.
   */
  @NonNull
  public final CardView cvIncorrectQuestions;

  @NonNull
  public final View emptySpace;

  @NonNull
  public final EditText etComment;

  /**
   * Built in inflate from the include with ID lineChart, from its percentage LineChart and its
   * vvBarChart view. Here the field name and the ID match, but the type is DynamicTestBinding, not
   * a chart.
   */
  @NonNull
  public final DynamicTestBinding lineChart;

  @NonNull
  public final ImageView ivAccuracy;

  @NonNull
  public final ImageView ivAdImage;

  @NonNull
  public final ImageView ivAttemptPerc;

  @NonNull
  public final RoundedImageView ivCourseImage;

  @NonNull
  public final ImageView ivPercentage;

  @NonNull
  public final ImageView ivPercentile;

  @NonNull
  public final ImageView ivRankImage;

  @NonNull
  public final ImageView ivSuggestionIcon;

  @NonNull
  public final ImageView ivTimeTaken;

  @NonNull
  public final ImageView ivWatermark;

  /**
   * Bound from the include with ID lLearnEarnBanner through PersonalizedPracticeBinding.bind, so
   * that layout's own binding decides which of its children are required.
   */
  @NonNull
  public final PersonalizedPracticeBinding learnEarnBanner;

  /**
   * One of three UpNextBinding fields. upNext1 and upNext2 come from includes lUpNext1 and
   * lUpNext2, and llNext3 from the include of that name. Each is bound separately, so each wraps a
   * different view tree.
   */
  @NonNull
  public final UpNextBinding upNext1;

  @NonNull
  public final UpNextBinding upNext2;

  @NonNull
  public final LinearLayout llAttemptAgain;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final UpNextBinding llNext3;

  /**
   * Built from the include with ID llComparison. inflate requires all eighteen of its TextViews:
   * six rows, each with average, topper and own values.
   */
  @NonNull
  public final ComparisonBinding comparison;

  @NonNull
  public final ConstraintLayout llContinueLearning;

  /**
   * Bound from the include with ID llCorrectAnswer through CorrectAnswerBinding.bind.
   */
  @NonNull
  public final CorrectAnswerBinding correctAnswer;

  /**
   * Built from the include with ID llEasyMedium. It holds three difficulty sections, three
   * Material LinearProgressIndicator bars and the TextViews that label them.
   */
  @NonNull
  public final EasyMediumBinding easyMedium;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llFriendLeaderBoard;

  @NonNull
  public final LinearLayout llLeaderBoard;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final ConstraintLayout llPremiumPrice;

  /**
   * Built from the include with ID llScholarship by calling the ActionItemBinding constructor
   * directly. reattemptTest1 and reattemptTest2 share the type but come from
   * ActionItemBinding.bind.
   */
  @NonNull
  public final ActionItemBinding scholarship;

  @NonNull
  public final LinearLayout llViewDetailedAnalysis;

  @NonNull
  public final NestedScrollView mScroll;

  /**
   * Built from the include with ID marksScored, from its ProgressBar and its count and marks
   * TextViews.
   */
  @NonNull
  public final MarksScoredBinding marksScored;

  /**
   * Obtained through ExamSearchBinding.bindRetry rather than a plain bind, so how the placeholder
   * include is read is up to that method.
   */
  @NonNull
  public final ExamSearchBinding placeholder;

  /**
   * Built from the include with ID practiceIncorrect by the ActivitySavedDocVideoBinding
   * constructor, using the children found under that include.
   */
  @NonNull
  public final ActivitySavedDocVideoBinding practiceIncorrect;

  @NonNull
  public final RatingBinding rating;

  /**
   * Bound from the view whose ID is reattempt_test, with an underscore. The camel-case field name
   * does not match the ID.
   */
  @NonNull
  public final ReattemptTestBinding reattemptTest;

  @NonNull
  public final ActionItemBinding reattemptTest1;

  @NonNull
  public final ActionItemBinding reattemptTest2;

  /**
   * Radio group for the rating choices. Its three RadioButtons are each looked up and required
   * separately in inflate, but only the group is stored.
   */
  @NonNull
  public final RadioGroup rgRating;

  /**
   * The rl fields are the RelativeLayout containers of the summary tiles: accuracy, percentage,
   * percentile, rank and time taken. Each pairs with an iv icon and a tv value field of the same
   * suffix.
   */
  @NonNull
  public final RelativeLayout rlAccuracy;

  @NonNull
  public final RelativeLayout rlPercentage;

  @NonNull
  public final RelativeLayout rlPercentile;

  @NonNull
  public final RelativeLayout rlRank;

  @NonNull
  public final RelativeLayout rlTimeTaken;

  /**
   * RecyclerViews are stored without adapters or layout managers. Whoever uses the binding must
   * set those before the lists can show rows.
   */
  @NonNull
  public final RecyclerView rvFriendLeaderBoard;

  @NonNull
  public final RecyclerView rvLeaderBoard;

  @NonNull
  public final RecyclerView rvSections;

  /**
   * Built from the include with ID seekBar. The SeekBar widget inside it has the lowercase ID
   * seekbar.
   */
  @NonNull
  public final SeekBarBinding seekBarLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator1;

  /**
   * Bound from the include with ID starRating through QuizScoreBinding.bind. Despite the field
   * name, its type is a QuizScoreBinding.
   */
  @NonNull
  public final QuizScoreBinding starRating;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvAnalysis;

  @NonNull
  public final TextView tvAttemptPerc;

  @NonNull
  public final TextView tvAverageAccuracy;

  @NonNull
  public final TextView tvAverageAttemptPerc;

  @NonNull
  public final TextView tvAveragePercentage;

  @NonNull
  public final TextView tvAveragePercentile;

  @NonNull
  public final TextView tvAverageTimeTaken;

  @NonNull
  public final TextView tvCorrectPercentage;

  @NonNull
  public final TextView tvFeedbackTitle;

  @NonNull
  public final TextView tvIncorrectPercentage;

  @NonNull
  public final TextView tvMarksvsRank;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvPercentile;

  @NonNull
  public final TextView tvPmonthPrice;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSections;

  @NonNull
  public final TextView tvShareScore;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvSuggestionHeader;

  @NonNull
  public final TextView tvSuggestionText;

  @NonNull
  public final TextView tvTimeTaken;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalScore;

  @NonNull
  public final TextView tvUnattemptedPercentage;

  @NonNull
  public final TextView tvViewSolution;

  /**
   * Built from the include with ID unlockAnswers, from its tvUnlockReattempt TextView and the
   * include root cast to ConstraintLayout.
   */
  @NonNull
  public final UnlockAnswersBinding unlockAnswers;

  /**
   * Stores each argument in the field of the same name, with no checks and no copies. The
   * parameter order is not the field order: lineChart follows upNext2, and llNext3 follows
   * llMainLayout. Any positional call, including the one at the end of inflate, must follow this
   * signature exactly. Two views of the same type in swapped positions would compile and then put
   * one view in the other's field.
   */
  public FragmentQuizScoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView IVinfo,
      @NonNull RelativeLayout LLattemptInst, @NonNull AccuracyChartBinding accuracyChart,
      @NonNull CardView cvAnalysis, @NonNull CardView cvChallenge,
      @NonNull CardView cvIncorrectQuestions, @NonNull View emptySpace, @NonNull EditText etComment,
      @NonNull ImageView ivAccuracy,
      @NonNull ImageView ivAdImage, @NonNull ImageView ivAttemptPerc,
      @NonNull RoundedImageView ivCourseImage, @NonNull ImageView ivPercentage,
      @NonNull ImageView ivPercentile, @NonNull ImageView ivRankImage,
      @NonNull ImageView ivSuggestionIcon, @NonNull ImageView ivTimeTaken,
      @NonNull ImageView ivWatermark, @NonNull PersonalizedPracticeBinding learnEarnBanner,
      @NonNull UpNextBinding upNext1, @NonNull UpNextBinding upNext2,
      @NonNull DynamicTestBinding lineChart,
      @NonNull LinearLayout llAttemptAgain, @NonNull LinearLayout llComment,
      @NonNull ComparisonBinding comparison,
      @NonNull ConstraintLayout llContinueLearning, @NonNull CorrectAnswerBinding correctAnswer,
      @NonNull EasyMediumBinding easyMedium, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llFriendLeaderBoard, @NonNull LinearLayout llLeaderBoard,
      @NonNull LinearLayout llMainLayout, @NonNull UpNextBinding llNext3,
      @NonNull ConstraintLayout llPremiumPrice,
      @NonNull ActionItemBinding scholarship, @NonNull LinearLayout llViewDetailedAnalysis,
      @NonNull NestedScrollView mScroll, @NonNull MarksScoredBinding marksScored,
      @NonNull ExamSearchBinding placeholder, @NonNull ActivitySavedDocVideoBinding practiceIncorrect,
      @NonNull RatingBinding rating, @NonNull ReattemptTestBinding reattemptTest,
      @NonNull ActionItemBinding reattemptTest1, @NonNull ActionItemBinding reattemptTest2,
      @NonNull RadioGroup rgRating, @NonNull RelativeLayout rlAccuracy,
      @NonNull RelativeLayout rlPercentage, @NonNull RelativeLayout rlPercentile,
      @NonNull RelativeLayout rlRank, @NonNull RelativeLayout rlTimeTaken,
      @NonNull RecyclerView rvFriendLeaderBoard, @NonNull RecyclerView rvLeaderBoard,
      @NonNull RecyclerView rvSections, @NonNull SeekBarBinding seekBarLayout,
      @NonNull View separator, @NonNull View separator1, @NonNull QuizScoreBinding starRating,
      @NonNull TextView tvAccuracy, @NonNull TextView tvAnalysis, @NonNull TextView tvAttemptPerc,
      @NonNull TextView tvAverageAccuracy, @NonNull TextView tvAverageAttemptPerc,
      @NonNull TextView tvAveragePercentage, @NonNull TextView tvAveragePercentile,
      @NonNull TextView tvAverageTimeTaken, @NonNull TextView tvCorrectPercentage,
      @NonNull TextView tvFeedbackTitle, @NonNull TextView tvIncorrectPercentage,
      @NonNull TextView tvMarksvsRank, @NonNull TextView tvPercentage,
      @NonNull TextView tvPercentile, @NonNull TextView tvPmonthPrice, @NonNull TextView tvRank,
      @NonNull TextView tvSections, @NonNull TextView tvShareScore, @NonNull TextView tvSubmit,
      @NonNull TextView tvSuggestionHeader, @NonNull TextView tvSuggestionText,
      @NonNull TextView tvTimeTaken, @NonNull TextView tvTitle, @NonNull TextView tvTotalScore,
      @NonNull TextView tvUnattemptedPercentage, @NonNull TextView tvViewSolution,
      @NonNull UnlockAnswersBinding unlockAnswers) {
    // Assignments follow the field order, not the parameter order. Each parameter goes only to its
    // namesake, so reordering these lines changes nothing.
    this.rootView = rootView;
    this.IVinfo = IVinfo;
    this.LLattemptInst = LLattemptInst;
    this.accuracyChart = accuracyChart;
    this.cvAnalysis = cvAnalysis;
    this.cvChallenge = cvChallenge;
    this.cvIncorrectQuestions = cvIncorrectQuestions;
    this.emptySpace = emptySpace;
    this.etComment = etComment;
    this.lineChart = lineChart;
    this.ivAccuracy = ivAccuracy;
    this.ivAdImage = ivAdImage;
    this.ivAttemptPerc = ivAttemptPerc;
    this.ivCourseImage = ivCourseImage;
    this.ivPercentage = ivPercentage;
    this.ivPercentile = ivPercentile;
    this.ivRankImage = ivRankImage;
    this.ivSuggestionIcon = ivSuggestionIcon;
    this.ivTimeTaken = ivTimeTaken;
    this.ivWatermark = ivWatermark;
    this.learnEarnBanner = learnEarnBanner;
    this.upNext1 = upNext1;
    this.upNext2 = upNext2;
    this.llAttemptAgain = llAttemptAgain;
    this.llComment = llComment;
    this.llNext3 = llNext3;
    this.comparison = comparison;
    this.llContinueLearning = llContinueLearning;
    this.correctAnswer = correctAnswer;
    this.easyMedium = easyMedium;
    this.llFeedback = llFeedback;
    this.llFriendLeaderBoard = llFriendLeaderBoard;
    this.llLeaderBoard = llLeaderBoard;
    this.llMainLayout = llMainLayout;
    this.llPremiumPrice = llPremiumPrice;
    this.scholarship = scholarship;
    this.llViewDetailedAnalysis = llViewDetailedAnalysis;
    this.mScroll = mScroll;
    this.marksScored = marksScored;
    this.placeholder = placeholder;
    this.practiceIncorrect = practiceIncorrect;
    this.rating = rating;
    this.reattemptTest = reattemptTest;
    this.reattemptTest1 = reattemptTest1;
    this.reattemptTest2 = reattemptTest2;
    this.rgRating = rgRating;
    this.rlAccuracy = rlAccuracy;
    this.rlPercentage = rlPercentage;
    this.rlPercentile = rlPercentile;
    this.rlRank = rlRank;
    this.rlTimeTaken = rlTimeTaken;
    this.rvFriendLeaderBoard = rvFriendLeaderBoard;
    this.rvLeaderBoard = rvLeaderBoard;
    this.rvSections = rvSections;
    this.seekBarLayout = seekBarLayout;
    this.separator = separator;
    this.separator1 = separator1;
    this.starRating = starRating;
    this.tvAccuracy = tvAccuracy;
    this.tvAnalysis = tvAnalysis;
    this.tvAttemptPerc = tvAttemptPerc;
    this.tvAverageAccuracy = tvAverageAccuracy;
    this.tvAverageAttemptPerc = tvAverageAttemptPerc;
    this.tvAveragePercentage = tvAveragePercentage;
    this.tvAveragePercentile = tvAveragePercentile;
    this.tvAverageTimeTaken = tvAverageTimeTaken;
    this.tvCorrectPercentage = tvCorrectPercentage;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.tvIncorrectPercentage = tvIncorrectPercentage;
    this.tvMarksvsRank = tvMarksvsRank;
    this.tvPercentage = tvPercentage;
    this.tvPercentile = tvPercentile;
    this.tvPmonthPrice = tvPmonthPrice;
    this.tvRank = tvRank;
    this.tvSections = tvSections;
    this.tvShareScore = tvShareScore;
    this.tvSubmit = tvSubmit;
    this.tvSuggestionHeader = tvSuggestionHeader;
    this.tvSuggestionText = tvSuggestionText;
    this.tvTimeTaken = tvTimeTaken;
    this.tvTitle = tvTitle;
    this.tvTotalScore = tvTotalScore;
    this.tvUnattemptedPercentage = tvUnattemptedPercentage;
    this.tvViewSolution = tvViewSolution;
    this.unlockAnswers = unlockAnswers;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same RelativeLayout the constructor received, widened to View as the ViewBinding
    // interface requires.
    return rootView;
  }

  // Builds the error thrown when a required child of an included layout is missing.
  private static NullPointerException missingView(View parent, int id) {
    // getResourceName turns the numeric ID into its full package, type and entry name for the
    // message. It uses the include's resources, which are the same as the root's within one
    // inflation.
    String missingId = parent.getResources().getResourceName(id);
    // Returned rather than thrown, so each call site can write throw missingView(...) and the
    // compiler sees that branch end. A missing include child therefore gives the same exception
    // type and message format as a missing top-level view.
    return new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout and resolves every view it requires. It returns a complete binding, or
   * throws NullPointerException naming the first ID that could not be found. parent may be null;
   * it is used only for layout params, because the root is not attached.
   */
  @NonNull
  public static FragmentQuizScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so inflate returns the layout's own root instead of parent. The later
    // cast to RelativeLayout relies on that, and the caller must still add the root to a
    // hierarchy.
    View rootView = inflater.inflate(R.layout.fragment_quiz_score, parent, false);
    // Required views are looked up in layout order; the first missing one aborts with its resource name.
    int id;
    // Labelled block: every break jumps to the throw after it, and every other path ends in a
    // return or a throw inside it. Control never falls out of the block.
    missingId: {
      // Each step stores the ID in id before the lookup. Swapping those two lines would make a
      // break report the previous step's ID instead of the one that was missing.
      id = R.id.IVinfo;
      // findChildViewById searches below rootView for the ID. If the view found has a different
      // class, the cast throws ClassCastException rather than producing null.
      ImageView IVinfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (IVinfo == null) {
        break missingId;
      }

      id = R.id.LLattemptInst;
      RelativeLayout LLattemptInst = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (LLattemptInst == null) {
        break missingId;
      }

      // Kept as a plain View because it is the root of an include. Its children are then checked
      // one at a time under barChart alone.
      id = R.id.barChart;
      View barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }
      // Children of an included layout throw through missingView instead of breaking out. At this
      // point `id` still holds R.id.barChart, so a break would report the included layout rather
      // than the missing child.
      BarChart accuracyBarChart = (BarChart) ViewBindings.findChildViewById(barChart, R.id.accuracyChart);
      // Child lookups pass barChart rather than rootView, so IDs that repeat elsewhere in the
      // layout, such as tvAccuracy or tvCorrect, resolve to the copy inside this include.
      if (accuracyBarChart == null) {
        throw missingView(barChart, R.id.accuracyChart);
      }
      ConstraintLayout clFilters = (ConstraintLayout) ViewBindings.findChildViewById(barChart, R.id.clFilters);
      if (clFilters == null) {
        throw missingView(barChart, R.id.clFilters);
      }
      CardView cvAccuracyChart = (CardView) ViewBindings.findChildViewById(barChart, R.id.cvAccuracyChart);
      if (cvAccuracyChart == null) {
        throw missingView(barChart, R.id.cvAccuracyChart);
      }
      TextView chartTvAccuracy = (TextView) ViewBindings.findChildViewById(barChart, R.id.tvAccuracy);
      if (chartTvAccuracy == null) {
        throw missingView(barChart, R.id.tvAccuracy);
      }
      TextView chartTvAttempt = (TextView) ViewBindings.findChildViewById(barChart, R.id.tvAttempt);
      if (chartTvAttempt == null) {
        throw missingView(barChart, R.id.tvAttempt);
      }
      TextView chartTvCorrect = (TextView) ViewBindings.findChildViewById(barChart, R.id.tvCorrect);
      if (chartTvCorrect == null) {
        throw missingView(barChart, R.id.tvCorrect);
      }
      TextView chartTvIncorrect = (TextView) ViewBindings.findChildViewById(barChart, R.id.tvIncorrect);
      if (chartTvIncorrect == null) {
        throw missingView(barChart, R.id.tvIncorrect);
      }
      TextView chartTvLabel = (TextView) ViewBindings.findChildViewById(barChart, R.id.tvLabel);
      if (chartTvLabel == null) {
        throw missingView(barChart, R.id.tvLabel);
      }
      TextView chartTvLabel1 = (TextView) ViewBindings.findChildViewById(barChart, R.id.tvLabel1);
      if (chartTvLabel1 == null) {
        throw missingView(barChart, R.id.tvLabel1);
      }
      TextView chartTvScore = (TextView) ViewBindings.findChildViewById(barChart, R.id.tvScore);
      if (chartTvScore == null) {
        throw missingView(barChart, R.id.tvScore);
      }
      TextView chartTvScoreComp = (TextView) ViewBindings.findChildViewById(barChart, R.id.tvScoreComp);
      if (chartTvScoreComp == null) {
        throw missingView(barChart, R.id.tvScoreComp);
      }
      TextView chartTvTime = (TextView) ViewBindings.findChildViewById(barChart, R.id.tvTime);
      if (chartTvTime == null) {
        throw missingView(barChart, R.id.tvTime);
      }
      // The include root is cast to ConstraintLayout, so the included layout's top element must be
      // one. The arguments must stay in the order the AccuracyChartBinding constructor declares.
      AccuracyChartBinding accuracyChartBinding = new AccuracyChartBinding(
          (ConstraintLayout) barChart, accuracyBarChart, clFilters, chartTvAccuracy, chartTvAttempt,
          chartTvCorrect, chartTvIncorrect, chartTvLabel, chartTvLabel1, chartTvScore,
          chartTvScoreComp, chartTvTime);

      // Direct children of the main layout resume the id-then-lookup pattern, so from here on a
      // miss again breaks out of the block.
      id = R.id.cvAnalysis;
      CardView cvAnalysis = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvAnalysis == null) {
        break missingId;
      }

      id = R.id.cvChallenge;
      CardView cvChallenge = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvChallenge == null) {
        break missingId;
      }

      // Looked up by cvIncorrectQuestionsTest. The result fills the cvIncorrectQuestions field
      // through the constructor call below.
      id = R.id.cvIncorrectQuestionsTest;
      CardView cvIncorrectQuestionsTest = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvIncorrectQuestionsTest == null) {
        break missingId;
      }

      id = R.id.cvViewSolutions;
      CardView cvViewSolutions = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvViewSolutions == null) {
        break missingId;
      }

      id = R.id.emptySpace;
      View emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      // The include must be present and is handed to InfinityOldAdBinding.bind; no field of this
      // binding holds it.
      id = R.id.infinityOld;
      View infinityOld = ViewBindings.findChildViewById(rootView, id);
      if (infinityOld == null) {
        break missingId;
      }
      InfinityOldAdBinding.bind(infinityOld);

      id = R.id.ivAccuracy;
      ImageView ivAccuracy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAccuracy == null) {
        break missingId;
      }

      id = R.id.ivAdImage;
      ImageView ivAdImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdImage == null) {
        break missingId;
      }

      id = R.id.ivAttemptPerc;
      ImageView ivAttemptPerc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAttemptPerc == null) {
        break missingId;
      }

      id = R.id.ivCourseImage;
      RoundedImageView ivCourseImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.ivPercentage;
      ImageView ivPercentage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPercentage == null) {
        break missingId;
      }

      id = R.id.ivPercentile;
      ImageView ivPercentile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPercentile == null) {
        break missingId;
      }

      id = R.id.ivRankImage;
      ImageView ivRankImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRankImage == null) {
        break missingId;
      }

      id = R.id.ivSuggestionIcon;
      ImageView ivSuggestionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSuggestionIcon == null) {
        break missingId;
      }

      id = R.id.ivTimeTaken;
      ImageView ivTimeTaken = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTimeTaken == null) {
        break missingId;
      }

      id = R.id.ivWatermark;
      ImageView ivWatermark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      // This include is resolved by PersonalizedPracticeBinding.bind rather than by child lookups
      // here, so which of its children are required is decided in that class.
      id = R.id.lLearnEarnBanner;
      View lLearnEarnBanner = ViewBindings.findChildViewById(rootView, id);
      if (lLearnEarnBanner == null) {
        break missingId;
      }
      PersonalizedPracticeBinding binding_lLearnEarnBanner = PersonalizedPracticeBinding.bind(lLearnEarnBanner);

      // Two UpNextBinding includes are bound in turn, and a third follows under llNext3. Each bind
      // call gets a different include root, so the three bindings do not share views.
      id = R.id.lUpNext1;
      View lUpNext1 = ViewBindings.findChildViewById(rootView, id);
      if (lUpNext1 == null) {
        break missingId;
      }
      UpNextBinding binding_lUpNext1 = UpNextBinding.bind(lUpNext1);

      id = R.id.lUpNext2;
      View lUpNext2 = ViewBindings.findChildViewById(rootView, id);
      if (lUpNext2 == null) {
        break missingId;
      }
      UpNextBinding binding_lUpNext2 = UpNextBinding.bind(lUpNext2);

      // Reuses the name lineChart for a plain View, the include root. The LineChart widget inside
      // it is found next under the ID percentageChart.
      id = R.id.lineChart;
      View lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }
      // The ID cvAccuracyChart also exists inside barChart. Searching only under lineChart keeps
      // the two from matching each other.
      CardView lineCvAccuracyChart = (CardView) ViewBindings.findChildViewById(lineChart, R.id.cvAccuracyChart);
      if (lineCvAccuracyChart == null) {
        throw missingView(lineChart, R.id.cvAccuracyChart);
      }
      LineChart percentageChart = (LineChart) ViewBindings.findChildViewById(lineChart, R.id.percentageChart);
      if (percentageChart == null) {
        throw missingView(lineChart, R.id.percentageChart);
      }
      TextView tvMarksDistribution = (TextView) ViewBindings.findChildViewById(lineChart, R.id.tvMarksDistribution);
      if (tvMarksDistribution == null) {
        throw missingView(lineChart, R.id.tvMarksDistribution);
      }
      View vvBarChart = ViewBindings.findChildViewById(lineChart, R.id.vvBarChart);
      if (vvBarChart == null) {
        throw missingView(lineChart, R.id.vvBarChart);
      }
      // Passes the include root cast to ConstraintLayout, then percentageChart, vvBarChart and the
      // literal 3, in the order the DynamicTestBinding constructor takes them.
      DynamicTestBinding binding_lineChart = new DynamicTestBinding((ConstraintLayout) lineChart,
          percentageChart, vvBarChart, 3);

      id = R.id.llAttemptAgain;
      LinearLayout llAttemptAgain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAttemptAgain == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      // Kept as a plain View because it is an include root. The comparison TextViews are searched
      // only beneath it.
      id = R.id.llComparison;
      View llComparison = ViewBindings.findChildViewById(rootView, id);
      if (llComparison == null) {
        break missingId;
      }
      // All eighteen comparison TextViews follow the same check-and-throw pattern. A missing one
      // aborts through missingView with the include's own ID lookup already passed.
      TextView tvAccuracyAvg = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvAccuracyAvg);
      if (tvAccuracyAvg == null) {
        throw missingView(llComparison, R.id.tvAccuracyAvg);
      }
      TextView tvAccuracyTopper = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvAccuracyTopper);
      if (tvAccuracyTopper == null) {
        throw missingView(llComparison, R.id.tvAccuracyTopper);
      }
      TextView tvAccuracyYou = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvAccuracyYou);
      if (tvAccuracyYou == null) {
        throw missingView(llComparison, R.id.tvAccuracyYou);
      }
      TextView tvCorrectAvg = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvCorrectAvg);
      if (tvCorrectAvg == null) {
        throw missingView(llComparison, R.id.tvCorrectAvg);
      }
      TextView tvCorrectTopper = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvCorrectTopper);
      if (tvCorrectTopper == null) {
        throw missingView(llComparison, R.id.tvCorrectTopper);
      }
      TextView tvCorrectYou = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvCorrectYou);
      if (tvCorrectYou == null) {
        throw missingView(llComparison, R.id.tvCorrectYou);
      }
      TextView tvIncorrectAvg = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvIncorrectAvg);
      if (tvIncorrectAvg == null) {
        throw missingView(llComparison, R.id.tvIncorrectAvg);
      }
      TextView tvIncorrectTopper = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvIncorrectTopper);
      if (tvIncorrectTopper == null) {
        throw missingView(llComparison, R.id.tvIncorrectTopper);
      }
      TextView tvIncorrectYou = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvIncorrectYou);
      if (tvIncorrectYou == null) {
        throw missingView(llComparison, R.id.tvIncorrectYou);
      }
      TextView tvMarksAvg = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvMarksAvg);
      if (tvMarksAvg == null) {
        throw missingView(llComparison, R.id.tvMarksAvg);
      }
      TextView tvMarksTopper = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvMarksTopper);
      if (tvMarksTopper == null) {
        throw missingView(llComparison, R.id.tvMarksTopper);
      }
      TextView tvMarksYou = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvMarksYou);
      if (tvMarksYou == null) {
        throw missingView(llComparison, R.id.tvMarksYou);
      }
      TextView tvTimePerQAvg = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvTimePerQAvg);
      if (tvTimePerQAvg == null) {
        throw missingView(llComparison, R.id.tvTimePerQAvg);
      }
      TextView tvTimePerQTopper = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvTimePerQTopper);
      if (tvTimePerQTopper == null) {
        throw missingView(llComparison, R.id.tvTimePerQTopper);
      }
      TextView tvTimePerQYou = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvTimePerQYou);
      if (tvTimePerQYou == null) {
        throw missingView(llComparison, R.id.tvTimePerQYou);
      }
      TextView tvUnAnsweredAvg = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvUnAnsweredAvg);
      if (tvUnAnsweredAvg == null) {
        throw missingView(llComparison, R.id.tvUnAnsweredAvg);
      }
      TextView tvUnAnsweredTopper = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvUnAnsweredTopper);
      if (tvUnAnsweredTopper == null) {
        throw missingView(llComparison, R.id.tvUnAnsweredTopper);
      }
      TextView tvUnAnsweredYou = (TextView) ViewBindings.findChildViewById(llComparison, R.id.tvUnAnsweredYou);
      if (tvUnAnsweredYou == null) {
        throw missingView(llComparison, R.id.tvUnAnsweredYou);
      }
      // The include root is cast to LinearLayout here, unlike the ConstraintLayout roots of the
      // other includes. The layout's top element must match this cast.
      ComparisonBinding comparisonBinding = new ComparisonBinding((LinearLayout) llComparison,
          tvAccuracyAvg, tvAccuracyTopper, tvAccuracyYou, tvCorrectAvg, tvCorrectTopper,
          tvCorrectYou, tvIncorrectAvg, tvIncorrectTopper, tvIncorrectYou, tvMarksAvg,
          tvMarksTopper, tvMarksYou, tvTimePerQAvg, tvTimePerQTopper, tvTimePerQYou,
          tvUnAnsweredAvg, tvUnAnsweredTopper, tvUnAnsweredYou);

      id = R.id.llContinueLearning;
      ConstraintLayout llContinueLearning = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContinueLearning == null) {
        break missingId;
      }

      id = R.id.llCorrectAnswer;
      View llCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llCorrectAnswer == null) {
        break missingId;
      }
      // Unlike the comparison include, this one is handed to CorrectAnswerBinding.bind, which
      // resolves its children itself.
      CorrectAnswerBinding binding_llCorrectAnswer = CorrectAnswerBinding.bind(llCorrectAnswer);

      id = R.id.llEasyMedium;
      View llEasyMedium = ViewBindings.findChildViewById(rootView, id);
      if (llEasyMedium == null) {
        break missingId;
      }
      // The three difficulty containers, progress bars and labels are searched only under
      // llEasyMedium, so these IDs cannot pick up views outside the include.
      ConstraintLayout clEasy = (ConstraintLayout) ViewBindings.findChildViewById(llEasyMedium, R.id.clEasy);
      if (clEasy == null) {
        throw missingView(llEasyMedium, R.id.clEasy);
      }
      ConstraintLayout clHard = (ConstraintLayout) ViewBindings.findChildViewById(llEasyMedium, R.id.clHard);
      if (clHard == null) {
        throw missingView(llEasyMedium, R.id.clHard);
      }
      ConstraintLayout clMedium = (ConstraintLayout) ViewBindings.findChildViewById(llEasyMedium, R.id.clMedium);
      if (clMedium == null) {
        throw missingView(llEasyMedium, R.id.clMedium);
      }
      // LinearProgressIndicator is the Material Components progress bar. The cast requires the XML
      // to use that class, not a plain ProgressBar.
      LinearProgressIndicator lpiEasyHard = (LinearProgressIndicator) ViewBindings.findChildViewById(llEasyMedium, R.id.lpiEasyHard);
      if (lpiEasyHard == null) {
        throw missingView(llEasyMedium, R.id.lpiEasyHard);
      }
      LinearProgressIndicator lpiEasyMedium = (LinearProgressIndicator) ViewBindings.findChildViewById(llEasyMedium, R.id.lpiEasyMedium);
      if (lpiEasyMedium == null) {
        throw missingView(llEasyMedium, R.id.lpiEasyMedium);
      }
      LinearProgressIndicator lpiEasyProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(llEasyMedium, R.id.lpiEasyProgress);
      if (lpiEasyProgress == null) {
        throw missingView(llEasyMedium, R.id.lpiEasyProgress);
      }
      TextView tvEasy = (TextView) ViewBindings.findChildViewById(llEasyMedium, R.id.tvEasy);
      if (tvEasy == null) {
        throw missingView(llEasyMedium, R.id.tvEasy);
      }
      TextView tvHard = (TextView) ViewBindings.findChildViewById(llEasyMedium, R.id.tvHard);
      if (tvHard == null) {
        throw missingView(llEasyMedium, R.id.tvHard);
      }
      TextView tvMarksEasy = (TextView) ViewBindings.findChildViewById(llEasyMedium, R.id.tvMarksEasy);
      if (tvMarksEasy == null) {
        throw missingView(llEasyMedium, R.id.tvMarksEasy);
      }
      TextView tvMarksHard = (TextView) ViewBindings.findChildViewById(llEasyMedium, R.id.tvMarksHard);
      if (tvMarksHard == null) {
        throw missingView(llEasyMedium, R.id.tvMarksHard);
      }
      TextView tvMarksMedium = (TextView) ViewBindings.findChildViewById(llEasyMedium, R.id.tvMarksMedium);
      if (tvMarksMedium == null) {
        throw missingView(llEasyMedium, R.id.tvMarksMedium);
      }
      TextView tvMedium = (TextView) ViewBindings.findChildViewById(llEasyMedium, R.id.tvMedium);
      if (tvMedium == null) {
        throw missingView(llEasyMedium, R.id.tvMedium);
      }
      // Builds EasyMediumBinding from the include root cast to LinearLayout and the twelve
      // children above, in the constructor's order.
      EasyMediumBinding binding_llEasyMedium = new EasyMediumBinding((LinearLayout) llEasyMedium,
          clEasy, clHard, clMedium, lpiEasyHard, lpiEasyMedium, lpiEasyProgress, tvEasy, tvHard,
          tvMarksEasy, tvMarksHard, tvMarksMedium, tvMedium);

      id = R.id.llFeedback;
      LinearLayout llFeedback = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llFriendLeaderBoard;
      LinearLayout llFriendLeaderBoard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFriendLeaderBoard == null) {
        break missingId;
      }

      // Required like the views around it; the include is passed to AdBannerBinding.bind, and no
      // field here keeps the result.
      id = R.id.llInfinityBanner;
      View llInfinityBanner = ViewBindings.findChildViewById(rootView, id);
      if (llInfinityBanner == null) {
        break missingId;
      }
      AdBannerBinding.bind(llInfinityBanner);

      id = R.id.llLeaderBoard;
      LinearLayout llLeaderBoard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLeaderBoard == null) {
        break missingId;
      }

      id = R.id.llMainLayout;
      LinearLayout llMainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.llNext3;
      View llNext3 = ViewBindings.findChildViewById(rootView, id);
      if (llNext3 == null) {
        break missingId;
      }
      // Third UpNextBinding. Its field is named llNext3 after the ID, while the other two fields
      // drop the l prefix of their IDs.
      UpNextBinding binding_llNext3 = UpNextBinding.bind(llNext3);

      id = R.id.llPremiumPrice;
      ConstraintLayout llPremiumPrice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPremiumPrice == null) {
        break missingId;
      }

      id = R.id.llScholarship;
      View llScholarship = ViewBindings.findChildViewById(rootView, id);
      if (llScholarship == null) {
        break missingId;
      }
      // The scholarship include's children are searched under llScholarship, so each of the three
      // must exist there for inflate to go on.
      ImageView ivScolar = (ImageView) ViewBindings.findChildViewById(llScholarship, R.id.ivScolar);
      if (ivScolar == null) {
        throw missingView(llScholarship, R.id.ivScolar);
      }
      TextView tvheading = (TextView) ViewBindings.findChildViewById(llScholarship, R.id.tvheading);
      if (tvheading == null) {
        throw missingView(llScholarship, R.id.tvheading);
      }
      TextView tvheading2 = (TextView) ViewBindings.findChildViewById(llScholarship, R.id.tvheading2);
      if (tvheading2 == null) {
        throw missingView(llScholarship, R.id.tvheading2);
      }
      // Uses the ActionItemBinding constructor with the include root, ivScolar and the literal 0,
      // where reattemptTest1 and reattemptTest2 later go through ActionItemBinding.bind.
      ActionItemBinding binding_scholarship = new ActionItemBinding((ConstraintLayout) llScholarship,
          ivScolar, 0);

      id = R.id.llViewDetailedAnalysis;
      LinearLayout llViewDetailedAnalysis = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llViewDetailedAnalysis == null) {
        break missingId;
      }

      id = R.id.lll;
      LinearLayout lll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lll == null) {
        break missingId;
      }

      id = R.id.lrViewPlan;
      LinearLayout lrViewPlan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lrViewPlan == null) {
        break missingId;
      }

      id = R.id.mCardView;
      CardView mCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (mCardView == null) {
        break missingId;
      }

      // The scroll container is found like any other child view. The views it wraps are still
      // searched from rootView, not from mScroll.
      id = R.id.mScroll;
      NestedScrollView mScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.marksScored;
      View marksScored = ViewBindings.findChildViewById(rootView, id);
      if (marksScored == null) {
        break missingId;
      }
      // Children of the marksScored include are searched only under it, so its tvCorrect and
      // tvIncorrect cannot match the barChart views with the same IDs.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(marksScored, R.id.progressBar);
      if (progressBar == null) {
        throw missingView(marksScored, R.id.progressBar);
      }
      TextView tv1 = (TextView) ViewBindings.findChildViewById(marksScored, R.id.tv1);
      if (tv1 == null) {
        throw missingView(marksScored, R.id.tv1);
      }
      // Named marksTvCorrect, and marksTvIncorrect below, so these locals do not clash with the
      // barChart children found under the same IDs.
      TextView marksTvCorrect = (TextView) ViewBindings.findChildViewById(marksScored, R.id.tvCorrect);
      if (marksTvCorrect == null) {
        throw missingView(marksScored, R.id.tvCorrect);
      }
      TextView tvCorrectCount = (TextView) ViewBindings.findChildViewById(marksScored, R.id.tvCorrectCount);
      if (tvCorrectCount == null) {
        throw missingView(marksScored, R.id.tvCorrectCount);
      }
      TextView marksTvIncorrect = (TextView) ViewBindings.findChildViewById(marksScored, R.id.tvIncorrect);
      if (marksTvIncorrect == null) {
        throw missingView(marksScored, R.id.tvIncorrect);
      }
      TextView tvIncorrectCount = (TextView) ViewBindings.findChildViewById(marksScored, R.id.tvIncorrectCount);
      if (tvIncorrectCount == null) {
        throw missingView(marksScored, R.id.tvIncorrectCount);
      }
      TextView tvMarks = (TextView) ViewBindings.findChildViewById(marksScored, R.id.tvMarks);
      if (tvMarks == null) {
        throw missingView(marksScored, R.id.tvMarks);
      }
      TextView tvTotalMarks = (TextView) ViewBindings.findChildViewById(marksScored, R.id.tvTotalMarks);
      if (tvTotalMarks == null) {
        throw missingView(marksScored, R.id.tvTotalMarks);
      }
      TextView tvUnattempt = (TextView) ViewBindings.findChildViewById(marksScored, R.id.tvUnattempt);
      if (tvUnattempt == null) {
        throw missingView(marksScored, R.id.tvUnattempt);
      }
      TextView tvUnattemptCount = (TextView) ViewBindings.findChildViewById(marksScored, R.id.tvUnattemptCount);
      if (tvUnattemptCount == null) {
        throw missingView(marksScored, R.id.tvUnattemptCount);
      }
      // MarksScoredBinding takes the include root, the ProgressBar and the count, marks and total
      // TextViews in this order.
      MarksScoredBinding binding_marksScored = new MarksScoredBinding((ConstraintLayout) marksScored,
          progressBar, tvCorrectCount, tvIncorrectCount, tvMarks, tvTotalMarks, tvUnattemptCount);

      id = R.id.pbPercentage;
      ProgressBar pbPercentage = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbPercentage == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      // Goes through bindRetry, not bind, so the placeholder include is read the way
      // ExamSearchBinding.bindRetry decides.
      ExamSearchBinding binding_placeholder = ExamSearchBinding.bindRetry(placeholder);

      id = R.id.practiceIncorrect;
      View practiceIncorrect = ViewBindings.findChildViewById(rootView, id);
      if (practiceIncorrect == null) {
        break missingId;
      }
      // The practiceIncorrect include's children are checked under practiceIncorrect. Its
      // tvAttempt shares an ID with a barChart child, hence the local name practiceTvAttempt.
      ConstraintLayout incorrectQuestions = (ConstraintLayout) ViewBindings.findChildViewById(practiceIncorrect, R.id.incorrectQuestions);
      if (incorrectQuestions == null) {
        throw missingView(practiceIncorrect, R.id.incorrectQuestions);
      }
      ImageView ivTarget = (ImageView) ViewBindings.findChildViewById(practiceIncorrect, R.id.ivTarget);
      if (ivTarget == null) {
        throw missingView(practiceIncorrect, R.id.ivTarget);
      }
      TextView tv2 = (TextView) ViewBindings.findChildViewById(practiceIncorrect, R.id.tv2);
      if (tv2 == null) {
        throw missingView(practiceIncorrect, R.id.tv2);
      }
      TextView practiceTvAttempt = (TextView) ViewBindings.findChildViewById(practiceIncorrect, R.id.tvAttempt);
      if (practiceTvAttempt == null) {
        throw missingView(practiceIncorrect, R.id.tvAttempt);
      }
      // The constructor takes the literal 1 first, then ivTarget, the include root cast to
      // ConstraintLayout, and practiceTvAttempt.
      ActivitySavedDocVideoBinding binding_practiceIncorrect = new ActivitySavedDocVideoBinding(1,
          ivTarget, (ConstraintLayout) practiceIncorrect, practiceTvAttempt);

      id = R.id.rating;
      View rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }
      // Bound through RatingBinding.bind. The local is named ratingBinding because rating already
      // names the include View.
      RatingBinding ratingBinding = RatingBinding.bind(rating);

      // The three rating RadioButtons are searched from rootView, not from rgRating, so each needs
      // an ID unique in the whole layout.
      id = R.id.rbAverage;
      RadioButton rbAverage = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbAverage == null) {
        break missingId;
      }

      id = R.id.rbExcellent;
      RadioButton rbExcellent = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbExcellent == null) {
        break missingId;
      }

      id = R.id.rbPoor;
      RadioButton rbPoor = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbPoor == null) {
        break missingId;
      }

      // The ID is written reattempt_test, with an underscore, unlike the camel-case reattemptTest1
      // and reattemptTest2 that follow.
      id = R.id.reattempt_test;
      View reattemptTest = ViewBindings.findChildViewById(rootView, id);
      if (reattemptTest == null) {
        break missingId;
      }
      ReattemptTestBinding binding_reattemptTest = ReattemptTestBinding.bind(reattemptTest);

      id = R.id.reattemptTest1;
      View reattemptTest1 = ViewBindings.findChildViewById(rootView, id);
      if (reattemptTest1 == null) {
        break missingId;
      }
      // reattemptTest1 and reattemptTest2 both use ActionItemBinding.bind on their own include
      // roots, giving two separate bindings of one type.
      ActionItemBinding binding_reattemptTest1 = ActionItemBinding.bind(reattemptTest1);

      id = R.id.reattemptTest2;
      View reattemptTest2 = ViewBindings.findChildViewById(rootView, id);
      if (reattemptTest2 == null) {
        break missingId;
      }
      ActionItemBinding binding_reattemptTest2 = ActionItemBinding.bind(reattemptTest2);

      id = R.id.rgRating;
      RadioGroup rgRating = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgRating == null) {
        break missingId;
      }

      id = R.id.rlAccuracy;
      RelativeLayout rlAccuracy = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAccuracy == null) {
        break missingId;
      }

      id = R.id.rlAttemptPerc;
      RelativeLayout rlAttemptPerc = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAttemptPerc == null) {
        break missingId;
      }

      // Cast to LinearLayout despite the rl prefix the RelativeLayout tiles use, so the XML must
      // declare it as a LinearLayout.
      id = R.id.rlCourseItem;
      LinearLayout rlCourseItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlCourseItem == null) {
        break missingId;
      }

      id = R.id.rlPercentage;
      RelativeLayout rlPercentage = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPercentage == null) {
        break missingId;
      }

      id = R.id.rlPercentile;
      RelativeLayout rlPercentile = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPercentile == null) {
        break missingId;
      }

      id = R.id.rlRank;
      RelativeLayout rlRank = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlRank == null) {
        break missingId;
      }

      id = R.id.rlTimeTaken;
      RelativeLayout rlTimeTaken = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTimeTaken == null) {
        break missingId;
      }

      // The three RecyclerViews must exist now, though they show nothing until an adapter is
      // attached after inflation.
      id = R.id.rvFriendLeaderBoard;
      RecyclerView rvFriendLeaderBoard = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFriendLeaderBoard == null) {
        break missingId;
      }

      id = R.id.rvLeaderBoard;
      RecyclerView rvLeaderBoard = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLeaderBoard == null) {
        break missingId;
      }

      id = R.id.rvSections;
      RecyclerView rvSections = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSections == null) {
        break missingId;
      }

      // The include root is named seekBar. The SeekBar widget itself is found below under the
      // lowercase ID seekbar.
      id = R.id.seekBar;
      View seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }
      // Children of the seekBar include are checked under it, so a missing indicator, scale, marks
      // or seekbar view aborts with the include's resources.
      TextView indicator = (TextView) ViewBindings.findChildViewById(seekBar, R.id.indicator);
      if (indicator == null) {
        throw missingView(seekBar, R.id.indicator);
      }
      ImageView ivScale = (ImageView) ViewBindings.findChildViewById(seekBar, R.id.ivScale);
      if (ivScale == null) {
        throw missingView(seekBar, R.id.ivScale);
      }
      TextView marks = (TextView) ViewBindings.findChildViewById(seekBar, R.id.marks);
      if (marks == null) {
        throw missingView(seekBar, R.id.marks);
      }
      // R.id.seekbar, all lowercase, is the SeekBar widget inside the include, not the include
      // itself.
      SeekBar seekBarWidget = (SeekBar) ViewBindings.findChildViewById(seekBar, R.id.seekbar);
      if (seekBarWidget == null) {
        throw missingView(seekBar, R.id.seekbar);
      }
      // SeekBarBinding takes the include root cast to ConstraintLayout, then indicator, ivScale,
      // marks and the SeekBar widget in this order.
      SeekBarBinding binding_seekBarLayout = new SeekBarBinding((ConstraintLayout) seekBar,
          indicator, ivScale, marks, seekBarWidget);

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.starRating;
      View starRating = ViewBindings.findChildViewById(rootView, id);
      if (starRating == null) {
        break missingId;
      }
      // Bound through QuizScoreBinding.bind and stored in the starRating field.
      QuizScoreBinding binding_starRating = QuizScoreBinding.bind(starRating);

      // From here on, the summary and label TextViews are plain top-level lookups. A miss breaks
      // out and reports the ID set just before it.
      id = R.id.tvAccuracy;
      TextView tvAccuracy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tvAdSubTitle;
      TextView tvAdSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdSubTitle == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      TextView tvAdTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tvAnalysis;
      TextView tvAnalysis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tvAttemptPerc;
      TextView tvAttemptPerc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAttemptPerc == null) {
        break missingId;
      }

      id = R.id.tvAverageAccuracy;
      TextView tvAverageAccuracy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAverageAccuracy == null) {
        break missingId;
      }

      id = R.id.tvAverageAttemptPerc;
      TextView tvAverageAttemptPerc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAverageAttemptPerc == null) {
        break missingId;
      }

      id = R.id.tvAveragePercentage;
      TextView tvAveragePercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAveragePercentage == null) {
        break missingId;
      }

      id = R.id.tvAveragePercentile;
      TextView tvAveragePercentile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAveragePercentile == null) {
        break missingId;
      }

      id = R.id.tvAverageTimeTaken;
      TextView tvAverageTimeTaken = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAverageTimeTaken == null) {
        break missingId;
      }

      id = R.id.tvChallenge;
      TextView tvChallenge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChallenge == null) {
        break missingId;
      }

      id = R.id.tvCorrectPercentage;
      TextView tvCorrectPercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectPercentage == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvValmeRixInfinity;
      TextView tvValmeRixInfinity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValmeRixInfinity == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTitle;
      TextView tvFeedbackTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.tvIncorrectPercentage;
      TextView tvIncorrectPercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIncorrectPercentage == null) {
        break missingId;
      }

      id = R.id.tvLabelAccuracy;
      TextView tvLabelAccuracy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAccuracy == null) {
        break missingId;
      }

      id = R.id.tvLabelAttemptPerc;
      TextView tvLabelAttemptPerc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAttemptPerc == null) {
        break missingId;
      }

      id = R.id.tvLabelPercentage;
      TextView tvLabelPercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPercentage == null) {
        break missingId;
      }

      id = R.id.tvLabelPercentile;
      TextView tvLabelPercentile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPercentile == null) {
        break missingId;
      }

      id = R.id.tvLabelRank;
      TextView tvLabelRank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRank == null) {
        break missingId;
      }

      id = R.id.tvLabelTimeTaken;
      TextView tvLabelTimeTaken = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTimeTaken == null) {
        break missingId;
      }

      id = R.id.tvMarksvsRank;
      TextView tvMarksvsRank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarksvsRank == null) {
        break missingId;
      }

      id = R.id.tvPerMonthCost;
      TextView tvPerMonthCost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPerMonthCost == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      TextView tvPercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tvPercentile;
      TextView tvPercentile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPercentile == null) {
        break missingId;
      }

      id = R.id.tvPmonthPrice;
      TextView tvPmonthPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPmonthPrice == null) {
        break missingId;
      }

      id = R.id.tvPremiumHeading;
      TextView tvPremiumHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumHeading == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvSections;
      TextView tvSections = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSections == null) {
        break missingId;
      }

      id = R.id.tvShareScore;
      TextView tvShareScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareScore == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvSuggestionHeader;
      TextView tvSuggestionHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionHeader == null) {
        break missingId;
      }

      id = R.id.tvSuggestionText;
      TextView tvSuggestionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionText == null) {
        break missingId;
      }

      id = R.id.tvTimeTaken;
      TextView tvTimeTaken = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTaken == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalScore;
      TextView tvTotalScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      id = R.id.tvUnattemptedPercentage;
      TextView tvUnattemptedPercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnattemptedPercentage == null) {
        break missingId;
      }

      id = R.id.tvViewPlans;
      TextView tvViewPlans = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewPlans == null) {
        break missingId;
      }

      id = R.id.tvViewSolution;
      TextView tvViewSolution = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewSolution == null) {
        break missingId;
      }

      id = R.id.tvViewSolutions;
      TextView tvViewSolutions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewSolutions == null) {
        break missingId;
      }

      id = R.id.tvViewSolutionsLabel;
      TextView tvViewSolutionsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewSolutionsLabel == null) {
        break missingId;
      }

      id = R.id.tvcontinueL;
      TextView tvcontinueL = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvcontinueL == null) {
        break missingId;
      }

      // The last include. Its three TextViews are checked with missingView like the other include
      // children.
      id = R.id.unlockAnswers;
      View unlockAnswers = ViewBindings.findChildViewById(rootView, id);
      if (unlockAnswers == null) {
        break missingId;
      }
      TextView tvGetunattempt = (TextView) ViewBindings.findChildViewById(unlockAnswers, R.id.tvGetunattempt);
      if (tvGetunattempt == null) {
        throw missingView(unlockAnswers, R.id.tvGetunattempt);
      }
      TextView tvUnlimitedReattempt = (TextView) ViewBindings.findChildViewById(unlockAnswers, R.id.tvUnlimitedReattempt);
      if (tvUnlimitedReattempt == null) {
        throw missingView(unlockAnswers, R.id.tvUnlimitedReattempt);
      }
      TextView tvUnlockReattempt = (TextView) ViewBindings.findChildViewById(unlockAnswers, R.id.tvUnlockReattempt);
      if (tvUnlockReattempt == null) {
        throw missingView(unlockAnswers, R.id.tvUnlockReattempt);
      }
      // UnlockAnswersBinding takes the literal 2 first, then tvUnlockReattempt, then the include
      // root cast to ConstraintLayout.
      UnlockAnswersBinding binding_unlockAnswers = new UnlockAnswersBinding(2, tvUnlockReattempt,
          (ConstraintLayout) unlockAnswers);

      // Reached only when every lookup above succeeded. The arguments follow the constructor's
      // parameter order, with the binding_ and Binding locals passed where an included layout's
      // binding is expected.
      return new FragmentQuizScoreBinding((RelativeLayout) rootView, IVinfo, LLattemptInst,
          accuracyChartBinding, cvAnalysis, cvChallenge, cvIncorrectQuestionsTest,
          emptySpace, etComment, ivAccuracy, ivAdImage, ivAttemptPerc,
          ivCourseImage, ivPercentage, ivPercentile, ivRankImage, ivSuggestionIcon, ivTimeTaken,
          ivWatermark, binding_lLearnEarnBanner, binding_lUpNext1, binding_lUpNext2,
          binding_lineChart, llAttemptAgain, llComment, comparisonBinding, llContinueLearning,
          binding_llCorrectAnswer, binding_llEasyMedium, llFeedback, llFriendLeaderBoard,
          llLeaderBoard, llMainLayout, binding_llNext3, llPremiumPrice, binding_scholarship,
          llViewDetailedAnalysis, mScroll, binding_marksScored, binding_placeholder,
          binding_practiceIncorrect, ratingBinding, binding_reattemptTest, binding_reattemptTest1,
          binding_reattemptTest2, rgRating, rlAccuracy, rlPercentage, rlPercentile, rlRank,
          rlTimeTaken, rvFriendLeaderBoard, rvLeaderBoard, rvSections, binding_seekBarLayout,
          separator, separator1, binding_starRating, tvAccuracy, tvAnalysis, tvAttemptPerc,
          tvAverageAccuracy, tvAverageAttemptPerc, tvAveragePercentage, tvAveragePercentile,
          tvAverageTimeTaken, tvCorrectPercentage, tvFeedbackTitle, tvIncorrectPercentage,
          tvMarksvsRank, tvPercentage, tvPercentile, tvPmonthPrice, tvRank, tvSections,
          tvShareScore, tvSubmit, tvSuggestionHeader, tvSuggestionText, tvTimeTaken, tvTitle,
          tvTotalScore, tvUnattemptedPercentage, tvViewSolution, binding_unlockAnswers);
    }
    // Reached only by a break. id holds the last ID assigned, which is the one whose lookup
    // returned null. For example, if llFeedback is absent, id was set to that ID just before its
    // lookup, so the message ends with llFeedback's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as the same NullPointerException type and message format as missingView builds, so a
    // missing top-level view and a missing include child look alike to callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
