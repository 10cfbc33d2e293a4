package com.valmerix.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.content.SharedPreferences;
import android.widget.Chronometer;
import androidx.preference.PreferenceManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseLongArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.valmerix.R;
import com.valmerix.adapter.QuizPagerAdapter;
import com.valmerix.adapter.RevisionPagerAdapter;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityTestBinding;
import com.valmerix.databinding.DialogTestCompleteBinding;
import com.valmerix.databinding.QuestionPanelBinding;
import com.valmerix.databinding.TestRevisionBinding;
import com.valmerix.datamodels.MarkedReviewQuestionsModel;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.SquareTextView;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A test being taken, one question a page (extras quizId, quizGuid, quizName, courseId, subCourseId,
 * duration in minutes, isPracticeMode, isIncorrect, position and docsVideosList of the list it was
 * opened from; or a set to practise: isForMarkedQuestions with markedQuesList, isIncorrect with
 * incorrectQuesList or the quizId and courseId whose wrong answers are practised, isFromPracticeTest
 * with ChapterIdPracticeTest). Each chosen answer is saved on the server at once; the palette (a sliding panel)
 * shows which questions are answered or marked for review and jumps to one; submitting, or the
 * test's time running out, ends the test on the server, which scores the saved answers, and opens
 * the result. A practice run checks each answer as it is given and has no time limit; a set to
 * practise keeps nothing on the server and only closes when submitted.
 */
