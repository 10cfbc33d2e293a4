/*
 * Runs the screen where a user writes a question and browses questions from tests they attempted.
 * On create it binds the layout, wires adapters and listeners, and requests the test filters.
 * Applying a filter sets quizId and calls loadAttemptedQuestions, which fills attemptedQuestions
 * one page at a time depending on pageNumber. Submitting a question normalises and length-checks
 * the text, then opens either a search screen for a result or the AI screen; the AI path counts
 * down a free-attempt number kept in shared preferences. Every Rx subscription goes into one
 * CompositeDisposable that onDestroy clears.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.DiscussAdapter;
import com.valmerix.adapter.FilterAdapter;
import com.valmerix.adapter.SuggestionAdapter;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialogHolder;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.FeedbackDialogBinding;
import com.valmerix.databinding.RadioOptionBinding;
import com.valmerix.databinding.RatingBinding;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.datamodels.AttemptedQuestionsResponse;
import com.valmerix.datamodels.GroupItem;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.QuizItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DisplayUtil;
import com.valmerix.util.UserCacheManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.truecaller.android.sdk.TruecallerSDK;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Acts itself as the click listener for several header and submit views, and onClick tells them
 * apart by view id.
 */
public class ForumActivity1 extends BaseActivity implements View.OnClickListener{

