/*
 * Holds final references to the views and nested bindings of one screen built on a RelativeLayout
 * root: bar, line and pie charts from the MPAndroidChart library, twelve numbered cards, six
 * RecyclerViews, twenty-three value TextViews and many layouts and dividers. The single
 * constructor copies each argument into the field of the same name, with rootView going to root,
 * and getRoot hands that root back through the ViewBinding interface. Nothing here looks views up,
 * inflates a layout or checks an argument, so each reference is exactly what the caller passed and
 * stays fixed for the object's life.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Binding class for the analytics screen with bar, line and pie charts.
 * Provides access to views within the layout.
 */
public final class AnalyticsDashboardBinding implements ViewBinding {
  /**
   * The outermost view of the layout; getRoot returns this same object, so any code holding the
   * binding reaches the whole view tree through it.
   */
  public final RelativeLayout root;

  /**
   * The three chart fields (barChart, lineChart, pieChart) are stored as given; this class sets no
   * data, styling or listeners on them, so all chart setup happens in the code that uses the
   * binding.
   */
  public final BarChart barChart;

  public final TextView titleText;

  /**
   * Not a view but a nested binding object; progressView, headerBinding, footerBinding,
   * toolbarBinding, legendBinding, loaderView and adapterHolder are the same kind, so their views
   * are reached through that object's own fields rather than through a cast.
   */
  public final ExamSearchBinding headerIcon;

  /**
   * cardOne to cardTwelve are not contiguous: filterLayout sits between cardFour and cardFive, and
   * the constructor parameters follow this same declaration order, so inserting a field means
   * changing the constructor at the matching position.
   */
  public final CardView cardOne;

  public final CardView cardTwo;

  public final CardView cardThree;

  public final CardView cardFour;

  public final LinearLayout filterLayout;

  public final CardView cardFive;

  public final CardView cardSix;

  public final CardView cardSeven;

  public final CardView cardEight;

  public final CardView cardNine;

  public final CardView cardTen;

  public final CardView cardEleven;

  public final CardView cardTwelve;

  /**
   * tabScroll, arrowLeft and arrowRight are independent references; nothing in this class links
   * the arrow images to the scroll position, so any such behaviour must be wired by the code using
   * the binding.
   */
  public final HorizontalScrollView tabScroll;

  public final ImageView arrowLeft;

  public final ImageView arrowRight;

  public final ImageView infoIcon;

  public final View dividerView;

  public final LinearLayout summaryLayout;

  public final MoneyBannerBinding progressView;

  public final LinearLayout statsLayout;

  public final LinearLayout chartLayout;

  public final RelativeLayout emptyLayout;

  public final LayoutRewardBinding headerBinding;

  public final StreakCardBinding footerBinding;

  public final ProgressHeaderBinding toolbarBinding;

  public final LinearLayout rowLayout;

  public final LinearLayout columnLayout;

  public final LinearLayout footerLayout;

  public final NestedScrollView scrollView;

  public final View spacerView;

  public final DialogPopupBinding legendBinding;

  public final NoDataOptionsBinding loaderView;

  public final LineChart lineChart;

  public final PieChart pieChart;

  public final TextView noDataText;

  public final CardView summaryCard;

  public final TextView summaryText;

  public final LinearLayout tabLayout;

  public final RelativeLayout sectionOne;

  public final RelativeLayout sectionTwo;

  public final RelativeLayout sectionThree;

  /**
   * Stored without adapters or layout managers; a RecyclerView lays out no items until both are
   * supplied by the code using the binding.
   */
  public final RecyclerView listOne;

  public final RecyclerView listTwo;

  public final RecyclerView listThree;

  public final RecyclerView listFour;

  public final RecyclerView listFive;

  public final RecyclerView listSix;

  /**
   * separatorOne, overlayView and the divider fields are typed as plain View, so only generic View
   * operations such as visibility changes are available without a cast.
   */
  public final View separatorOne;

  public final UpiPaymentBinding adapterHolder;

  /**
   * valueOne to valueTwentyThree are twenty-three TextViews passed as consecutive constructor
   * parameters of one type, so swapping two arguments still compiles and only shows up as text
   * landing in the wrong place.
   */
  public final TextView valueOne;

  public final TextView valueTwo;

  public final TextView valueThree;

  public final TextView valueFour;

  public final TextView valueFive;

  public final TextView valueSix;

  public final TextView valueSeven;

  public final TextView valueEight;

  public final TextView valueNine;

  public final TextView valueTen;

  public final TextView valueEleven;

  public final TextView valueTwelve;

  public final TextView valueThirteen;

  public final TextView valueFourteen;

  public final TextView valueFifteen;

  public final TextView valueSixteen;

  public final TextView valueSeventeen;

  public final TextView valueEighteen;

  public final TextView valueNineteen;

  public final TextView valueTwenty;

  public final TextView valueTwentyOne;

  public final TextView valueTwentyTwo;

  public final TextView valueTwentyThree;

  public final View overlayView;

  public final View dividerTwo;

  public final View dividerThree;

  public final View dividerFour;

  public final View dividerFive;

  public final View dividerSix;