public class TestActivity extends BaseActivity implements QuizPagerAdapter.QuizListener {
    public ActivityTestBinding binding;
    public FirebaseAnalytics firebaseAnalytics;
    public UserCacheManager userCache;
    /** The "submit the test?" dialog, while it is shown. */
    public Dialog submitDialog;
    public CountDownTimer countDownTimer;
    public long startTime;
    public long endTime;
    public ViewPager questionPager;
    public QuizPagerAdapter questionAdapter;
    public SlidingUpPanelLayout slidingPanel;
    public RecyclerView questionRecyclerView;
    public QuestionNumberAdapter questionNumberAdapter;
    /** Questions by section name, for a test in sections; the palette then lists them by section. */
    public LinkedHashMap<String, ArrayList<Question>> sectionQuestions;
    public SectionAdapter sectionAdapter;
    public boolean isGridView;
    /** Set when the pages must be rebuilt before the palette moves to another question. */
    public boolean needsRefresh;
    public final ArrayList<Question> questions = new ArrayList<>();
    /** The wrongly answered questions of a practice run (QuizPagerAdapter keeps them by id). */
    public final HashMap<String, Question> answeredQuestions = new HashMap<>();
    /** Time spent on each page, in ms. */
    public final SparseLongArray timeSpent = new SparseLongArray();
    public long questionStartTime;
    public long questionEndTime;
    public int saveRetryCount;
    public int endQuizRetryCount;
    public String quizId;
    public String quizGuid;
    public String quizName;
    public String courseId;
    public String subCourseId;
    public String courseName;
    public String fromScreen;
    public int duration;
    public boolean isPracticeMode;
    public boolean isIncorrect;
    public int docPosition;
    public ArrayList<ContentPageList> docsVideosList = new ArrayList<>();
    /** A set of questions to practise (the starter's markedQuesList: marked for review, or answered wrongly). */
    public boolean isForMarkedQuestions;
    /** A chapter's practice (ChapterIdPracticeTest), loaded by PractiseTestResolver. */
    public boolean isFromPracticeTest;
    public View loadingView;
    public Dialog loadingDialog;
    public String testInfo;
    public String reviewInfo;
    public int currentPosition;
    public int lastPosition;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable uiUpdateRunnable = this::updateQuestionStatus;
    public final Runnable nextQuestionRunnable = () -> questionPager.setCurrentItem(questionPager.getCurrentItem() + 1);
    /** A test built from chapters (extras chapterId, count, quesLevel, contentName, isTestMode), loaded by DynamicTestResolver. */
    public boolean isDynamicTest;
    public SharedPreferences preferences;
    public View contentLayout;
    public View errorLayout;
    public View noInternetLayout;
    public View limitLayout;
    public TextView limitMessageText;
    public TextView limitTitleText;
    public View joinInfinityButton;
    public TextView errorText;
    public TextView retryButton;
    public View timerLayout;
    public View pausedLayout;
    public View startLayout;
    public View introLayout;
    public Chronometer chronometer;
    public TextView testNameText;
    public String testName;
    public String testId;
    public String catId;
    public String catName;
    public int bundleId;
    public boolean isInfinity;
    public Object testData;
    public int requestedQuestionCount;
    /** Timed (test mode): two minutes a question; else a stopwatch runs. */
    public boolean isTimedTest;
    public boolean questionsLoaded;
    public boolean isDataLoaded;
    /** An empty page of a built test is asked for once more. */
    public boolean retryDynamicLoad = true;
    public int savedPosition;
    public int startPosition;
    /** A test's revision (NextButtonListener): its pages, their adapter, whether the shown page's solution is out, the solution sheet. */
    public TestRevisionBinding revisionBinding;
    public RevisionPagerAdapter revisionAdapter;
    public boolean isSolutionShown;
    public Dialog solutionDialog;
    /** The dialog that ends a revision, its views, and whether its submit only closes the screen (SubmitClickListener). */
    public DialogTestCompleteBinding completeDialogBinding;
    public Dialog completeDialog;
    public boolean skipSubmit;
    public boolean closeOnSubmit;
    /** The preference key under which the test's progress is kept. */
    public String testPrefKey;
    // the dynamic course test (DynamicCourseTestResolver)
    public final Handler loadingHandler = new Handler(Looper.getMainLooper());
    public Runnable loadingTextRunnable;
    public Runnable loadingTimeoutRunnable;
    public boolean responseReceived;
    /** Posted a while after the questions are shown; no first-commit file holds its body, so it does nothing. */
    public final Runnable delayedTask = () -> { };
    public final Handler delayedTaskHandler = new Handler(Looper.getMainLooper());
    public boolean delayedTaskDisabled;
    /** The dynamic test's mode: "0" keeps the server's order of questions and shows the stopwatch. */
    public String testMode = "0";
    public boolean questionSettings;
    public View stopwatchLayout;
    public View stopwatchControls;
    public View sectionHeader;
    public View submitButton;
    public QuestionPanelBinding questionPanelBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        userCache = new UserCacheManager(this);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        quizId = extras.getString("quizId", "");
        // a forum question's related test, practised (PracticeClickListener)
        boolean practiceWithTestId = extras.getBoolean("practiceWithTestId", false);
        if (practiceWithTestId) quizId = extras.getString("relatedQuizId", "");
        quizGuid = extras.getString("quizGuid", "");
        quizName = extras.getString("quizName", "");
        courseId = extras.getString("courseId", "");
        subCourseId = extras.getString("subCourseId", "");
        courseName = extras.getString("courseName", "");
        fromScreen = extras.getString("source", "");
        duration = extras.getInt("duration", 0);
        isPracticeMode = extras.getBoolean("isPracticeMode", practiceWithTestId);
        isIncorrect = extras.getBoolean("isIncorrect", false);
        docPosition = extras.getInt("position", -1);
        isForMarkedQuestions = extras.getBoolean("isForMarkedQuestions", false);
        isFromPracticeTest = extras.getBoolean("isFromPracticeTest", false);
        isDynamicTest = extras.containsKey("chapterId");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        catId = preferences.getString("catId", "0");
        catName = preferences.getString("catName", "0");
        bundleId = extras.getInt("bundleId", 0);
        testId = String.valueOf(extras.get("contentId"));
        testName = extras.getString("contentName", "");
        requestedQuestionCount = extras.getInt("count", 0);
        isTimedTest = extras.getBoolean("isTestMode", false);
        // A set to practise is checked as it is answered, with no time limit, and nothing of it is
        // kept on the server (see keepsAnswers).
        isPracticeMode |= !keepsAnswers();
        if (extras.containsKey("docsVideosList")) {
            docsVideosList = new Gson().fromJson(extras.getString("docsVideosList"), new TypeToken<ArrayList<ContentPageList>>() {}.getType());
        }

