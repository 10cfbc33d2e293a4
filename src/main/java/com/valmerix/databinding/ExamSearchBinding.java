/*
 * Holds typed references to the views of three different layouts in one class, with layoutVariant
 * recording which layout filled it. Each constructor sets the variant and routes its views into
 * the shared fields, so the same field can hold a different widget type per variant. getRoot reads
 * the variant to choose which field is the root. The static bind and bindRetry methods walk an
 * inflated tree, look up each required child by id in a fixed nested order and call the matching
 * constructor; the first lookup that returns null ends the walk with a NullPointerException naming
 * that id.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;
import com.valmerix.util.ProgressWheel;
import com.facebook.login.widget.LoginButton;

public final class ExamSearchBinding implements ViewBinding {
    // Which of the three layouts this binding holds; decides the root view.
    public final int layoutVariant;
    /**
     * An ImageView in every variant; in variant 2 it holds ivPlaceholder.
     */
    public final ImageView backButton;
    /**
     * A TextView in variant 0 and a RelativeLayout in variant 1; as built by bindRetry for variant
     * 2 it is the root view itself, so callers must cast by layoutVariant.
     */
    public final View categoryNameText;
    /**
     * A RecyclerView only in variant 0, an EditText in variant 1 and a ProgressBar in variant 2;
     * casting it to RecyclerView without checking layoutVariant throws ClassCastException for
     * variants 1 and 2.
     */
    public final View examRecycler;
    public final TextView goBackText;
    public final TextView hintText;
    /**
     * A TextView in variant 0, a RelativeLayout in variant 1 and the progress_wheel_small
     * ProgressWheel in variant 2.
     */
    public final View popularExamText;
    /**
     * A RecyclerView in variant 0, a LoginButton in variant 1 and the progress_wheel ProgressWheel
     * in variant 2.
     */
    public final View popularRecycler;
    /**
     * Always a RelativeLayout, but in variant 0 it is the rlNoData child rather than the root;
     * getRoot returns it only for variants 1 and 2.
     */
    public final RelativeLayout rootLayout;
    /**
     * An ImageView in variant 0, a CardView in variant 1 and a LinearLayout in variant 2.
     */
    public final View searchIcon;
    /**
     * An ImageView in variants 0 and 1, a CardView in variant 2.
     */
    public final View noItemImage;
    public final TextView noResultText;
    /**
     * In variant 0 this holds the root ConstraintLayout, which getRoot casts back; it is a
     * CardView in variant 1 and a Button in variant 2.
     */
    public final View primaryButton;
    /**
     * A TextView in variant 0, a CardView in variant 1 and a LottieAnimationView in variant 2.
     */
    public final View searchInCatText;
    /**
     * An EditText in variants 0 and 1, a CardView in variant 2.
     */
    public final View searchInput;
    /**
     * Variant 0, built by bind: the root is stored in primaryButton and rlNoData in rootLayout,
     * which is why getRoot reads primaryButton for this variant.
     */
    public ExamSearchBinding(ConstraintLayout root, EditText etSearch, ImageView ivBackButton, ImageView ivNoItem,
            ImageView ivSearch, RelativeLayout rlNoData, RecyclerView rvExamSearch, RecyclerView rvPopularExam,
            TextView tvGoBackExplore, TextView tvHintSearch, TextView tvNoResult, TextView tvPopularExam,
            TextView tvSearchCatName, TextView tvSearchInCat) {
        layoutVariant = 0;
        this.primaryButton = root;
        this.searchInput = etSearch;
        this.backButton = ivBackButton;
        this.noItemImage = ivNoItem;
        this.searchIcon = ivSearch;
        this.rootLayout = rlNoData;
        this.examRecycler = rvExamSearch;
        this.popularRecycler = rvPopularExam;
        this.goBackText = tvGoBackExplore;
        this.hintText = tvHintSearch;
        this.noResultText = tvNoResult;
        this.popularExamText = tvPopularExam;
        this.categoryNameText = tvSearchCatName;
        this.searchInCatText = tvSearchInCat;
    }

    /**
     * Variant 1 maps by position: for example the EditText parameter rvExamSearch lands in
     * examRecycler, the LoginButton rvPopularExam in popularRecycler, and the TextView
     * tvSearchInCat in hintText.
     */
    public ExamSearchBinding(RelativeLayout layout, TextView tvGoBackExplore, CardView cardView2,
            CardView cardView4, EditText etSearch, EditText rvExamSearch, ImageView ivBackButton,
            ImageView ivNoItem, LoginButton rvPopularExam, RelativeLayout tvPopularExam, RelativeLayout tvSearchCatName, TextView tvSearchInCat, CardView cardView3,
            TextView noResultText) {
        layoutVariant = 1;
        this.rootLayout = layout;
        this.goBackText = tvGoBackExplore;
        this.primaryButton = cardView2;
        this.searchIcon = cardView4;
        this.searchInput = etSearch;
        this.examRecycler = rvExamSearch;
        this.backButton = ivBackButton;
        this.noItemImage = ivNoItem;
        this.popularRecycler = rvPopularExam;
        this.popularExamText = tvPopularExam;
        this.categoryNameText = tvSearchCatName;
        this.hintText = tvSearchInCat;
        this.searchInCatText = cardView3;
        this.noResultText = noResultText;
    }

    /**
     * Variant 2, built by bindRetry: cvRetry goes to searchInput, pbTryAgain to examRecycler, and
     * the progress wheels to popularRecycler and popularExamText.
     */
    public ExamSearchBinding(RelativeLayout layout, Button btnOk, CardView cvRetry,
            CardView cvViewDownloads, ImageView ivPlaceholder, LinearLayout llNoInternet,
            ProgressBar pbTryAgain, ProgressWheel progressWheel, ProgressWheel progressBig,
            RelativeLayout rlNoData, LottieAnimationView testResultCalcylated,
            TextView tvDownload, TextView tvPlaceholder, TextView tvTryAgain) {
        layoutVariant = 2;
        this.rootLayout = layout;
        this.primaryButton = btnOk;
        this.searchInput = cvRetry;
        this.noItemImage = cvViewDownloads;
        this.backButton = ivPlaceholder;
        this.searchIcon = llNoInternet;
        this.examRecycler = pbTryAgain;
        this.popularRecycler = progressWheel;
        this.popularExamText = progressBig;
        this.categoryNameText = rlNoData;
        this.searchInCatText = testResultCalcylated;
        this.goBackText = tvDownload;
        this.hintText = tvPlaceholder;
        this.noResultText = tvTryAgain;
    }

    @Override
    public View getRoot() {
        // Variant 0 keeps its root in primaryButton and casts it back to ConstraintLayout; variant
        // 2 falls to the default branch and, like variant 1, returns rootLayout.
        switch (layoutVariant) {
        case 0:
            return (ConstraintLayout) primaryButton;
        case 1:
            return rootLayout;
        default:
            return rootLayout;
        }
    }

    /**
     * The view must be a ConstraintLayout, and the cast runs only after every child is found, so a
     * wrong root type throws ClassCastException instead of the missing-view exception. Because
     * each lookup sits inside the previous null check, the chain's order decides which missing
     * view is reported.
     */
    public static ExamSearchBinding bind(View view) {
        // id is overwritten before each lookup so that, when the chain stops, it still holds the
        // id of the view that was not found.
        int id = R.id.etSearch;
        EditText etSearch = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (etSearch != null) {
            id = R.id.ivBackButton;
            ImageView ivBackButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (ivBackButton != null) {
                id = R.id.ivNoItem;
                ImageView ivNoItem = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (ivNoItem != null) {
                    id = R.id.ivSearch;
                    ImageView ivSearch = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (ivSearch != null) {
                        id = R.id.rlNoData;
                        RelativeLayout rlNoData = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (rlNoData != null) {
                            id = R.id.rvExamSearch;
                            RecyclerView rvExamSearch = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (rvExamSearch != null) {
                                id = R.id.rvPopularExam;
                                RecyclerView rvPopularExam = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (rvPopularExam != null) {
                                    // The toolbar must also be present for bind to succeed.
                                    id = R.id.toolbar;
                                    LinearLayout toolbar = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (toolbar != null) {
                                        id = R.id.tvGoBackExplore;
                                        TextView tvGoBackExplore = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (tvGoBackExplore != null) {
                                            id = R.id.tvHintSearch;
                                            TextView tvHintSearch = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (tvHintSearch != null) {
                                                id = R.id.tvNoResult;
                                                TextView tvNoResult = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (tvNoResult != null) {
                                                    id = R.id.tvPopularExam;
                                                    TextView tvPopularExam = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (tvPopularExam != null) {
                                                        id = R.id.tvSearchCatName;
                                                        TextView tvSearchCatName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (tvSearchCatName != null) {
                                                            id = R.id.tvSearchInCat;
                                                            TextView tvSearchInCat = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (tvSearchInCat != null) {
                                                                return new ExamSearchBinding((ConstraintLayout)view, etSearch, ivBackButton, ivNoItem, ivSearch, rlNoData, rvExamSearch, rvPopularExam, tvGoBackExplore, tvHintSearch, tvNoResult, tvPopularExam, tvSearchCatName, tvSearchInCat);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered id into
        // its full resource name. Example: if tvNoResult is absent, the ten lookups before it
        // succeed, id equals R.id.tvNoResult and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Binds a layout whose root must be a RelativeLayout; all fifteen ids, including
     * clPlaceholder, tvNoInternet and tvRetry, must be found before the variant-2 constructor is
     * called.
     */
    public static ExamSearchBinding bindRetry(View view) {
        int id = R.id.btnOk;
        Button btnOk = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (btnOk != null) {
            id = R.id.clPlaceholder;
            ConstraintLayout clPlaceholder = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (clPlaceholder != null) {
                id = R.id.cvRetry;
                CardView cvRetry = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (cvRetry != null) {
                    id = R.id.cvViewDownloads;
                    CardView cvViewDownloads = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (cvViewDownloads != null) {
                        id = R.id.ivPlaceholder;
                        ImageView ivPlaceholder = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (ivPlaceholder != null) {
                            id = R.id.llNoInternet;
                            LinearLayout llNoInternet = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (llNoInternet != null) {
                                id = R.id.pbtryagain;
                                ProgressBar pbTryAgain = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (pbTryAgain != null) {
                                    id = R.id.progress_wheel;
                                    ProgressWheel progressWheel = (ProgressWheel) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (progressWheel != null) {
                                        id = R.id.progress_wheel_small;
                                        ProgressWheel progressBig = (ProgressWheel) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (progressBig != null) {
                                            // The root cast happens partway through the chain,
                                            // after both progress wheels are found, so a root that
                                            // is not a RelativeLayout throws ClassCastException
                                            // here before the remaining lookups run.
                                            RelativeLayout rootLayout = (RelativeLayout) view;
                                            id = R.id.testResultCalcylated;
                                            LottieAnimationView testResultCalcylated = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (testResultCalcylated != null) {
                                                id = R.id.tvDownload;
                                                TextView tvDownload = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (tvDownload != null) {
                                                    id = R.id.tvNoInternet;
                                                    TextView tvNoInternet = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (tvNoInternet != null) {
                                                        id = R.id.tvPlaceholder;
                                                        TextView tvPlaceholder = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (tvPlaceholder != null) {
                                                            id = R.id.tvRetry;
                                                            TextView tvRetry = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (tvRetry != null) {
                                                                id = R.id.tvTryAgain;
                                                                TextView tvTryAgain = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (tvTryAgain != null) {
                                                                    // rootLayout is passed twice, filling both
                                                                    // rootLayout and the rlNoData slot, so rootLayout
                                                                    // and categoryNameText reference the same view.
                                                                    return new ExamSearchBinding(rootLayout, btnOk, cvRetry, cvViewDownloads, ivPlaceholder, llNoInternet, pbTryAgain, progressWheel, progressBig, rootLayout, testResultCalcylated, tvDownload, tvPlaceholder, tvTryAgain);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }
                }
            }
        }
        // Same failure path as bind: for example, if tvRetry is absent after the thirteen earlier
        // lookups succeed, id equals R.id.tvRetry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
