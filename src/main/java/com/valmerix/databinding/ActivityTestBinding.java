/*
 * Inflates the activity_test layout and checks that each view the screen requires is present, then
 * hands out typed references to some of them. inflate walks the tree in a fixed order, resolving
 * each ID with ViewBindings.findChildViewById and casting the result to the expected widget type.
 * The first ID that resolves to null stops the walk, and its resource name goes into a
 * NullPointerException. The included quesCount layout is checked the same way against its own
 * children and wrapped in a QuesCountBinding. On success every reference goes to the constructor,
 * which only stores them, and getRoot then returns the inflated SlidingUpPanelLayout for the
 * caller to attach.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;
import com.valmerix.activity.NonSwipeableViewPager;
import com.valmerix.util.CustomTabLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Binding for R.layout.activity_test. It exposes only a subset of the views that inflate requires
 * to be present.
 */
public final class ActivityTestBinding implements ViewBinding {

  /**
   * The inflated layout root, returned by getRoot. inflate passes the same object here and as
   * slidingPanel, so through that path the two fields are one view.
   */
  @NonNull
  public final SlidingUpPanelLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View corrSeparator;

  @NonNull
  public final CardView cvContinue;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivShowMore;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final View line;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llSec;

  @NonNull
  public final LinearLayout llTimeLeftOption;

  @NonNull
  public final ConstraintLayout lrCorrectIncorrect;

  @NonNull
  public final ScrollView mScroll;

  /**
   * Nested binding for the included layout. It is built by QuesCountBinding.bind only after each
   * of that layout's checked children was found, and its root is the quesCount view found under
   * rootView.
   */
  @NonNull
  public final QuesCountBinding quesCount;

  @NonNull
  public final RelativeLayout rlLeftSideIcon;

  @NonNull
  public final RecyclerView sectionView;