        questionPager = binding.viewPager;
        slidingPanel = binding.slidingPanel;
        questionRecyclerView = binding.gridView;
        loadingView = findViewById(R.id.loadingView);
        contentLayout = binding.llMain;
        errorLayout = findViewById(R.id.errorLayout);
        noInternetLayout = findViewById(R.id.noInternetLayout);
        limitLayout = findViewById(R.id.limitLayout);
        limitMessageText = findViewById(R.id.limitMessageText);
        limitTitleText = findViewById(R.id.limitTitleText);
        joinInfinityButton = findViewById(R.id.joinInfinityButton);
        errorText = findViewById(R.id.errorText);
        retryButton = findViewById(R.id.retryButton);
        timerLayout = findViewById(R.id.llTimeLeft);
        pausedLayout = findViewById(R.id.pausedLayout);
        startLayout = findViewById(R.id.startLayout);
        introLayout = findViewById(R.id.introLayout);
        chronometer = findViewById(R.id.cTimeTaken);
        testNameText = findViewById(R.id.tvContentTitle);
        stopwatchLayout = findViewById(R.id.stopwatchLayout);
        stopwatchControls = findViewById(R.id.stopwatchControls);
        sectionHeader = findViewById(R.id.sectionHeader);
        submitButton = binding.tvSubmitTest;
        questionPanelBinding = QuestionPanelBinding.bind(findViewById(R.id.questionPanel));
        questionPanelBinding.navigateButton.setOnClickListener(v -> questionRecyclerView.scrollToPosition(questionPager.getCurrentItem()));
        ((TextView) findViewById(R.id.tvContentTitle)).setText(quizName);
        binding.ivBackButton.setOnClickListener(v -> onBackPressed());
        binding.ivShowMore.setOnClickListener(new ReviewToggleListener(this));
        binding.ivOpen.setOnClickListener(v -> openPalette());
        binding.ivPrevious.setOnClickListener(v -> questionPager.setCurrentItem(questionPager.getCurrentItem() - 1));
        binding.tvNext.setOnClickListener(v -> questionPager.setCurrentItem(questionPager.getCurrentItem() + 1));
        binding.tvSubmitTest.setOnClickListener(v -> onSubmit());
        binding.tvSubmitTest.setText(isPracticeMode ? R.string.exit_test : R.string.submit_test);
        binding.tabsGridList.addTab(binding.tabsGridList.newTab().setText("List"));
        binding.tabsGridList.addTab(binding.tabsGridList.newTab().setText("Grid"));
        GridLayoutManager gridManager = new GridLayoutManager(this, 5);
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        binding.tabsGridList.addOnTabSelectedListener(new TabSelectedListener(gridManager, linearManager, this));
        questionRecyclerView.addOnScrollListener(new ScrollTouchToggleListener(gridManager, linearManager, this));
        binding.tabsGridList.getTabAt(1).select();
        questionPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int shown;