    public LinearLayoutManager layoutManager;
    public int visibleItemCount;
    public int totalItemCount;
    public FeedbackDialogBinding binding;
    public int pastVisibleItems;
    /**
     * Page of attempted questions to request; zero means the next response replaces the list
     * instead of extending it.
     */
    public int pageNumber = 0;
    /**
     * Taken from the launching intent's "screenName" extra; it picks which analytics event a
     * submit logs.
     */
    public String screenName = "";
    public UserCacheManager userCache;
    @Override
    public void onDestroy() {
        Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        // Dismisses any progress dialog still showing so it does not outlive the activity window.
        ProgressDialogHelper.dismissProgress();
        // Clearing disposables drops pending Rx callbacks so they cannot touch views after
        // destroy.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Passed as the hide flags to the input manager and as the Snackbar duration, where zero is
     * the long duration.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Alias of this activity, used as the Context inside listeners and anonymous classes.
     */
    public ForumActivity1 selfActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfActivity = this;
        CommonUtil.Companion companion = CommonUtil.Companion;
        companion.setupActivity(this);

        View rootView = getLayoutInflater().inflate(R.layout.activity_forum1, null, false);
        EditText etQuestion = (EditText) requireView(rootView, R.id.etQuestion);
        ImageView ivBackButton = (ImageView) requireView(rootView, R.id.ivBackButton);
        requireView(rootView, R.id.llAsk);
        LinearLayout llFilter = (LinearLayout) requireView(rootView, R.id.llFilter);
        LinearLayout rootLayout = (LinearLayout) rootView;
        requireView(rootView, R.id.lrHeadingTop);
        ProgressBar progressBar = (ProgressBar) requireView(rootView, R.id.progressbarsmallnew);
        requireView(rootView, R.id.rlSuggestions);
        RecyclerView rvQuestions = (RecyclerView) requireView(rootView, R.id.rvQuestions);
        RecyclerView rvSuggestions = (RecyclerView) requireView(rootView, R.id.rvSuggestions);
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) requireView(rootView, R.id.shimmerLayout);
        requireView(rootView, R.id.toolbar);
        View transOverlay = requireView(rootView, R.id.trans_overlay);
        TextView tvAsk = (TextView) requireView(rootView, R.id.tvAsk);
        requireView(rootView, R.id.tvContentTitle);
        TextView tvFilter = (TextView) requireView(rootView, R.id.tvFilter);
        requireView(rootView, R.id.tvQuestion);
        TextView tvQuotes = (TextView) requireView(rootView, R.id.tvQuotes);
        TextView tvSubmit = (TextView) requireView(rootView, R.id.tvSubmit);
        TextView tvSubmitAi = (TextView) requireView(rootView, R.id.tvSubmitAi);
        // The binding is assembled from views found one by one, and requireView throws at once if
        // the layout lacks any of them, so a renamed id fails at start rather than later.
        binding = new FeedbackDialogBinding(rootLayout, etQuestion, ivBackButton, llFilter, rootLayout, progressBar,
                rvQuestions, rvSuggestions, shimmerLayout, transOverlay, tvAsk, tvFilter, tvQuotes, tvSubmit, tvSubmitAi);
        setContentView(rootLayout);
        // Preferences must be ready before the first-run flag and the free-attempt count are read
        // below.
        prefs = PreferenceManager.getDefaultSharedPreferences(selfActivity);
        Bundle bundle = getIntent().getExtras();
        // Without extras screenName stays empty, so submits log the generic ask event.
        if (getIntent().getExtras() != null) {
            screenName = bundle.getString("screenName", "");
            bundle.getInt("classId", 0);
            bundle.getString("catId", "");
            bundle.getString("catName", "");
        }
        analytics = FirebaseAnalytics.getInstance(selfActivity);
        // All lists are created before the adapters that hold them, because the adapters and
        // listeners share these same list objects.
        categoryList = new ArrayList<>();
        userCache = new UserCacheManager(this);
        filterOptions = new ArrayList<>();
        suggestionList = new ArrayList<>();
        filterLabels = new ArrayList<>();
        attemptedQuestions = new ArrayList<>();
        ((ImageView) binding.imR1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // The first press only clears the typed text and the suggestions; back navigation
                // happens once the field is already empty.
                if(!TextUtils.isEmpty(((EditText) binding.etComment).getText().toString())) {
                    ((EditText) binding.etComment).setText("");
                    suggestionList.clear();
                    suggestionAdapter.notifyDataSetChanged();
                } else
                    onBackPressed();
            }
        });
        // The flag is stored before onFirstAskDoubt is called, so that call happens once per
        // preferences store, not on every launch.
        if(!prefs.getBoolean("ask_a_doubt", false)){
            prefs.edit().putBoolean("ask_a_doubt", true).apply();
            companion.onFirstAskDoubt(selfActivity);
        }
        questionAdapter = new DiscussAdapter(selfActivity, attemptedQuestions, new ItemClickCallback2() {
            @Override
            public void onItemClick(int position, View view) {
                // Guards against positions outside the list, for example a click delivered after
                // the list was cleared for a new filter.
                if(position > -1 && position < attemptedQuestions.size()) {
                    analytics.logEvent("Discuss_HeaderAsk_attempted_discuss_btn", null);
                    final String questionId = attemptedQuestions.get(position).getQuestionId();
                    CommonParams.Builder builder = new CommonParams.Builder();
                    builder.add(userCache.getToken(), "token");
                    builder.add("YOUR_API_KEY", "apiKey");
                    builder.add(quizId, "QuizId");
                    builder.add(questionId, "QuestionId");
                    CommonParams commonParams = new CommonParams(builder);
                    // The call is queued asynchronously, and its result goes to
                    // DiscussQuestionResolver together with the parameters as text.
                    RestClient.getApiService().discussQuestion(commonParams.getMap())
                            .enqueue(new DiscussQuestionResolver(selfActivity, selfActivity, commonParams.toString()));
                }
            }
        });

        filterAdapter = new FilterAdapter(this, filterLabels, new ItemClickCallback2() {
            @Override
            public void onItemClick(int position, View view) {
                // A tap only records the selection and highlights it; nothing reloads until the
                // confirm button in the sheet runs FilterApplyListener.
                if(position > -1 && position < filterLabels.size()) {
                    selectedFilterIndex = position;
                    filterAdapter.selectedPosition = position;
                    filterAdapter.notifyDataSetChanged();
                }


            }
        });
        questionAdapter.actionListener = new DiscussAdapter.DiscussActionListener() {

        };
        layoutManager = new LinearLayoutManager(this);
        ((RecyclerView) binding.imR2).setLayoutManager(layoutManager);
        ((RecyclerView) binding.imR2).setAdapter(questionAdapter);
        ((RecyclerView) binding.imR2).setNestedScrollingEnabled(false);

        // Shares suggestionList, which back, the clear button and empty text all reset.
        suggestionAdapter = new SuggestionAdapter(selfActivity, suggestionList);
        ((RecyclerView) binding.imR3).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) binding.imR3).setAdapter(suggestionAdapter);
        ((EditText) binding.etComment).setFilters(new InputFilter[]{DisplayUtil.textFilter});
        ((EditText) binding.etComment).setOnFocusChangeListener(new ForumFocusListener());
        ((EditText) binding.etComment).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fifteen characters matches the minimum length submitQuestion accepts; this
                // watcher does not hide the view again when the text gets shorter.
                if (s.length() >= 15) {
                    ((TextView) binding.ivStars).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && s.length() > 3 && (s.charAt(s.length() - 1) == ' ' || s.charAt(s.length() - 1) == '?')) {
                    String query = s.toString();

                } else if (s.length() == 0) {
                    // Empty text clears the suggestions and hides imR5, the same reset that
                    // onBackPressed performs.
                    suggestionList.clear();
                    suggestionAdapter.notifyDataSetChanged();
                    binding.imR5.setVisibility(View.GONE);
                }
            }
        });

       // The lock icon appears only for unsubscribed users with no free AI attempts left; the
       // count defaults to 15 when it was never stored, so a first launch shows no lock.
       if(!userCache.getUserData().isSubscribed() && prefs.getInt("freeAttemptsForAi", 15) <= 0){
           ((TextView) binding.mRatingBar).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_3, 0, 0,0);
        }else
           ((TextView) binding.mRatingBar).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
        binding.imR5.setOnClickListener(this);
        ((TextView) binding.ivStars).setOnClickListener(this);
        ((TextView) binding.mRatingBar).setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);
        binding.tvThankYou.setOnClickListener(this);
        findViewById(R.id.tvCategory).setOnClickListener(this);
        ((TextView) binding.ivClose).setText(CommonUtil.Companion.getRandomQuote(selfActivity));
        ((ShimmerFrameLayout) binding.imR4).startShimmer();

        // The first request fetches the attempted-test filters, and its result goes to
        // ForumRxObserver; doOnSubscribe puts its Disposable in disposables so onDestroy can
        // cancel it.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getUserId(), "UserId");
        builder.add(userCache.getToken(), "token");
        CommonParams params = new CommonParams(builder);
        RestClient.getRxApiService().getAttemptedTestFilters(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(new ForumRxObserver(this));
        ((RecyclerView) binding.imR2).addOnScrollListener(new ForumScrollListener(this));
    }

    // Finds a required child of the inflated layout and fails with its resource name when it is missing.
    private View requireView(View rootView, int id) {
        View child = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (child == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }


    /**
     * Requests one page of attempted questions for quizId at pageNumber; the list stays hidden
     * until a response with questions arrives or the call fails.
     */
    public void loadAttemptedQuestions() {
        ((RecyclerView) binding.imR2).setVisibility(View.GONE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(quizId, "testId");
        builder.add(pageNumber, "pageNumber");
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getRxApiService().getAttemptedTestFiltersQuestions(commonParams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AttemptedQuestionsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy's clear can drop the subscription when the screen
                        // goes away.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AttemptedQuestionsResponse response) {
                        ((ShimmerFrameLayout) binding.imR4).setVisibility(View.GONE);
                        ((ShimmerFrameLayout) binding.imR4).stopShimmer();
                        ((ProgressBar) binding.rootView).setVisibility(View.GONE);
                        // A response without a question list leaves loading, hasMore and the list
                        // untouched, and the list stays hidden.
                        if (response.getQuestions() != null) {
                            loading = false;
                            hasMore = response.hasMore();
                            // Page zero replaces the list, as after a new filter; later pages are
                            // appended, so a page with no questions only updates hasMore.
                            if (pageNumber == 0)
                                attemptedQuestions.clear();
                            if (response.getQuestions().size() != 0) {
                                attemptedQuestions.addAll(response.getQuestions());
                            }
                            ((RecyclerView) binding.imR2).setVisibility(View.VISIBLE);
                            questionAdapter.notifyDataSetChanged();
                        }
                    }

                    // On failure the list is shown again with its earlier content.
                    @Override
                    public void onError(Throwable e) {
                        ((RecyclerView) binding.imR2).setVisibility(View.VISIBLE);
                        ((ShimmerFrameLayout) binding.imR4).stopShimmer();
                        ((TextView) binding.ivStars).setVisibility(View.VISIBLE);
                        ((LinearLayout) binding.llLikeApp).setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The checks are separate ifs rather than else-ifs, but each view has one id, so only one
     * branch runs per click.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tvCategory) {
            hideKeyboard();
            Intent i = new Intent(ForumActivity1.this, ForumActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putString("CategoryList", new Gson().toJson(categoryList));
            bundle.putInt("caseAskQ", 1);
            bundle.putString("question_string", ((EditText) binding.etComment).getText().toString().trim());
            i.putExtras(bundle);
            // Request code 1578 is shared with the search screen, and onActivityResult handles
            // both the same way.
            startActivityForResult(i, 1578);
        }
        if (view.getId() == R.id.tvAsk || view.getId() == R.id.tvSubmit) {
            userCache.getUserData();
            submitQuestion(false);
        }

        if(view.getId() == R.id.tvSubmitAi){
            // Worked count: starting from the default 15, each AI submit stores one less, so after
            // 15 submits the value is 0 and an unsubscribed user is sent to PaymentBaseActivity
            // instead.
            int freeAI = prefs.getInt("freeAttemptsForAi", 15);
            if(freeAI <=0 && !userCache.getUserData().isSubscribed()) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundleId", 0);
                bundle.putString("loader",   "Attempt Again \nFeature of Examplo Plus Package");
                bundle.putBoolean("loader_icon_Invisible", true);
                // The plans of the user's exam, as the app keeps it.
                bundle.putString("catId", prefs.getString("catId", "0"));
                bundle.putString("catName", prefs.getString("catName", "0"));
                Intent intent1 = new Intent(selfActivity, PaymentBaseActivity.class);
                intent1.putExtras(bundle);
                startActivity(intent1);
            } else {
                submitQuestion(true);
                prefs.edit().putInt("freeAttemptsForAi", freeAI-1).apply();
            }
            // Recomputed after the decrement, so the lock icon appears right after the last free
            // attempt is used.
            if(!userCache.getUserData().isSubscribed() && prefs.getInt("freeAttemptsForAi", 15) <= 0){
                ((TextView) binding.mRatingBar).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_3, 0, 0,0);
            } else {
                ((TextView) binding.mRatingBar).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
            }
        }


        if (view.getId() == R.id.tvFilter) {
            analytics.logEvent("Discuss_HeaderAsk_attempted_filter_btn", null);
            // A new sheet is built on every tap but reuses filterAdapter, so the highlighted
            // choice carries over between openings.
            BottomSheetDialog dialog = new BottomSheetDialog(selfActivity, R.style.AppBottomSheetDialogTheme2);
            RadioOptionBinding optionsDialogBinding = RadioOptionBinding.inflate(getLayoutInflater());
            dialog.setContentView((NestedScrollView) optionsDialogBinding.rootScrollView);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            ((RecyclerView) optionsDialogBinding.optionsRecyclerView).setLayoutManager(layoutManager);
            ((RecyclerView) optionsDialogBinding.optionsRecyclerView).setAdapter(filterAdapter);
            ((RecyclerView) optionsDialogBinding.optionsRecyclerView).setNestedScrollingEnabled(false);
            RatingBinding buttonsBinding = (RatingBinding) optionsDialogBinding.buttonsLayout;
            buttonsBinding.confirmButton.setText(getResources().getString(R.string.confirm));
            if(null != filterAdapter)
                filterAdapter.notifyDataSetChanged();
            buttonsBinding.confirmButton.setOnClickListener(new FilterApplyListener( this, dialog));
            buttonsBinding.cancelButton.setOnClickListener(new DismissClickListener( dialog, 0));
            // Showing a dialog for a finishing or destroyed activity can throw, so show is both
            // guarded and wrapped.
            try {
                if(!isFinishing() && !isDestroyed())
                    dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Validates and routes the typed question: useAi false opens the search screen for a result,
     * and true opens the AI screen; a failed check shows a dialog and refocuses the field.
     */
    public void submitQuestion(boolean useAi) {
        ((EditText) binding.etComment).setError(null);
        String message = ((EditText) binding.etComment).getText().toString().trim();
        // Runs of whitespace become one space and runs of dots become one dot before measuring,
        // e.g. "why   is it..." becomes "why is it." (10 characters), so padding cannot reach the
        // 15-character minimum.
        message = message.replaceAll("\\s+", " ").replaceAll("\\.+", ".");

        // The accepted length is 15 to 499 characters after normalising; 500 or more brings up the
        // too-long dialog.
        if (!TextUtils.isEmpty(message) && message.length() >= 15) {
            if (message.length() < 500) {
                hideKeyboard();
                    if (CommonUtil.Companion.isNetworkAvailable(selfActivity)) {
                        if(screenName.equalsIgnoreCase("group"))
                            analytics.logEvent("Study_Group_ask_ques_ask_submit", null);
                        else if(screenName.equalsIgnoreCase("feed"))
                            analytics.logEvent("Discuss_HeaderAsk_ask_submit", null);
                        else analytics.logEvent("gp_ask_askQues_btn", null);

                        hideKeyboard();

                        // message is known to be non-empty here, so only useAi chooses the branch.
                        if (!TextUtils.isEmpty(message) && !useAi) {
                            Bundle bundle = new Bundle();
                            bundle.putString("query", message);
                            bundle.putInt("caseAskQ", 1);
                            bundle.putBoolean("isFromQuestion", true);
                            Intent intent = new Intent(selfActivity, SearchResultActivity.class);
                            intent.putExtras(bundle);
                            // Started for a result under 1578 so that a positive result can close
                            // this screen too; the AI screen is started without one.
                            startActivityForResult(intent, 1578);
                            // The returns skip the requestFocus at the end, which only runs after
                            // a validation dialog.
                            return;
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("question", message);
                            bundle.putInt("caseAskQ", 1);
                            bundle.putBoolean("isFromQuestion", true);
                            Intent intent = new Intent(selfActivity, AskValmerixAi.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            return;
                        }
                    } else {
                        LinearLayout rootLayout = (LinearLayout) binding.llComment;
                        int errorMessageRes = R.string.error_internet_connection;
                        // Without a network the text stays in place and a Snackbar reports the
                        // problem.
                        Snackbar.make((View) rootLayout, rootLayout.getResources().getText(errorMessageRes), DEFAULT_FLAG).show();
                        return;
                    }

            } else
                new CommonDialog(this).show(null, "Your question is too long!", getString(R.string.okay), false, () -> {});
        } else {
            new CommonDialog(this).show(null, "Your question must be atleast 15 characters long", getString(R.string.okay), false, () -> {});
        }
        ((EditText) binding.etComment).requestFocus();
    }

    public FirebaseAnalytics analytics;
    public DiscussAdapter questionAdapter;
    public SuggestionAdapter suggestionAdapter;
    /**
     * Backing list of questionAdapter; loadAttemptedQuestions clears or extends it in place so the
     * adapter keeps the same object.
     */
    public ArrayList<Question> attemptedQuestions;
    /**
     * Filter options whose ids become quizId; FilterApplyListener reads them by index alongside
     * filterLabels.
     */
    public ArrayList<QuizItem> filterOptions;
    /**
     * Labels shown by filterAdapter; a tap is bounded by this list, not by filterOptions.
     */
    public ArrayList<String> filterLabels;
    public FilterAdapter filterAdapter;
    /**
     * Test id sent both when loading questions and when opening a discussion.
     */
    public String quizId;
    /**
     * Index picked in the filter sheet; -1 makes FilterApplyListener ask for a choice instead of
     * applying one.
     */
    public int selectedFilterIndex;

    public SharedPreferences prefs;

    public ArrayList<GroupItem> categoryList;
    public ArrayList<AnsweredQuestion> suggestionList;
    /**
     * Set from each response that has questions; loading is cleared at the same time.
     */
    public boolean hasMore = true;
    public boolean loading = false;
    /**
     * Holds every Rx subscription of this screen; onDestroy clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The category screen and the search screen both return here: the field is cleared and
        // ivStars is enabled, and RESULT_OK (-1) also closes this screen with that result.
        if (requestCode == 1578) {
            ((EditText) binding.etComment).setText("");
            ((TextView) binding.ivStars).setEnabled(true);
            if (resultCode == -1) {
                setResult(-1);
                finish();
            }
        } else if (requestCode == 100) {
            // Request 100 is handed to TruecallerSDK to finish its flow.
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }

    public void hideKeyboard() {
        // Hiding the keyboard needs a focused view's window token; with nothing focused the call
        // is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), DEFAULT_FLAG);
            }
        }
    }


    @Override

    public void onBackPressed() {
        // Back works in steps: an open suggestion list is cleared first, then typed text of two or
        // more characters asks for confirmation, and only otherwise does the screen close.
        if (suggestionList.size() != 0) {
            suggestionList.clear();
            suggestionAdapter.notifyDataSetChanged();
            binding.imR5.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(((EditText) binding.etComment).getText().toString().trim()) && ((EditText) binding.etComment).getText().toString().trim().length() > 1) {
            final CommonDialogHolder commonDialogHolder = new CommonDialogHolder(this);
            commonDialogHolder.show(null, "Do you want to exit without posting your question?", "Yes", "No", false, new CommonDialogHolder.CommonDialogListener() {
                @Override
                public void onNegativeClick() {
                    analytics.logEvent("DiscussScr_ask_exit_popup_no_click", null);
                }

                @Override
                public void onPositiveClick() {
                    analytics.logEvent("DiscussScr_ask_exit_popup_yes_click", null);
                    // The qualified super call is needed inside the anonymous listener to reach
                    // the activity's default back handling, skipping this override's checks.
                    ForumActivity1.super.onBackPressed();
                }
            });
        } else
            super.onBackPressed();
    }

}