  /**
   * Not looked up by ID: it is the layout root cast to SlidingUpPanelLayout, so when built by
   * inflate it is the same object as rootView.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final CustomTabLayout tabsGridList;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RelativeLayout toolbar2;

  @NonNull
  public final TextView tvCorrectIncorrect;

  @NonNull
  public final TextView tvEndTest;

  @NonNull
  public final TextView tvGrid;

  @NonNull
  public final TextView tvList;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvResumeTest;

  @NonNull
  public final TextView tvResumeTest1;

  @NonNull
  public final TextView tvSubmitTest;

  @NonNull
  public final TextView tvSubmitTest1;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final View v1;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  @NonNull
  public final View viewSeparator;

  /**
   * Stores each reference as given, with no lookups or null checks of its own; inflate is the path
   * that proves each view exists before calling here. The argument order at the end of inflate
   * must match this parameter list exactly, because many parameters share a type and a swap would
   * still compile.
   */
  public ActivityTestBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull View corrSeparator,
      @NonNull CardView cvContinue, @NonNull RecyclerView gridView,
      @NonNull ImageView ivBackButton, @NonNull ImageView ivOpen, @NonNull ImageView ivPrevious,
      @NonNull ImageView ivSettings, @NonNull ImageView ivShowMore, @NonNull ImageView ivSubmit,
      @NonNull View line, @NonNull View lineSeparator, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llSec, @NonNull LinearLayout llTimeLeftOption,
      @NonNull ConstraintLayout lrCorrectIncorrect, @NonNull ScrollView mScroll,
      @NonNull QuesCountBinding quesCount, @NonNull RelativeLayout rlLeftSideIcon,
      @NonNull RecyclerView sectionView, @NonNull SlidingUpPanelLayout slidingPanel,
      @NonNull TabLayout tabs, @NonNull CustomTabLayout tabsGridList,
      @NonNull RelativeLayout toolbar, @NonNull RelativeLayout toolbar2,
      @NonNull TextView tvCorrectIncorrect, @NonNull TextView tvEndTest, @NonNull TextView tvGrid,
      @NonNull TextView tvList, @NonNull TextView tvNext, @NonNull TextView tvResumeTest,
      @NonNull TextView tvResumeTest1, @NonNull TextView tvSubmitTest,
      @NonNull TextView tvSubmitTest1, @NonNull TextView tvTimeLeft, @NonNull View v1,
      @NonNull NonSwipeableViewPager viewPager, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.corrSeparator = corrSeparator;
    this.cvContinue = cvContinue;
    this.gridView = gridView;
    this.ivBackButton = ivBackButton;
    this.ivOpen = ivOpen;
    this.ivPrevious = ivPrevious;
    this.ivSettings = ivSettings;
    this.ivShowMore = ivShowMore;
    this.ivSubmit = ivSubmit;
    this.line = line;
    this.lineSeparator = lineSeparator;
    this.llMain = llMain;
    this.llSec = llSec;
    this.llTimeLeftOption = llTimeLeftOption;
    this.lrCorrectIncorrect = lrCorrectIncorrect;
    this.mScroll = mScroll;
    this.quesCount = quesCount;
    this.rlLeftSideIcon = rlLeftSideIcon;
    this.sectionView = sectionView;
    this.slidingPanel = slidingPanel;
    this.tabs = tabs;
    this.tabsGridList = tabsGridList;
    this.toolbar = toolbar;
    this.toolbar2 = toolbar2;
    this.tvCorrectIncorrect = tvCorrectIncorrect;
    this.tvEndTest = tvEndTest;
    this.tvGrid = tvGrid;
    this.tvList = tvList;
    this.tvNext = tvNext;
    this.tvResumeTest = tvResumeTest;
    this.tvResumeTest1 = tvResumeTest1;
    this.tvSubmitTest = tvSubmitTest;
    this.tvSubmitTest1 = tvSubmitTest1;
    this.tvTimeLeft = tvTimeLeft;
    this.v1 = v1;
    this.viewPager = viewPager;
    this.viewSeparator = viewSeparator;
  }

  /**
   * Returns the root passed to the constructor. For a binding from inflate this is the inflated
   * root, which the cast in inflate requires to be a SlidingUpPanelLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds a binding from a fresh inflation, or throws NullPointerException naming the first
   * required view that is absent. Lookups run in a fixed order and stop at the first miss, so if
   * both ivOpen and tvNext were absent only ivOpen would be reported. A view whose ID matches but
   * whose class differs fails its cast with ClassCastException instead.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false gives a detached tree whose root layout params are not
    // resolved against any parent; the caller must attach getRoot(), for example through
    // setContentView.
    View rootView = inflater.inflate(R.layout.activity_test, null, false);
    // Holds the ID of the lookup in progress, so every break out of missingId leaves it at the ID
    // that failed, which is what the message after the block reports.
    int id;
    // Labeled block used as an early exit: each null lookup breaks to the code after it, while
    // success returns from inside, so reaching the throw at the bottom always means some ID was
    // missing.
    missingId: {
      id = R.id.animationView;
      // findChildViewById searches under rootView and yields null when no view carries the ID;
      // casting null is legal in Java, so a miss passes the cast and reaches the break.
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.cTimeTaken;
      // Like the other required views with no matching field, this one must exist or inflate
      // fails, even though the binding keeps no reference to it.
      Chronometer cTimeTaken = (Chronometer) ViewBindings.findChildViewById(rootView, id);
      if (cTimeTaken == null) {
        break missingId;
      }

      id = R.id.clViewChange;
      ConstraintLayout clViewChange = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clViewChange == null) {
        break missingId;
      }

      id = R.id.corrSeparator;
      // A plain View lookup needs no cast, so a view of any class with this ID satisfies the
      // check.
      View corrSeparator = ViewBindings.findChildViewById(rootView, id);
      if (corrSeparator == null) {
        break missingId;
      }

      id = R.id.cvContinue;
      CardView cvContinue = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvContinue == null) {
        break missingId;
      }

      id = R.id.drag_view;
      LinearLayout dragView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.gridView;
      RecyclerView gridView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivOpen;
      ImageView ivOpen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      ImageView ivPrevious = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivShowMore;
      ImageView ivShowMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShowMore == null) {
        break missingId;
      }

      id = R.id.ivSubmit;
      ImageView ivSubmit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      View lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.llAttempted;
      LinearLayout llAttempted = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAttempted == null) {
        break missingId;
      }

      id = R.id.llCorrect;
      LinearLayout llCorrect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCorrect == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llScore;
      LinearLayout llScore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.llSec;
      LinearLayout llSec = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSec == null) {
        break missingId;
      }

      id = R.id.llStats;
      LinearLayout llStats = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llStats == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayout llTabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.llTimeLeft;
      LinearLayout llTimeLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTimeLeft == null) {
        break missingId;
      }

      id = R.id.llTimeLeftOption;
      LinearLayout llTimeLeftOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTimeLeftOption == null) {
        break missingId;
      }

      id = R.id.llTimeTaken;
      LinearLayout llTimeTaken = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTimeTaken == null) {
        break missingId;
      }

      id = R.id.lrCorrectIncorrect;
      ConstraintLayout lrCorrectIncorrect = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lrCorrectIncorrect == null) {
        break missingId;
      }

      id = R.id.lrPreviousNext;
      ConstraintLayout lrPreviousNext = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lrPreviousNext == null) {
        break missingId;
      }

      id = R.id.mScroll;
      ScrollView mScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.quesCount;
      // Kept as an untyped View because it only serves as the search root for the included
      // layout's children and as the argument to QuesCountBinding.bind.
      View quesCount = ViewBindings.findChildViewById(rootView, id);
      if (quesCount == null) {
        break missingId;
      }

      // Children of the included layout are looked up inside it; a missing one is reported by its own ID.
      QuesCountBinding binding_quesCount = null;
      // Plays the role of id for the inner lookups, so a failure inside the included layout names
      // the missing child rather than quesCount itself.
      int quesCountChildId;
      // Inner labeled block: a missing child breaks out here with binding_quesCount still null,
      // which the check after the block turns into an exception.
      missingQuesCountChildId: {
        quesCountChildId = R.id.pieChart;
        // Searches only under quesCount, so a view with the same ID elsewhere in the activity tree
        // cannot satisfy this check.
        PieChart pieChart = (PieChart) ViewBindings.findChildViewById(quesCount, quesCountChildId);
        if (pieChart == null) {
          break missingQuesCountChildId;
        }

        quesCountChildId = R.id.tvCorrect;
        TextView tvCorrect = (TextView) ViewBindings.findChildViewById(quesCount, quesCountChildId);
        if (tvCorrect == null) {
          break missingQuesCountChildId;
        }

        quesCountChildId = R.id.tvCorrectCount;
        TextView tvCorrectCount = (TextView) ViewBindings.findChildViewById(quesCount, quesCountChildId);
        if (tvCorrectCount == null) {
          break missingQuesCountChildId;
        }

        quesCountChildId = R.id.tvIncorrect;
        TextView tvIncorrect = (TextView) ViewBindings.findChildViewById(quesCount, quesCountChildId);
        if (tvIncorrect == null) {
          break missingQuesCountChildId;
        }

        quesCountChildId = R.id.tvIncorrectCount;
        TextView tvIncorrectCount = (TextView) ViewBindings.findChildViewById(quesCount, quesCountChildId);
        if (tvIncorrectCount == null) {
          break missingQuesCountChildId;
        }

        quesCountChildId = R.id.tvMarked;
        TextView tvMarked = (TextView) ViewBindings.findChildViewById(quesCount, quesCountChildId);
        if (tvMarked == null) {
          break missingQuesCountChildId;
        }

        quesCountChildId = R.id.tvMarkedText;
        TextView tvMarkedText = (TextView) ViewBindings.findChildViewById(quesCount, quesCountChildId);
        if (tvMarkedText == null) {
          break missingQuesCountChildId;
        }

        quesCountChildId = R.id.tvUnattempted;
        TextView tvUnattempted = (TextView) ViewBindings.findChildViewById(quesCount, quesCountChildId);
        if (tvUnattempted == null) {
          break missingQuesCountChildId;
        }

        quesCountChildId = R.id.tvUnattemptedCount;
        TextView tvUnattemptedCount = (TextView) ViewBindings.findChildViewById(quesCount, quesCountChildId);
        if (tvUnattemptedCount == null) {
          break missingQuesCountChildId;
        }

        // Reached only when all nine children were found; bind receives the include's own root
        // view, not rootView.
        binding_quesCount = QuesCountBinding.bind(quesCount);
      }
      // Null here means the inner block exited early. The throw happens directly instead of
      // breaking out of missingId, because id still holds R.id.quesCount and the message must name
      // the missing child instead.
      if (binding_quesCount == null) {
        // getResourceName returns the full name in package:type/entry form; if tvMarked were
        // missing, quesCountChildId would be R.id.tvMarked and the message would end with that
        // ID's full name.
        String missingChildId = quesCount.getResources().getResourceName(quesCountChildId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
      }

      // Lookups resume against rootView and the shared id variable once the included layout has
      // been bound.
      id = R.id.rlBottomBar;
      RelativeLayout rlBottomBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.rlLeftSideIcon;
      RelativeLayout rlLeftSideIcon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLeftSideIcon == null) {
        break missingId;
      }

      id = R.id.rlMainLayout;
      RelativeLayout rlMainLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMainLayout == null) {
        break missingId;
      }

      id = R.id.rvNumbers;
      RecyclerView rvNumbers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvNumbers == null) {
        break missingId;
      }

      id = R.id.sectionView;
      RecyclerView sectionView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }

      // Cast rather than looked up, because the sliding panel is the inflated root itself; any
      // other root type fails here with ClassCastException before the remaining lookups run.
      SlidingUpPanelLayout slidingPanel = (SlidingUpPanelLayout) rootView;

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Cast to CustomTabLayout, a separate type from the TabLayout required under R.id.tabs just
      // above, so each of the two IDs must carry its own class.
      id = R.id.tabsGridList;
      CustomTabLayout tabsGridList = (CustomTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabsGridList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      RelativeLayout toolbar2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }

      id = R.id.tvAskAi;
      TextView tvAskAi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAskAi == null) {
        break missingId;
      }

      id = R.id.tvAttemptedCount;
      TextView tvAttemptedCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAttemptedCount == null) {
        break missingId;
      }

      id = R.id.tvAttemptedCountTestOption;
      TextView tvAttemptedCountTestOption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAttemptedCountTestOption == null) {
        break missingId;
      }

      id = R.id.tvAttemptedLabel;
      TextView tvAttemptedLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAttemptedLabel == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      // The same ID is also required inside quesCount, checked earlier. This search covers the
      // whole tree under rootView, which includes quesCount, so it passes if any view with this ID
      // is reachable from the root.
      id = R.id.tvCorrectCount;
      TextView tvCorrectCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectCount == null) {
        break missingId;
      }

      id = R.id.tvCorrectIncorrect;
      TextView tvCorrectIncorrect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectIncorrect == null) {
        break missingId;
      }

      id = R.id.tvCorrectLabel;
      TextView tvCorrectLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectLabel == null) {
        break missingId;
      }

      id = R.id.tvEndTest;
      TextView tvEndTest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEndTest == null) {
        break missingId;
      }

      id = R.id.tvEndingOnLabel;
      TextView tvEndingOnLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEndingOnLabel == null) {
        break missingId;
      }

      id = R.id.tvGrid;
      TextView tvGrid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGrid == null) {
        break missingId;
      }

      id = R.id.tvList;
      TextView tvList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvList == null) {
        break missingId;
      }

      id = R.id.tvMarkedCountTestOption;
      TextView tvMarkedCountTestOption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarkedCountTestOption == null) {
        break missingId;
      }

      id = R.id.tvMarkedLabel;
      TextView tvMarkedLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarkedLabel == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvNextItem;
      TextView tvNextItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextItem == null) {
        break missingId;
      }

      id = R.id.tvResetTest;
      TextView tvResetTest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResetTest == null) {
        break missingId;
      }

      id = R.id.tvResumeTest;
      TextView tvResumeTest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResumeTest == null) {
        break missingId;
      }

      id = R.id.tvResumeTest1;
      TextView tvResumeTest1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResumeTest1 == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvStartingOnLabel;
      TextView tvStartingOnLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartingOnLabel == null) {
        break missingId;
      }

      id = R.id.tvSubmitTest;
      TextView tvSubmitTest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitTest == null) {
        break missingId;
      }

      id = R.id.tvSubmitTest1;
      TextView tvSubmitTest1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitTest1 == null) {
        break missingId;
      }

      id = R.id.tvSwipe;
      TextView tvSwipe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwipe == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView tvTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTimeLeftLabel;
      TextView tvTimeLeftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeftLabel == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvUpNext;
      TextView tvUpNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpNext == null) {
        break missingId;
      }

      id = R.id.tvunAttemptedCountTestOption;
      TextView tvunAttemptedCountTestOption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvunAttemptedCountTestOption == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // The cast requires the view with this ID to be a NonSwipeableViewPager or a subclass; any
      // other pager class fails with ClassCastException.
      id = R.id.viewPager;
      NonSwipeableViewPager viewPager = (NonSwipeableViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Last required lookup: passing it means every ID in the walk resolved, so control reaches
      // the constructor call and returns without touching the throw below.
      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // slidingPanel is passed twice, as the root and as its own field, so both fields refer to
      // one object. Arguments are positional and must follow the constructor's parameter order.
      return new ActivityTestBinding(slidingPanel, animationView, corrSeparator,
          cvContinue, gridView, ivBackButton, ivOpen, ivPrevious, ivSettings, ivShowMore, ivSubmit,
          line, lineSeparator, llMain, llSec, llTimeLeftOption, lrCorrectIncorrect, mScroll,
          binding_quesCount, rlLeftSideIcon, sectionView, slidingPanel, tabs, tabsGridList, toolbar,
          toolbar2, tvCorrectIncorrect, tvEndTest, tvGrid, tvList, tvNext, tvResumeTest,
          tvResumeTest1, tvSubmitTest, tvSubmitTest1, tvTimeLeft, v1, viewPager, viewSeparator);
    }
    // Reached only through a break from missingId, with id set to the failing lookup; a missing
    // tvSwipe, for instance, leaves id at R.id.tvSwipe and the message ends with its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to the caller of inflate, and no partly built binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