            @Override
            public void onPageSelected(int position) {
                // The page left is credited its time, and a typed answer on it is saved.
                saveTimeSpent(shown, System.currentTimeMillis() - questionStartTime);
                saveTypedAnswer(shown);
                shown = position;
                questionStartTime = System.currentTimeMillis();
                updateQuestionStatus();
            }
        });
        startTime = System.currentTimeMillis();
        // the palette of the questions as they come (showQuestions makes it again for a loaded set)
        questionRecyclerView.setAdapter(questionNumberAdapter = new QuestionNumberAdapter(questions, !isGridView, false, 0, Integer.MAX_VALUE));
        load(extras);
    }

    /**
     * Loads what the starter asks for: the questions it hands over (markedQuesList, incorrectQuesList),
     * the questions of quizId answered wrongly (isIncorrect), a chapter's practice, else the test quizId.
     */
    @SuppressWarnings("unchecked")
    public void load(Bundle extras) {
        if (isForMarkedQuestions) {
            showQuestions(new Gson().fromJson(extras.getString("markedQuesList", "[]"), new TypeToken<ArrayList<Question>>() {}.getType()));
        } else if (isIncorrect && extras.getSerializable("incorrectQuesList") != null) {
            showQuestions((ArrayList<Question>) extras.getSerializable("incorrectQuesList"));
        } else if (isIncorrect) {
            loadIncorrectQuestions();
        } else if (isDynamicTest) {
            loadDynamicQuestions(0, false);
        } else if (isFromPracticeTest) {
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(userCache.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(getIntent().getStringExtra("ChapterIdPracticeTest"), "chapterId");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().getPractiseQuestions(params.getMap()).enqueue(new PractiseTestResolver(this, this, params.toString()));
        } else if (TextUtils.isEmpty(quizName) || TextUtils.isEmpty(quizId)) {
            loadDetails();
        } else {
            loadQuestions();
        }
    }

    /**
     * A test opened without its details (its id alone, or the first attempt's guid alone) asks for
     * them as the mode screen does (startQuiz): its name, its minutes and its id, then its questions.
     */
    public void loadDetails() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(quizId, "quizId");
        builder.add(quizGuid, "quizguid");
        builder.add(TextUtils.isEmpty(courseId) ? "-1" : courseId, "CourseID");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().startQuiz(params.getMap()).enqueue(new ResponseResolver<StartQuiz>(this, true, true, "Test_StartQuiz", params.toString()) {
            @Override
            public void success(StartQuiz details) {
                if (TextUtils.isEmpty(quizId)) {
                    quizId = details.getQuizId();
                }
                if (TextUtils.isEmpty(quizName)) {
                    quizName = details.getTestName();
                    testNameText.setText(quizName);
                }
                if (duration == 0) {
                    duration = details.getDuration();
                }
                loadQuestions();
            }

            @Override
            public void onError(APIError error) {
                finish();
            }
        });
    }

    /** Whether answers are saved and the end is scored on the server: not for a set to practise. */
    public boolean keepsAnswers() {
        return !isForMarkedQuestions && !isIncorrect && !isFromPracticeTest && !isDynamicTest;
    }

    /** Asks for a page (from 0) of the test built from the chosen chapters; advance moves on once it is shown. */
    public void loadDynamicQuestions(int page, boolean advance) {
        Bundle extras = getIntent().getExtras();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(courseId, "courseId");
        builder.add(extras.getString("chapterId", ""), "chapterId");
        builder.add(requestedQuestionCount, "count");
        builder.add(extras.getInt("quesLevel", 0), "quesLevel");
        builder.add(page, "page");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getAllQuestionsListDynamic(params.getMap()).enqueue(new DynamicTestResolver(this, this, params.toString(), advance, page));
    }

    /** A typed answer was given on a built test's page: the pages show it, and advance moves on. */
    public void reloadTest(boolean advance) {
        refreshQuestionView();
        if (advance) {
            nextQuestionRunnable.run();
        }
    }

    /** Counts down ms for the whole test; at the end the test is submitted. */
    public static void startTimer(TestActivity activity, long ms) {
        activity.countDownTimer = new CountDownTimer(ms, 1000L) {
            @Override
            public void onTick(long left) {
                activity.binding.tvTimeLeft.setText(String.format(Locale.US, "%02d:%02d", left / 60000, left / 1000 % 60));
            }

            @Override
            public void onFinish() {
                activity.countDownTimer = null;
                activity.endTime = System.currentTimeMillis();
                activity.submitTest(activity.endTime - activity.startTime, activity.getString(R.string.times_up), activity.questionPager.getCurrentItem());
            }
        }.start();
    }

    /** A checked typed answer (question types 5 and 55) is taken as given. */
    public static void autoSubmitAnswer(TestActivity activity) {
        activity.saveTypedAnswer(activity.questionPager.getCurrentItem());
    }

    /** Asks the server for the questions of the test (quizId) or course that the account answered wrongly. */
    public void loadIncorrectQuestions() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(courseId, "courseId");
        builder.add(quizId, "quizId");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getAllIncorrectQuestions(params.getMap()).enqueue(new ResponseResolver<MarkedReviewQuestionsModel>(this, true, true, "Test_InCorrectQues", params.toString()) {
            @Override
            public void success(MarkedReviewQuestionsModel response) {
                if (response == null || response.getQuestions() == null || response.getQuestions().isEmpty()) {
                    Toast.makeText(TestActivity.this, getString(R.string.no_incorrect_questions), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                showQuestions(response.getQuestions());
            }

            @Override
            public void onError(APIError error) {
                finish();
            }
        });
    }

    /** The question timer of a timed question (types 5 and 55) starts again. */
    public static void startQuestionTimer(TestActivity activity) {
        activity.questionStartTime = System.currentTimeMillis();
    }

    /** Asks the server for the test's questions. */
    public void loadQuestions() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(quizId, "quizId");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getQuizQuestions(params.getMap()).enqueue(new ResponseResolver<MarkedReviewQuestionsModel>(this, true, true, "Test_OneTime_GetQuizQuestions", params.toString()) {
            @Override
            public void success(MarkedReviewQuestionsModel response) {
                if (response == null || response.getQuestions() == null || response.getQuestions().isEmpty()) {
                    Toast.makeText(TestActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                // A test opened by its id alone (the chapter's Tests tab) learns its guid here; the
                // result screen is opened only with it.
                if (TextUtils.isEmpty(quizGuid) && response.getQuizGuid() != null) {
                    quizGuid = response.getQuizGuid();
                }
                showQuestions(response.getQuestions());
            }

            @Override
            public void onError(APIError error) {
                finish();
            }
        });
    }

    /** Shows the questions, one a page, and starts the test's clock. */
    public void showQuestions(ArrayList<Question> loaded) {
        loadingView.setVisibility(View.GONE);
        questions.clear();
        questions.addAll(loaded);
        questionAdapter = new QuizPagerAdapter(false, this, questions, isPracticeMode, quizId, false, answeredQuestions,
                false, false, (position, view) -> saveTypedAnswer(questionPager.getCurrentItem()));
        questionAdapter.listener = this;
        questionPager.setAdapter(questionAdapter);
        questionStartTime = System.currentTimeMillis();
        binding.tabsGridList.getTabAt(isGridView ? 1 : 0).select();
        questionRecyclerView.setAdapter(questionNumberAdapter = new QuestionNumberAdapter(questions, !isGridView, false, 0, questions.size()));
        updateQuestionStatus();
        if (duration > 0 && !isPracticeMode) {
            startTimer(this, duration * 60000L);
        }
    }

    /** Opens the palette with the question numbers. */
    public void openPalette() {
        firebaseAnalytics.logEvent("TestScr_rbScr_open_click", null);
        updateQuestionStatus();
        binding.llSec.setVisibility(View.VISIBLE);
        showQuestionPanel(true);
    }

    /** Opens or closes the palette. */
    public void showQuestionPanel(boolean visible) {
        slidingPanel.setPanelState(visible ? SlidingUpPanelLayout.PanelState.EXPANDED : SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /** Lists the palette by section: a tab for each section (sections holds each one's first question). */
    public static void showSections(TestActivity activity, LinkedHashMap<String, Question> sections) {
        for (String name : sections.keySet()) {
            activity.questionPanelBinding.sectionTabs.addTab(activity.questionPanelBinding.sectionTabs.newTab().setText(name));
        }
        activity.questionRecyclerView.setAdapter(activity.sectionAdapter = activity.new SectionAdapter());
    }

    /** The stopwatch of a test without a time limit runs again. */
    public static void resumeStopwatch(TestActivity activity) {
        activity.chronometer.start();
    }

    /** Refreshes the palette and its counts: answered, not answered, marked for review. */
    public void updateQuestionStatus() {
        updateAnsweredCount();
        updatePalette();
    }

    /** The counts: answered, not answered, marked for review. */
    public void updateAnsweredCount() {
        int answered = 0;
        int marked = 0;
        for (Question question : questions) {
            answered += isAnswered(question) ? 1 : 0;
            marked += "1".equals(question.getMarkedForReview()) ? 1 : 0;
        }
        binding.quesCount.tvCorrectCount.setText(String.valueOf(answered));
        binding.quesCount.tvUnattemptedCount.setText(String.valueOf(questions.size() - answered));
        binding.quesCount.tvMarked.setText(String.valueOf(marked));
    }

    /** The palette's numbers show each question's state again. */
    public void updatePalette() {
        if (questionRecyclerView.getAdapter() != null) {
            questionRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void refreshQuestionView() {
        needsRefresh = false;
        questionAdapter.notifyDataSetChanged();
    }

    public void saveTimeSpent(int page, long ms) {
        timeSpent.put(page, timeSpent.get(page) + ms);
    }

    static boolean isAnswered(Question question) {
        String answer = !TextUtils.isEmpty(question.getUserAnswer()) ? question.getUserAnswer() : question.getAttemptedAnswer();
        return !TextUtils.isEmpty(answer) && !answer.equalsIgnoreCase("n");
    }

    /** Saves a typed answer (question types 3 to 5) of the given page. */
    void saveTypedAnswer(int page) {
        if (page < questions.size() && questions.get(page).getQuestionType() >= 3 && !TextUtils.isEmpty(questions.get(page).getUserAnswer())) {
            saveAnswer(questions.get(page), questions.get(page).getUserAnswer());
        }
    }

    /** Saves one answer on the server; SaveAnswerResolver retries a failed save. */
    public void saveAnswer(Question question, String answer) {
        if (!keepsAnswers()) {
            return;
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(quizId, "quizId");
        builder.add(question.getQuestionId(), "QuestionId");
        builder.add(answer, "answer");
        int page = questions.indexOf(question);
        builder.add(timeSpent.get(page) + (page == questionPager.getCurrentItem() ? System.currentTimeMillis() - questionStartTime : 0), "timeTaken");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().saveQuestionsAnswer(params.getMap()).enqueue(new SaveAnswerResolver(this, this, params.toString(), question, answer));
    }

    /** Sends the answers after timeSpent ms, showing message, from the question on page. */
    public void submitTest(long timeSpent, String message, int page) {
        // a set to practise has nothing on the server to score: it only closes
        if (!keepsAnswers()) {
            finish();
            return;
        }
        saveTypedAnswer(page);
        endQuiz(timeSpent, message, page);
    }

    /** Ends the test on the server (TestEndQuizResolver opens the result). */
    public void endQuiz(long timeTaken, String message, int page) {
        ProgressDialogHelper.showProgressWithMessage(this, message);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(quizId, "quizId");
        builder.add(timeTaken, "timeTaken");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().endQuiz(params.getMap()).enqueue(new TestEndQuizResolver(this, this, params.toString(), timeTaken, page));
    }

    /** The last page's submit card or the toolbar's submit: asks before the test is submitted. */
    @Override
    public void onSubmit() {
        int answered = 0;
        for (Question question : questions) {
            answered += isAnswered(question) ? 1 : 0;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.submit_test_message, answered, questions.size()))
                .setPositiveButton(isPracticeMode ? R.string.exit_test : R.string.submit_test, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        submitDialog = dialog;
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(this, 3));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ViewClickHandler(this, 4));
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onQuestionShown() {
        updateQuestionStatus();
    }

    @Override
    public void onTimerToggled(boolean timedOn) {
    }

    /** An option was chosen on page questionNo: the answer is saved at once. */
    @Override
    public void onQuestionChanged(int questionNo) {
        Question question = questions.get(questionNo);
        saveAnswer(question, question.getUserAnswer());
        updateQuestionStatus();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The palette: a numbered cell for each question from start to end, green when answered,
     * orange when marked for review; a tap moves to the question (QuestionGridClickListener).
     */
    public class QuestionNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<Question> items;
        public final boolean isListMode;
        /** Colours right and wrong answers instead (a checked practice run). */
        public final boolean showResult;
        public final int start;
        public final int end;
        public final TestActivity testActivity = TestActivity.this;

        public QuestionNumberAdapter(ArrayList<Question> items, boolean isListMode, boolean showResult, int start, int end) {
            this.items = items;
            this.isListMode = isListMode;
            this.showResult = showResult;
            this.start = start;
            this.end = end;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SquareTextView cell = new SquareTextView(parent.getContext());
            cell.setGravity(android.view.Gravity.CENTER);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(isListMode ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(6, 6, 6, 6);
            cell.setLayoutParams(params);
            cell.setMinWidth(90);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SquareTextView cell = (SquareTextView) holder.itemView;
            Question question = items.get(start + position);
            cell.setText(String.valueOf(start + position + 1));
            int colour = R.color.palette_unanswered;
            if (showResult && question.getAnswerStatus() != 0) {
                colour = question.getAnswerStatus() == 5 ? R.color.green : R.color.red;
            } else if ("1".equals(question.getMarkedForReview())) {
                colour = R.color.palette_review;
            } else if (isAnswered(question)) {
                colour = R.color.palette_answered;
            }
            cell.setBackgroundColor(ContextCompat.getColor(cell.getContext(), colour));
            cell.setSelected(start + position == questionPager.getCurrentItem());
            cell.setOnClickListener(new QuestionGridClickListener(this, cell));
        }

        @Override
        public int getItemCount() {
            return Math.min(end, items.size()) - start;
        }
    }

    /** The palette of a test in sections: each section's name over its questions' numbers. */
    public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** Set when the sections' number lists must be made again (the list or grid choice changed). */
        public boolean needsRefresh;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(parent.getContext()));
            row.addView(new RecyclerView(parent.getContext()));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int offset = 0;
            int index = 0;
            for (Map.Entry<String, ArrayList<Question>> section : sectionQuestions.entrySet()) {
                if (index++ == position) {
                    LinearLayout row = (LinearLayout) holder.itemView;
                    ((TextView) row.getChildAt(0)).setText(section.getKey());
                    RecyclerView numbers = (RecyclerView) row.getChildAt(1);
                    numbers.setLayoutManager(isGridView ? new GridLayoutManager(row.getContext(), 5) : new LinearLayoutManager(row.getContext()));
                    numbers.setAdapter(new QuestionNumberAdapter(questions, !isGridView, false, offset, offset + section.getValue().size()));
                    break;
                }
                offset += section.getValue().size();
            }
            needsRefresh = false;
        }

        @Override
        public int getItemCount() {
            return sectionQuestions == null ? 0 : sectionQuestions.size();
        }
    }
}