  /**
   * Assigns every parameter to its field in declaration order; there are no null checks, so a null
   * argument is kept and fails only when that field is first dereferenced. Because many
   * neighbouring parameters share a type (thirteen CardViews counting summaryCard, six
   * RecyclerViews, the value TextViews), a caller that lists them out of order is not caught by
   * the compiler.
   */
  public AnalyticsDashboardBinding(RelativeLayout rootView, BarChart barChart,
      TextView titleText, ExamSearchBinding headerIcon,
      CardView cardOne, CardView cardTwo, CardView cardThree,
      CardView cardFour, LinearLayout filterLayout, CardView cardFive,
      CardView cardSix, CardView cardSeven, CardView cardEight,
      CardView cardNine, CardView cardTen, CardView cardEleven,
      CardView cardTwelve, HorizontalScrollView tabScroll,
      ImageView arrowLeft, ImageView arrowRight, ImageView infoIcon,
      View dividerView, LinearLayout summaryLayout,
      MoneyBannerBinding progressView, LinearLayout statsLayout,
      LinearLayout chartLayout, RelativeLayout emptyLayout,
      LayoutRewardBinding headerBinding, StreakCardBinding footerBinding,
      ProgressHeaderBinding toolbarBinding, LinearLayout rowLayout,
      LinearLayout columnLayout, LinearLayout footerLayout,
      NestedScrollView scrollView, View spacerView,
      DialogPopupBinding legendBinding, NoDataOptionsBinding loaderView,
      LineChart lineChart, PieChart pieChart, TextView noDataText,
      CardView summaryCard, TextView summaryText,
      LinearLayout tabLayout, RelativeLayout sectionOne,
      RelativeLayout sectionTwo, RelativeLayout sectionThree,
      RecyclerView listOne, RecyclerView listTwo, RecyclerView listThree,
      RecyclerView listFour, RecyclerView listFive, RecyclerView listSix,
      View separatorOne, UpiPaymentBinding adapterHolder,
      TextView valueOne, TextView valueTwo, TextView valueThree,
      TextView valueFour, TextView valueFive, TextView valueSix,
      TextView valueSeven, TextView valueEight, TextView valueNine,
      TextView valueTen, TextView valueEleven, TextView valueTwelve,
      TextView valueThirteen, TextView valueFourteen,
      TextView valueFifteen, TextView valueSixteen,
      TextView valueSeventeen, TextView valueEighteen,
      TextView valueNineteen, TextView valueTwenty,
      TextView valueTwentyOne, TextView valueTwentyTwo,
      TextView valueTwentyThree, View overlayView, View dividerTwo,
      View dividerThree, View dividerFour, View dividerFive,
      View dividerSix) {
    this.root = rootView;
    this.barChart = barChart;
    this.titleText = titleText;
    this.headerIcon = headerIcon;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.filterLayout = filterLayout;
    this.cardFive = cardFive;
    this.cardSix = cardSix;
    this.cardSeven = cardSeven;
    this.cardEight = cardEight;
    this.cardNine = cardNine;
    this.cardTen = cardTen;
    this.cardEleven = cardEleven;
    this.cardTwelve = cardTwelve;
    this.tabScroll = tabScroll;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.infoIcon = infoIcon;
    this.dividerView = dividerView;
    this.summaryLayout = summaryLayout;
    this.progressView = progressView;
    this.statsLayout = statsLayout;
    this.chartLayout = chartLayout;
    this.emptyLayout = emptyLayout;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
    this.toolbarBinding = toolbarBinding;
    this.rowLayout = rowLayout;
    this.columnLayout = columnLayout;
    this.footerLayout = footerLayout;
    this.scrollView = scrollView;
    this.spacerView = spacerView;
    this.legendBinding = legendBinding;
    this.loaderView = loaderView;
    this.lineChart = lineChart;
    this.pieChart = pieChart;
    this.noDataText = noDataText;
    this.summaryCard = summaryCard;
    this.summaryText = summaryText;
    this.tabLayout = tabLayout;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.listThree = listThree;
    this.listFour = listFour;
    this.listFive = listFive;
    this.listSix = listSix;
    this.separatorOne = separatorOne;
    this.adapterHolder = adapterHolder;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.valueSeven = valueSeven;
    this.valueEight = valueEight;
    this.valueNine = valueNine;
    this.valueTen = valueTen;
    this.valueEleven = valueEleven;
    this.valueTwelve = valueTwelve;
    this.valueThirteen = valueThirteen;
    this.valueFourteen = valueFourteen;
    this.valueFifteen = valueFifteen;
    this.valueSixteen = valueSixteen;
    this.valueSeventeen = valueSeventeen;
    this.valueEighteen = valueEighteen;
    this.valueNineteen = valueNineteen;
    this.valueTwenty = valueTwenty;
    this.valueTwentyOne = valueTwentyOne;
    this.valueTwentyTwo = valueTwentyTwo;
    this.valueTwentyThree = valueTwentyThree;
    this.overlayView = overlayView;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.dividerSix = dividerSix;
  }

  /**
   * Satisfies ViewBinding by returning root widened to View; callers that need RelativeLayout
   * methods can read the root field instead of casting this result.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
