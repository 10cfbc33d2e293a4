/*
 * Binds a list of quiz questions to ViewPager pages and grades answers on those pages.
 * instantiateItem inflates each page, fills the question, options and solution from HTML, and
 * attaches click listeners. In timed mode it also grades any answer already stored on the
 * Question, colouring options and writing score and answer status back onto that object. The
 * static toast helpers read the whole list to pick an encouragement message. revealAnswer,
 * startCountDown and onTimeUp work on page views kept in itemViews, so they rely on
 * instantiateItem having run for that position first. The host talks back through QuizListener and
 * the public fields.
 */
package com.valmerix.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.Question;
import com.valmerix.opencalculator.MainActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ImageLongClickListener;
import com.valmerix.util.TapAwareLinearLayout;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Most settings are plain public fields that instantiateItem reads while it binds a page. The host
 * must set listener, calculatorEnabled, referenceEnabled, referenceData and lastQuestionSubmit
 * before the pages are built. A page that is already built keeps its old look until the pager
 * rebuilds it.
 */
public final class QuizPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Context for every inflation, colour and string lookup, dialog, toast and startActivity call,
     * so it must outlive the adapter's pages.
     */
    public final Activity activity;
    /**
     * Indexed by page position. The Question objects are changed in place (answer status, score,
     * correctText, marked state), so the host sees every change without a copy being handed back.
     */
    public final ArrayList<Question> questions;
    /**
     * The Lato faces are the defaults. The Roboto variants are chosen whenever a text contains
     * "<sub>", via regularTypefaceFor, boldTypefaceFor and the option binding code.
     */
    public final Typeface blackTypeface;
    public final Typeface boldTypeface;
    public final Typeface regularTypeface;
    public final Typeface robotoBlackTypeface;
    public final Typeface robotoBoldTypeface;
    public final Typeface robotoRegularTypeface;
    /**
     * Resolved once in the constructor. Options graded correct get greenColor and options graded
     * wrong get redColor.
     */
    public final int greenColor;
    public final int redColor;
    /**
     * Optional. Every call site checks it for null first, so a host that never sets it only loses
     * the callbacks.
     */
    public QuizListener listener;
    public final UserCacheManager userCache;
    /**
     * When empty, the mark-for-review click still updates the UI and the Question but skips the
     * server request.
     */
    public final String quizId;
    /**
     * Receives the mark-for-review, submit-view and submit-click events logged by the page
     * listeners.
     */
    public final FirebaseAnalytics analytics;

    /**
     * When true, an answer already stored on a Question is graded as soon as its page is bound. It
     * also sets correctDelay to 1500, hides the bookmark, shows the difficulty label and limits
     * the submit card to the last page when lastQuestionSubmit is set.
     */
    public final boolean timedMode;
    /**
     * Gates both toast helpers. It shows ivReview on every page, and decides whether a graded
     * question is removed from answeredQuestions (when correct) or added to it (when wrong).
     */
    public final boolean hideToasts;
    /**
     * Read only at bind time; when true the page shows tvReferenceData, and a tap opens
     * referenceData as a dialog.
     */
    public boolean referenceEnabled;
    /**
     * HTML text. It is flattened to plain text with Html.fromHtml before it goes into the dialog
     * message, so links and styling are lost.
     */
    public String referenceData;
    /**
     * When true, each bound page shows a button that starts the calculator activity.
     */
    public boolean calculatorEnabled;
    /**
     * Holds the ExamTimer most recently started by startCountDown. timerValue is set to "0" when a
     * page has no time limit.
     */
    public CountDownTimer timer;
    public String timerValue;
    public final ItemClickCallback2 answerCallback;
    /**
     * Only blocks the plain "Correct" toast in showCorrectToast's last branch. The milestone
     * toasts still show.
     */
    public final boolean suppressFeedback;
    /**
     * Loaded with volume 0.2 on both channels.
     */
    public final MediaPlayer correctSound;
    /**
     * Created on the constructing thread's Looper, so the adapter must be built on a thread with
     * one, normally the main thread. Every delayed toast, reset and scroll task runs through it.
     */
    public final Handler handler;
    /**
     * Only read in this class, by showCorrectToast; the constructor starts it at 0. Values 3, 5
     * and 8 pick one-time messages, and anything above 8 picks a repeating one.
     */
    public int streakCount;
    /**
     * When true, the last page shows the submit card even in timed mode, and the bookmark is
     * hidden on each page bound afterwards.
     */
    public boolean lastQuestionSubmit;
    /** Set by the host for a test without a time limit. */
    public boolean isUntimed;
    /** Set for a chapter's practice (PractiseTestResolver). */
    public boolean practiseMode;
    /**
     * One field shared by every page's question WebView. It records the time of the last
     * ACTION_DOWN so that the matching ACTION_UP can tell a tap from a press-and-hold.
     */
    public long lastTapTime;

    /**
     * Each milestone flag starts at 0. showCorrectToast sets it to a fixed value of its own (1 to
     * 8 for the percentage bands, 1 to 3 for the streaks) and skips that branch while the flag
     * equals that value, so each milestone toast appears at most once per adapter.
     */
    public Integer goodStartShown;
    public Integer gettingBetterShown;
    public Integer impressiveShown;
    public Integer okayShown;
    public Integer onFireShown;
    public Integer geniusShown;
    public Integer perfectionShown;
    public Integer masterShown;
    /**
     * Overwritten by each instantiateItem and revealAnswer call, so it points at the tvSubmit view
     * of whichever page was bound or revealed last, not at the page on screen.
     */
    public TextView submitButton;
    public Integer hatTrickShown;
    public Integer fiveInRowShown;
    public Integer winningStreakShown;
    /**
     * Page views by position. instantiateItem fills it, and destroyItem never clears it.
     */
    public final SparseArray<View> itemViews;
    /**
     * Keyed by question id and supplied by the caller, so the host shares it. A wrong answer adds
     * the question unless hideToasts is set, a correct one removes it when hideToasts is set, and
     * revealAnswer always adds it.
     */
    public final HashMap<String, Question> answeredQuestions;
    /**
     * Static, so all adapter instances share it. Each toast helper replaces it before posting a
     * task that uses it.
     */
    public static Toast currentToast;
    /**
     * 1500 in timed mode and 0 otherwise. It is fixed at construction.
     */
    public final int correctDelay;
    /**
     * When true, a page hides the discuss card and the marks labels, shows the report link once
     * the answer is graded or revealed, and never shows the submit card.
     */
    public final boolean showAnswerImmediately;
    public final boolean unusedFlag;
    /**
     * Shows the report link only in untimed mode. Once an answer is graded or revealed, the link
     * is shown regardless.
     */
    public final boolean reportEnabled;
    /**
     * Replaced by a new QuestionBinder for each bound page whose type is 1, so it always refers to
     * the most recently bound page of that type.
     */
    public QuestionBinder firstAnswerTask;
    /**
     * Reassigned by each instantiateItem call. The anonymous listeners read their views from local
     * captures, not from this field, so later binds do not redirect them.
     */
    public View currentView;
    /**
     * Built from the varargs with Arrays.toString: passing "x" and "y" gives "[x, y]", and passing
     * nothing gives "[]".
     */
    public final String optionsText;

    /**
     * All assets and colours are loaded here once, so each page bind reuses them instead of
     * reading the font files again.
     */
    public QuizPagerAdapter(boolean suppressFeedback, Activity activity, ArrayList<Question> questions, boolean timedMode, String quizId,
                            boolean showAnswerImmediately, HashMap<String, Question> answeredQuestions,
                            boolean hideToasts, boolean reportEnabled, ItemClickCallback2 answerCallback, String... options) {
        this.referenceEnabled = false;
        this.lastQuestionSubmit = false;
        // A single boxed zero is shared by all eleven milestone flags. Integer is immutable, so
        // later reassignment of one flag cannot affect the others.
        Integer initialCount = 0;
        this.goodStartShown = initialCount;
        this.gettingBetterShown = initialCount;
        this.impressiveShown = initialCount;
        this.okayShown = initialCount;
        this.onFireShown = initialCount;
        this.geniusShown = initialCount;
        this.perfectionShown = initialCount;
        this.masterShown = initialCount;
        this.hatTrickShown = initialCount;
        this.fiveInRowShown = initialCount;
        this.winningStreakShown = initialCount;
        this.itemViews = new SparseArray<>();
        this.activity = activity;
        this.questions = questions;
        this.answeredQuestions = answeredQuestions;
        this.timedMode = timedMode;
        this.hideToasts = hideToasts;
        // Supplies the token sent with each mark-for-review request.
        this.userCache = new UserCacheManager(activity);
        this.quizId = quizId;
        this.analytics = FirebaseAnalytics.getInstance(activity);
        this.boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
        this.blackTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_black.ttf");
        this.regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        this.robotoBlackTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_black.ttf");
        this.robotoBoldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_bold.ttf");
        this.robotoRegularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        this.greenColor = ContextCompat.getColor(activity, R.color.green);
        this.redColor = ContextCompat.getColor(activity, R.color.red);
        // Worked values: timedMode true gives 1500, false gives 0.
        this.correctDelay = timedMode ? 1500 : 0;
        this.handler = new Handler();
        this.showAnswerImmediately = showAnswerImmediately;
        this.unusedFlag = false;
        this.reportEnabled = reportEnabled;
        this.streakCount = 0;
        // MediaPlayer.create returns a prepared player; the volume is then lowered to 0.2 of full
        // on the left and right channels.
        this.correctSound = MediaPlayer.create(activity, R.raw.correct_1);
        MediaPlayer.create(activity, R.raw.wrong_ans);
        this.correctSound.setVolume(0.2f, 0.2f);
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity);
        this.answerCallback = answerCallback;
        this.suppressFeedback = suppressFeedback;
        this.optionsText = Arrays.toString(options);
    }

    /**
     * Static form of boldTypefaceFor for the regular weight. Empty or null text, or text without
     * "<sub>", gets Lato regular; text with a subscript tag gets Roboto regular.
     */
    public static Typeface regularTypefaceFor(QuizPagerAdapter adapter, String text) {
        return !TextUtils.isEmpty(text) && text.contains("<sub>") ? adapter.robotoRegularTypeface : adapter.regularTypeface;
    }

    /**
     * Picks one encouragement message for a correct answer, stores its heading in
     * question.correctText, and posts the toast. Streak milestones are checked first, then eight
     * bands of the share of answered questions that are correct. If no branch applies, it falls
     * back to a plain "Correct!" toast.
     */
    public static void showCorrectToast(QuizPagerAdapter adapter, Question question) {
        // With hideToasts set nothing happens at all, and question.correctText is left untouched.
        if (!adapter.hideToasts) {
            Activity activity = adapter.activity;
            // A new toast built from toast_practise_test replaces the shared currentToast. Only
            // branches that post a task use this toast; the final branch builds its own.
            View toastView = View.inflate(activity, R.layout.toast_practise_test, null);
            currentToast = new Toast(activity);
            // Pinned to the top and stretched across the screen, 20 px down from the top edge.
            currentToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 20);
            currentToast.setDuration(Toast.LENGTH_SHORT);
            currentToast.setView(toastView);
            ImageView ivInspiration = toastView.findViewById(R.id.ivInspirationToast);
            TextView tvHeading = toastView.findViewById(R.id.tvHeadingInspirationToast);
            LinearLayout llCard = toastView.findViewById(R.id.llCard);
            ArrayList<Question> questionList = adapter.questions;
            // Counts questions whose status is 5, the value set below when an answer matches the
            // correct answer.
            int correctCount = 0;
            for (Question item : questionList) {
                if (item.getAnswerStatus() == 5) {
                    correctCount++;
                }
            }
            int correctPercentTotal = correctCount * 100;
            // The divisor counts statuses 99, 5 and 55. In the grading code below, 5 marks a
            // matching answer and 55 a mismatch.
            int attemptedCount = 0;
            for (Question item : questionList) {
                if (item.getAnswerStatus() != 99 && item.getAnswerStatus() != 5 && item.getAnswerStatus() != 55) {
                    continue;
                }
                attemptedCount++;
            }
            // Statuses 9 and 99999 also count toward the divisor, though not as correct.
            int otherStatusCount = 0;
            for (Question item : questionList) {
                if (item.getAnswerStatus() != 9 && item.getAnswerStatus() != 99999) {
                    continue;
                }
                otherStatusCount++;
            }
            // Integer division. Example: 10 questions, three with status 5, one with 55, one with
            // 99 and one with 9, gives 300 / (5 + 1) = 50, which lands in the 50 to 62.5 band.
            int percentage = correctPercentTotal / (attemptedCount + otherStatusCount);
            Handler toastHandler = adapter.handler;
            // Streak checks come before the percentage bands, so a streak of 3, 5 or 8 wins over
            // any band. Each of these three shows only once because its flag is set right after.
            if (adapter.streakCount == 3 && adapter.hatTrickShown.intValue() != 1) {
                ivInspiration.setImageResource(R.drawable.ic_dart_board);
                tvHeading.setText("That\u2019s a Hat-trick!");
                question.correctText = "That\u2019s a Hat-trick!";
                llCard.setBackgroundColor(Color.parseColor("#BCD4FF"));
                toastHandler.postDelayed(new ShowToastTask(), 600L);
                adapter.hatTrickShown = 1;
            } else if (adapter.streakCount == 5 && adapter.fiveInRowShown.intValue() != 2) {
                ivInspiration.setImageResource(R.drawable.ic_wow);
                llCard.setBackgroundColor(Color.parseColor("#FFD15B"));
                tvHeading.setText("Superb, 5 in a row!");
                question.correctText = "Superb, 5 in a row!";
                toastHandler.postDelayed(new ShowToastTask(), 600L);
                adapter.fiveInRowShown = 2;
            } else if (adapter.streakCount == 8 && adapter.winningStreakShown.intValue() != 3) {
                ivInspiration.setImageResource(R.drawable.ic_hot_streak);
                tvHeading.setText("You are on a winning streak!");
                question.correctText = "You are on a winning streak!";
                llCard.setBackgroundColor(Color.parseColor("#97D5FF"));
                toastHandler.postDelayed(new ShowToastTask(), 600L);
                adapter.winningStreakShown = 3;
            } else if (adapter.streakCount > 8) {
                ivInspiration.setImageResource(R.drawable.ic_smileyy);
                tvHeading.setText(adapter.streakCount + " in a row - winning streak!");
                question.correctText = adapter.streakCount + " in a row - winning streak!";
                llCard.setBackgroundColor(Color.parseColor("#DF99C1"));
                toastHandler.postDelayed(new ShowToastTask(), 600L);
            } else if (percentage >= 0 && percentage < 12.5 && adapter.goodStartShown.intValue() != 1) {
                ivInspiration.setImageResource(R.drawable.ic_pencil_rocket);
                tvHeading.setText("Good Start!");
                question.correctText = "Good Start!";
                toastHandler.postDelayed(new ShowToastTask(), 600L);
                adapter.goodStartShown = 1;
            } else if (percentage >= 12.5 && percentage < 25 && adapter.gettingBetterShown.intValue() != 2) {
                ivInspiration.setImageResource(R.drawable.ic_thumbs_up);
                tvHeading.setText("Getting Better!");
                question.correctText = "Getting Better!";
                llCard.setBackgroundColor(Color.parseColor("#FFEC9B"));
                toastHandler.postDelayed(new ShowToastTask(), 600L);
                adapter.gettingBetterShown = 2;
            } else if (percentage >= 25 && percentage < 37.5 && adapter.impressiveShown.intValue() != 3) {
                ivInspiration.setImageResource(R.drawable.ic_congo);
                tvHeading.setText("Getting impressive!");
                question.correctText = "Getting impressive!";
                llCard.setBackgroundColor(Color.parseColor("#FFCA7F"));
                toastHandler.postDelayed(new ShowToastTask(), 600L);
                adapter.impressiveShown = 3;
            } else if (percentage >= 37.5 && percentage < 50 && adapter.okayShown.intValue() != 4) {
                ivInspiration.setImageResource(R.drawable.ic_okay);
                tvHeading.setText("Good going, keep it up!");
                question.correctText = "Good going, keep it up!";
                llCard.setBackgroundColor(Color.parseColor("#D9FFD0"));
                toastHandler.postDelayed(new ShowToastTask(), 600L);
                adapter.okayShown = 4;
            } else if (percentage >= 50 && percentage < 62.5 && adapter.onFireShown.intValue() != 5) {
                ivInspiration.setImageResource(R.drawable.ic_fire);
                tvHeading.setText("Superb, you're on fire!");
                question.correctText = "Superb, you're on fire!";
                llCard.setBackgroundColor(Color.parseColor("#D3EB77"));
                toastHandler.postDelayed(new ShowToastTask(), 600L);
                adapter.onFireShown = 5;
            } else if (percentage >= 62.5 && percentage < 75 && adapter.geniusShown.intValue() != 6) {
                ivInspiration.setImageResource(R.drawable.ic_brain);
                tvHeading.setText("Hidden Genius");
                question.correctText = "Hidden Genius";
                llCard.setBackgroundColor(Color.parseColor("#FFEC9B"));
                toastHandler.postDelayed(new ShowToastTask(), 600L);
                adapter.geniusShown = 6;
            } else if (percentage >= 75 && percentage < 87.5 && adapter.perfectionShown.intValue() != 7) {
                ivInspiration.setImageResource(R.drawable.ic_growth);
                tvHeading.setText("Getting close to Perfection!");
                question.correctText = "Getting close to Perfection!";
                llCard.setBackgroundColor(Color.parseColor("#FFB17E"));
                toastHandler.postDelayed(new ShowToastTask(), 600L);
                adapter.perfectionShown = 7;
            } else if (percentage >= 87.5 && percentage < 100 && adapter.masterShown.intValue() != 8) {
                ivInspiration.setImageResource(R.drawable.ic_trophy);
                tvHeading.setText("You are the MASTER!");
                question.correctText = "You are the MASTER!";
                llCard.setBackgroundColor(Color.parseColor("#FFF16A"));
                toastHandler.postDelayed(new ShowToastTask(), 600L);
                adapter.masterShown = 8;
            } else {
                question.correctText = "Correct!";
                // Shown only for a fresh attempt, meaning an empty attempted answer or "N" (either
                // case), and only when suppressFeedback is off. This toast is shown at once
                // instead of through a delayed task.
                if (!adapter.suppressFeedback && (TextUtils.isEmpty(question.getAttemptedAnswer())
                        || question.getAttemptedAnswer().equalsIgnoreCase("N"))) {
                    View correctView = View.inflate(activity, R.layout.toast_correct, null);
                    currentToast = new Toast(activity);
                    currentToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    currentToast.setDuration(Toast.LENGTH_SHORT);
                    currentToast.setView(correctView);
                    currentToast.show();
                    // Posted 400 ms after the toast is shown.
                    toastHandler.postDelayed(new CancelTimerRunnable(), 400L);
                }
            }
        }
    }

    /**
     * Posts a centred "incorrect" toast 400 ms later. It is only built for a fresh attempt
     * (attempted answer empty or "N") when toasts are not hidden.
     */
    public static void showIncorrectToast(QuizPagerAdapter adapter, Question question) {
        if (!adapter.hideToasts && (TextUtils.isEmpty(question.getAttemptedAnswer())
                || question.getAttemptedAnswer().equalsIgnoreCase("N"))) {
            Activity activity = adapter.activity;
            View toastView = View.inflate(activity, R.layout.toast_incorrect, null);
            currentToast = new Toast(activity);
            currentToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            currentToast.setDuration(Toast.LENGTH_SHORT);
            currentToast.setView(toastView);
            adapter.handler.postDelayed(new ShowToastTask(), 400L);
        }
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public final int getCount() {
        ArrayList<Question> arrayList = this.questions;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        return -2;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final Object instantiateItem(ViewGroup container, int position) {
        // If the WebView layout fails to inflate for any reason, the layout without WebViews is
        // used. That is why every WebView lookup below is null-checked and falls back to a
        // TextView.
        try {
            currentView = LayoutInflater.from(activity).inflate(R.layout.item_view_quiz, container, false);
        } catch (Exception e) {
            currentView = LayoutInflater.from(activity).inflate(R.layout.item_view_quiz_no_webview, container, false);
        }
        // The default option row background. It is reapplied to rows that are deselected after
        // grading.
        int mainLayoutFirst = R.drawable.blue_bg_selector;
        // position must be a valid index into questions, which getCount guarantees when the pager
        // calls this.
        Question question = questions.get(position);

        TextView tvCountDown   = currentView.findViewById(R.id.tvCountDownTimer);
        TextView tvMarksCorrect  = currentView.findViewById(R.id.tvMarksForCorrect);
        TextView tvMarksIncorrect  = currentView.findViewById(R.id.tvMarksForIncorrect);
        TextView tvQuestionNo   = currentView.findViewById(R.id.tvQuestionNo);
        TextView tvOptionA     = currentView.findViewById(R.id.tvOptionA);
        TextView tvOptionB     = currentView.findViewById(R.id.tvOptionB);
        TextView tvOptionC     = currentView.findViewById(R.id.tvOptionC);
        TextView tvOptionD     = currentView.findViewById(R.id.tvOptionD);
        TextView tvOptionE     = currentView.findViewById(R.id.tvOptionE);
        LinearLayout llMain      = currentView.findViewById(R.id.llMain);
        CardView cvMarked   = currentView.findViewById(R.id.cvMarkedd);
        TextView tvMarked  = currentView.findViewById(R.id.tvmarked);
        LinearLayout llMain2      = currentView.findViewById(R.id.llMain);
        TextView tvOptionAHint = currentView.findViewById(R.id.tvOptionALabel);
        TextView tvOptionBHint  = currentView.findViewById(R.id.tvOptionBLabel);
        TextView tvOptionCHint  = currentView.findViewById(R.id.tvOptionCLabel);
        TextView tvOptionDHint = currentView.findViewById(R.id.tvOptionDLabel);
        TextView tvOptionEHint = currentView.findViewById(R.id.tvOptionELabel);
        TextView tvOptionAStatus  = currentView.findViewById(R.id.tvOptionAStatus);
        TextView tvOptionBStatus = currentView.findViewById(R.id.tvOptionBStatus);
        TextView tvOptionCStatus = currentView.findViewById(R.id.tvOptionCStatus);
        TextView tvOptionDStatus = currentView.findViewById(R.id.tvOptionDStatus);
        TextView tvOptionEStatus  = currentView.findViewById(R.id.tvOptionEStatus);
        LottieAnimationView tvOptionACorrect = currentView.findViewById(R.id.tvOptionACorrect);
        LottieAnimationView tvOptionAIncorrect = currentView.findViewById(R.id.tvOptionAIncorrect);
        LottieAnimationView tvOptionBCorrect = currentView.findViewById(R.id.tvOptionBCorrect);
        LottieAnimationView tvOptionBIncorrect = currentView.findViewById(R.id.tvOptionBIncorrect);
        LottieAnimationView tvOptionCCorrect = currentView.findViewById(R.id.tvOptionCCorrect);
        LottieAnimationView tvOptionCIncorrect = currentView.findViewById(R.id.tvOptionCIncorrect);
        LottieAnimationView tvOptionDCorrect = currentView.findViewById(R.id.tvOptionDCorrect);
        LottieAnimationView tvOptionDIncorrect = currentView.findViewById(R.id.tvOptionDIncorrect);
        LottieAnimationView tvOptionECorrect = currentView.findViewById(R.id.tvOptionECorrect);
        final LottieAnimationView tvOptionEIncorrect = currentView.findViewById(R.id.tvOptionEIncorrect);
        TextView tvQuestion    = currentView.findViewById(R.id.tvQuestion);
        TextView tvSeeMore =  currentView.findViewById(R.id.tvSeeMore);
        TextView tvSolution    = currentView.findViewById(R.id.tvSolution);
        WebView wvQuestion = currentView.findViewById(R.id.wvQuestion);
        WebView wvOptionA    = currentView.findViewById(R.id.wvOptionA);
        WebView wvOptionB = currentView.findViewById(R.id.wvOptionB);
        WebView wvOptionC = (WebView)currentView.findViewById(R.id.wvOptionC);
        WebView wvOptionD = (WebView)currentView.findViewById(R.id.wvOptionD);
        WebView wvOptionE = (WebView)currentView.findViewById(R.id.wvOptionE);
        WebView wvSolution = (WebView)currentView.findViewById(R.id.wvSolution);
        ImageView ivBookmark = currentView.findViewById(R.id.ivMarkFORreview);
        TextView tvCorrectAnswer = currentView.findViewById(R.id.tvCorrectAnswer);
        TextView tvMultipleMsg = currentView.findViewById(R.id.tvMultipleMsg);
        TextView tvDifficulty = (TextView)currentView.findViewById(R.id.tvDifficultyLevel);

        // Overwrites the shared field on each bind; see the field's note.
        submitButton = currentView.findViewById(R.id.tvSubmit);


        final TextView tvMarkForReview = currentView.findViewById(R.id.tvMark);
        ImageView ivReview = (ImageView)currentView.findViewById(R.id.ivReattempt);
        final EditText editText = (EditText)currentView.findViewById(R.id.etAnswer);
        CardView cvMarks = (CardView)currentView.findViewById(R.id.cvMarks);
        TextView tvMarks = (TextView)currentView.findViewById(R.id.tvmarkmarkss);
        TapAwareLinearLayout llOptionA = currentView.findViewById(R.id.llOptionALayout);
        TapAwareLinearLayout llOptionB = currentView.findViewById(R.id.llOptionBLayout);
        TapAwareLinearLayout llOptionC = currentView.findViewById(R.id.llOptionCLayout);
        TapAwareLinearLayout llOptionD = currentView.findViewById(R.id.llOptionDLayout);
        TapAwareLinearLayout llOptionE = currentView.findViewById(R.id.llOptionELayout);
        LinearLayout llOptions = (LinearLayout)currentView.findViewById(R.id.llOptionLayout);
        LinearLayout llSolution = (LinearLayout)currentView.findViewById(R.id.llSolution);
        LinearLayout llAnswer = (LinearLayout) currentView.findViewById(R.id.llAnswer);
        LinearLayout llOneTimeSubmit = (LinearLayout) currentView.findViewById(R.id.llOneTimeButtonLayout);
        LinearLayout llPracticeSubmit = (LinearLayout) currentView.findViewById(R.id.llPracticeButtonLayout);
        TextView tvMark = (TextView) currentView.findViewById(R.id.btnMark);
        TextView tvCheck = (TextView)currentView.findViewById(R.id.btnCheck);
        CardView cvComment = (CardView) currentView.findViewById(R.id.cvDiscuss);
        CardView cvMark = (CardView) currentView.findViewById(R.id.cvMark);
        TextView calculator = (TextView) currentView.findViewById(R.id.btnCalculator);
        TextView tvReferenceData = (TextView) currentView.findViewById(R.id.tvReferenceData);
        View space = currentView.findViewById(R.id.space);
        CardView cvSubmit = currentView.findViewById(R.id.cvSubmit);
        NestedScrollView scrollView = currentView.findViewById(R.id.scrollView);
        LinearLayout questionAnswerLayout = currentView.findViewById(R.id.llQuesAnswer);
        LinearLayout questionLayout = currentView.findViewById(R.id.llQuestionLayout);
        TextView tvReportQuest = currentView.findViewById(R.id.tvReportQues);

        // The reattempt icon is shown only when toasts are hidden.
        if(hideToasts)
            ivReview.setVisibility(View.VISIBLE);
        else ivReview.setVisibility(View.GONE);

        // In show-answer-immediately mode the discuss card and both marks labels are hidden. The
        // labels still get text and listeners below.
        if(showAnswerImmediately)
        {
            cvComment.setVisibility(View.GONE);
            tvMarksCorrect.setVisibility(View.GONE);
            tvMarksIncorrect.setVisibility(View.GONE);
        }
        tvReportQuest.setOnClickListener(new ReportClickListener(this, position, tvReportQuest));
        // Example: correct marks "4" and negative marks "1" read "+4" and "-1". Tapping either
        // opens a popup in the shared cvMarks card.
        tvMarksCorrect.setText("+" + question.getCorrectMarks());
        tvMarksIncorrect.setText("-" + question.getNegativeMarks());
        tvMarksCorrect.setOnClickListener(new PointsToastClickListener(tvMarks, question, cvMarks));
        tvMarksIncorrect.setOnClickListener(new MarksMinusListener(tvMarks, question, cvMarks));

        // A one-element array so the anonymous layout listener can flip it; a captured plain local
        // must stay effectively final.
        final boolean[] firstLayout = {true};

        // Decided per bind from calculatorEnabled. The button starts the calculator activity on
        // top of the quiz.
        if(isCalculatorEnabled())
        {
            calculator.setVisibility(View.VISIBLE);
            calculator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
            });
        }
        else calculator.setVisibility(View.GONE);

        // Decided per bind from referenceEnabled. The dialog text is read from referenceData at
        // tap time, not at bind time.
        if(isReferenceEnabled())
        {
            tvReferenceData.setVisibility(View.VISIBLE);
            tvReferenceData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity22 = activity;
                    String text22 = String.valueOf(Html.fromHtml(referenceData));

                    // The dialog window background is white and inset by 20 px on every side, so
                    // the dialog appears with a margin.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity22);
                    builder.setTitle("Refernce Data");
                    builder.setMessage(text22);
                    Dialog dialog = builder.create();
                    if (dialog.getWindow() != null) {
                        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
                        dialog.getWindow().setBackgroundDrawable(insetDrawable);
                    }
                    dialog.show();
                }
            });
        }
        else tvReferenceData.setVisibility(View.GONE);


        // Array form of the question type, read again when a saved answer is restored.
        final int[] type = { question.getQuestionType() };

        boolean intQuestion = false;

        // Type 2 pages drop the spacer view; every other type keeps it.
        if(type[0] == 2)
            space.setVisibility(View.GONE);
        else space.setVisibility(View.VISIBLE);

        // Only type 1 counts as intQuestion. That flag decides whether a QuestionBinder is
        // created, whether tvCheck is hidden, and whether a saved attempt is checked automatically
        // in timed mode.
        if(type[0] == 1)
            intQuestion = true;

        if(intQuestion)
            firstAnswerTask = new QuestionBinder(this, position);

        // The report link is only turned on here. Grading or revealing an answer turns it on later
        // regardless of mode.
        if(!timedMode && reportEnabled)
            tvReportQuest.setVisibility(View.VISIBLE);

        // Types 1 and 2 answer by tapping options, and type 2 also shows the multiple-choice note.
        // Types 3 to 5 use the text field. Any other type leaves the layout's default visibility.
        switch(type[0]) {
            case 1:
                tvMultipleMsg.setVisibility(View.GONE);
                llOptions.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                break;
            case 2:
                tvMultipleMsg.setVisibility(View.VISIBLE);
                llOptions.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                break;
            case 3:
                tvMultipleMsg.setVisibility(View.GONE);
                llOptions.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            // The key listener is applied last and decides which characters are accepted.
            // getInstance(true, true) allows a sign and a decimal point, for example "-3.75".
            case 4:
                tvMultipleMsg.setVisibility(View.GONE);
                llOptions.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setKeyListener(DigitsKeyListener.getInstance(true, true));
                break;
            // Digits plus "." and "," are allowed, so a value such as "2,5" can be typed. Type 5
            // answers are graded against a "min,max" range.
            case 5:
                tvMultipleMsg.setVisibility(View.GONE);
                llOptions.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
                break;
        }

        // Positions are zero-based, so position 0 shows "Question 1".
        tvQuestionNo.setText("Question " + (new int[]{position + 1})[0]);

        // Only "1" (any case) counts as marked. Both mark labels, their colours and icons, and the
        // bookmark image are set to match, and the bookmark click handler later relies on that
        // label text.
        if(!TextUtils.isEmpty(question.getMarkedForReview()) && question.getMarkedForReview().equalsIgnoreCase("1")) {
            tvMarkForReview.setText(R.string.marked);
            tvMark.setText(R.string.marked);
            tvMarkForReview.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
            tvMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
            tvMarkForReview.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_mark_question_20dp, 0, 0);
            tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_question, 0, 0, 0);
            ivBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_mark_question_20dp));
        }
        else
        {
            ivBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bookmark));
            tvMarkForReview.setText(R.string.mark_for_review);
            tvMark.setText(R.string.mark_for_review);
            tvMarkForReview.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
            tvMark.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
            tvMarkForReview.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_blue, 0, 0);
            tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        if(!TextUtils.isEmpty(question.getQuestionText()))
        {
            // HTML that contains an image or an ordered list goes to the WebView when one exists.
            // Anything else is rendered in the TextView.
            if((question.getQuestionText().contains("<img") || question.getQuestionText().contains("<ol")) && wvQuestion != null) {
                // Images are limited to the page width and given a white background, so wide
                // images do not scroll sideways.
                String questionHtml = question.getQuestionText().replaceAll("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ").replaceAll("\"", "\"");
                tvQuestion.setVisibility(View.GONE);
                wvQuestion.setVisibility(View.VISIBLE);
                // buildHtmlPage with itemView true uses the white screen background, and the whole
                // page is wrapped in <b> tags.
                questionHtml = "<b>" + buildHtmlPage(questionHtml, true) + "</b>";
                // An empty base URL is passed, so relative links in the HTML have no base to
                // resolve against.
                wvQuestion.loadDataWithBaseURL("", questionHtml, "text/html; charset=utf-8", "UTF-8", "");
                wvQuestion.setWebViewClient(new com.valmerix.adapterk.FinishedPageWebViewClient());
                wvQuestion.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                wvQuestion.setOnLongClickListener(new ImageLongClickListener());
                // Returning true from every event stops the WebView from handling touches itself.
                // A quick tap instead opens the raw question HTML full screen through CommonUtil.
                wvQuestion.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View view2, MotionEvent motionEvent) {

                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            lastTapTime = System.currentTimeMillis();
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {//lifting
                            // A tap counts only if the finger lifts within the system tap timeout
                            // plus 50 ms. With a 100 ms timeout, a 140 ms press opens the view and
                            // a 200 ms press does not.
                            if (System.currentTimeMillis() - lastTapTime <= ViewConfiguration.getTapTimeout() + 50) {
                                try {
                                    // Any failure while opening the full-screen view is swallowed,
                                    // so a bad question cannot crash the pager.
                                    CommonUtil.Companion.showFullScreenHtml(activity, question.getQuestionText());
                                } catch (Exception unused) {
                                }
                            }
                        }
                        return true;
                    }
                });
            }
            else{
                // Text with subscripts switches the question to Roboto black.
                if(question.getQuestionText().contains("<sub>"))
                    tvQuestion.setTypeface(robotoBlackTypeface);
                tvQuestion.setVisibility(View.VISIBLE);
                if(wvQuestion != null)
                    wvQuestion.setVisibility(View.GONE);
                try{
                    // Sub- and superscripts are wrapped in two <small> levels so they render
                    // smaller than the body text. Trailing whitespace from the parsed HTML is then
                    // trimmed.
                    final String substring = question.getQuestionText().replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>")
                            .replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                    Spanned E = CommonUtil.Companion.fromHtml(substring);
                    tvQuestion.setText(new SpannableStringBuilder(CommonUtil.Companion.trimTrailingWhitespace(E, E.length())));
                }catch (Exception e6){
                    tvQuestion.setText(CommonUtil.Companion.fromHtml(question.getQuestionText()));
                }

                // Sizes are known only after layout, so the "see more" decision waits for the
                // first global layout pass.
                ViewTreeObserver vto = scrollView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public final void onGlobalLayout() {
                                int bottom = scrollView.getChildAt(0).getBottom();
                                int height1 = scrollView.getHeight();
                                int scrollY1 = scrollView.getScrollY();


                                // The flag makes the measuring run once even if this callback
                                // fires again before it is removed.
                                if(firstLayout[0]) {
                                    firstLayout[0] = false;
                                    DisplayMetrics displayMetrics = new DisplayMetrics();
                                    Context context = QuizPagerAdapter.this.activity;
                                    int scrollHeight2 = context.getResources().getDisplayMetrics().widthPixels;
                                    int scrollWidth2 = context.getResources().getDisplayMetrics().heightPixels;
                                    int mainLayoutHeight3 = llMain.getMeasuredHeight();
                                    int questHeight2 = questionAnswerLayout.getMeasuredHeight();
                                    float density = context.getResources().getDisplayMetrics().density;
                                    int mainLayoutHeightSpace = scrollView.getChildAt(0).getPaddingTop() + scrollView.getChildAt(0).getPaddingBottom() + scrollView.getHeight();
                                    int scrollViewHeight = scrollView.getChildAt(0).getMeasuredHeight() + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
                                    String scrollViewHeightText = String.valueOf(scrollViewHeight);
                                    int questHeight3 = questionAnswerLayout.getMeasuredHeight();
                                    int questHeight4 = questionAnswerLayout.getMeasuredHeightAndState();
                                    // The content overflows when the scroll view is shorter than
                                    // its child plus padding. Example: height 1200, child 1500 and
                                    // no padding gives 1200 < 1500, so the question is clamped to
                                    // 7 lines and "see more" appears.
                                    if (scrollView.getHeight() < (scrollView.getChildAt(0).getHeight() + scrollView.getPaddingTop() + scrollView.getPaddingBottom())) {

                                        tvSeeMore.setVisibility(View.VISIBLE);
                                        tvSeeMore.setMovementMethod(LinkMovementMethod.getInstance());
                                        ObjectAnimator animator = ObjectAnimator.ofInt(
                                                tvQuestion,
                                                "maxLines",
                                                7
                                        );
                                        // A zero duration applies the 7-line limit at once,
                                        // without a visible animation.
                                        animator.setDuration(0);
                                        animator.start();

                                    }
                                    else {
                                        ObjectAnimator animator = ObjectAnimator.ofInt(
                                                tvQuestion,
                                                "maxLines",
                                                500
                                        );
                                        animator.setDuration(100);
                                        animator.start();
                                        tvSeeMore.setVisibility(View.GONE);

                                    }

                                    // Four lines or fewer always hides "see more" and enlarges the
                                    // text to 23 (unit 2 is sp), even after the overflow branch
                                    // above.
                                    if(tvQuestion.getLineCount() <= 4) {
                                        tvSeeMore.setVisibility(View.GONE);
                                        tvQuestion.setTextSize(2, 23.0f);
                                    }
                                }
                                // Removes this listener after its first call so later layouts do
                                // not repeat the work.
                                tvQuestion.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }
                        });

                // SeeMoreClickListener gets both the question text and the link it acts on.
                tvSeeMore.setOnClickListener(new SeeMoreClickListener(tvQuestion, tvSeeMore));
            }
        }


        // With no solution text nothing is loaded here. The solution section's visibility is
        // decided later, when an answer is graded or revealed.
        if(!TextUtils.isEmpty(question.getSolution()))
        {
            String solutionHtml = question.getSolution().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
            if(wvSolution != null){
                wvSolution.loadDataWithBaseURL("", buildHtmlPage(solutionHtml, true), "text/html; charset=utf-8", "UTF-8", "");
            }
            else{
                tvSolution.setText(CommonUtil.Companion.fromHtml(solutionHtml));
            }
        }

        // Masking with 0xffffff keeps the RGB part and drops alpha. For example 0xFF1A2B3C becomes
        // "1a2b3c", which is then used as a CSS colour.
        final String hexColor = Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0xffffff);

        // A or B rows stay visible even when their text is empty. Only C, D and E hide their rows
        // when empty, in the blocks below.
        if( !TextUtils.isEmpty(question.getOptionA())){
            // An option with an image uses its WebView on the course_card background, because
            // itemView is false. Otherwise the option goes to the TextView.
            if(question.getOptionA().contains("<img") && wvOptionA != null) {
                buildHtmlPage(question.getOptionA(), false);
                tvOptionA.setVisibility(View.GONE);
                wvOptionA.setVisibility(View.VISIBLE);
                wvOptionA.loadDataWithBaseURL("", "<p>" + buildHtmlPage(question.getOptionA(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wvOptionA.setOnLongClickListener(new ImageLongClickListener());
            }
            else {
                tvOptionA.setVisibility(View.VISIBLE);
                if(wvOptionA != null)
                    wvOptionA.setVisibility(View.GONE);
                // Newlines are removed, along with tags whose name starts with p or br, such as
                // <p>, </p> and <br/>. This keeps an option on one paragraph in the TextView. Sub-
                // and superscripts are then shrunk as in the question text.
                String optionHtml = question.getOptionA().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                if(optionHtml.contains("<sub>"))
                    tvOptionA.setTypeface(robotoRegularTypeface);

                // The span forces the option text to the pure_black colour computed above.
                tvOptionA.setText(Html.fromHtml("<span style=color:#" + hexColor + " !important;>" + optionHtml + "</span>"));

            }
        }

        if(!TextUtils.isEmpty(question.getOptionB())){
            if(question.getOptionB().contains("<img") && wvOptionB != null) {
                tvOptionB.setVisibility(View.GONE);
                wvOptionB.setVisibility(View.VISIBLE);
                wvOptionB.loadDataWithBaseURL("", "<p>" + buildHtmlPage(question.getOptionB(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wvOptionB.setOnLongClickListener(new ImageLongClickListener());
            }
            else{
                tvOptionB.setVisibility(View.VISIBLE);
                if(wvOptionB != null)
                    wvOptionB.setVisibility(View.GONE);
                String optionHtml = question.getOptionB().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                if(optionHtml.contains("<sub>"))
                    tvOptionB.setTypeface(robotoRegularTypeface);
                tvOptionB.setText(Html.fromHtml("<span style=color:#" + hexColor + " !important;>" + optionHtml + "</span>"));
            }
        }


        // Option C repeats option A's rendering. An empty C hides its whole row so it cannot be
        // tapped; D and E follow the same rule.
        if(!TextUtils.isEmpty(question.getOptionC())){
            if(question.getOptionC().contains("<img") && wvOptionC != null)
            {
                tvOptionC.setVisibility(View.GONE);
                wvOptionC.setVisibility(View.VISIBLE);
                wvOptionC.loadDataWithBaseURL("", "<p>" + buildHtmlPage(question.getOptionC(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wvOptionC.setOnLongClickListener(new ImageLongClickListener());

            }
            else{
                tvOptionC.setVisibility(View.VISIBLE);
                if(wvOptionC != null)
                    wvOptionC.setVisibility(View.GONE);
                String optionHtml = question.getOptionC().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                if(optionHtml.contains("<sub>"))
                    tvOptionC.setTypeface(robotoRegularTypeface);
                tvOptionC.setText(Html.fromHtml("<span style=color:#" + hexColor + " !important;>" + optionHtml + "</span>"));
            }
        }
        else
            llOptionC.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(question.getOptionD())){
            if(question.getOptionD().contains("<img") && wvOptionD != null)
            {
                tvOptionD.setVisibility(View.GONE);
                wvOptionD.setVisibility(View.VISIBLE);
                wvOptionD.loadDataWithBaseURL("", "<p>" + buildHtmlPage(question.getOptionD(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wvOptionD.setOnLongClickListener(new ImageLongClickListener());

            }
            else{
                tvOptionD.setVisibility(View.VISIBLE);
                if(wvOptionD != null)
                    wvOptionD.setVisibility(View.GONE);
                String optionHtml = question.getOptionD().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                if(optionHtml.contains("<sub>"))
                    tvOptionD.setTypeface(robotoRegularTypeface);
                tvOptionD.setText(Html.fromHtml("<span style=color:#" + hexColor + " !important;>" + optionHtml + "</span>"));
            }

        }
        else
            llOptionD.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(question.getOptionE())){
            if(question.getOptionE().contains("<img") && wvOptionE != null)
            {
                tvOptionE.setVisibility(View.GONE);
                wvOptionE.setVisibility(View.VISIBLE);
                wvOptionE.loadDataWithBaseURL("", "<p>" + buildHtmlPage(question.getOptionE(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wvOptionE.setOnLongClickListener(new ImageLongClickListener());

            }
            else{
                tvOptionE.setVisibility(View.VISIBLE);
                if(wvOptionE != null)
                    wvOptionE.setVisibility(View.GONE);
                String optionHtml = question.getOptionE().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                if(optionHtml.contains("<sub>"))
                    tvOptionE.setTypeface(robotoRegularTypeface);
                tvOptionE.setText(Html.fromHtml("<span style=color:#" + hexColor + " !important;>" + optionHtml + "</span>"));
            }

        }else
            llOptionE.setVisibility(View.GONE);

        Vibrator vibs = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        final TextView tvMarkedF = tvMarked;
        final ImageView ivMarkFORreview = ivBookmark;

        // Each row's listener receives its letter, its own row, text and label views, and then the
        // other four rows.
        llOptionA.setOnClickListener(new OptionClickListener(this, question, position, "A", mainLayoutFirst, tvCheck, intQuestion, llOptionA, tvOptionA, tvOptionAHint, llOptionB, llOptionC, llOptionD, llOptionE));

        llOptionB.setOnClickListener(new OptionClickListener(this, question, position, "B", mainLayoutFirst, tvCheck, intQuestion, llOptionB, tvOptionB, tvOptionBHint, llOptionA, llOptionC, llOptionD, llOptionE));

        llOptionC.setOnClickListener(new OptionClickListener(this, question, position, "C", mainLayoutFirst, tvCheck, intQuestion, llOptionC, tvOptionC, tvOptionCHint, llOptionA, llOptionB, llOptionD, llOptionE));

        llOptionD.setOnClickListener(new OptionClickListener(this, question, position, "D", mainLayoutFirst, tvCheck, intQuestion, llOptionD, tvOptionD, tvOptionDHint, llOptionA, llOptionB, llOptionC, llOptionE));

        llOptionE.setOnClickListener(new OptionClickListener(this, question, position, "E", mainLayoutFirst, tvCheck, intQuestion, llOptionE, tvOptionE, tvOptionEHint, llOptionA, llOptionB, llOptionC, llOptionD));

        // AnswerTextWatcher gets the Question and the field, so typed answers for types 3 to 5
        // reach the Question.
        editText.addTextChangedListener(new AnswerTextWatcher(question, editText));
        // Timed tests drop the bookmark and move the negative-marks label to the end of its
        // parent, filling the freed space.
        if(timedMode){
            ivBookmark.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tvMarksIncorrect.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            tvMarksIncorrect.setLayoutParams(params);
        }
        // The same layout change is applied on every page bound while lastQuestionSubmit is set.
        if(lastQuestionSubmit)
        {
            ivBookmark.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)tvMarksIncorrect.getLayoutParams();
            params1.addRule(RelativeLayout.ALIGN_PARENT_END);
            tvMarksIncorrect.setLayoutParams(params1);
        }
        final TextView tvMark1 = tvMarkForReview;

        // Toggles the review mark. It updates the Question and every label, shows a short banner,
        // then reports the new state to the server unless quizId is empty.
        ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                FirebaseAnalytics firebaseAnalytics = analytics;
                firebaseAnalytics.logEvent("TestScr_mark_for_review", null);

                int selectedValue = 1;
                // The branch is chosen from the displayed label, so it depends on
                // R.string.mark_for_review and R.string.marked reading "Mark for review" and
                // "Marked". selectedValue stays 1 for marking and becomes 0 for unmarking.
                if (tvMark.getText().toString().equalsIgnoreCase("Mark for review")) {
                    question.setMarkedForReview("1");
                    tvMark1.setText(R.string.marked);
                    tvMark.setText(R.string.marked);
                    tvMark1.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
                    tvMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
                    tvMark1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_mark_question_20dp, 0, 0);
                    tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_question, 0, 0, 0);
                    ivMarkFORreview.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_mark_question_20dp));
                    cvMarked.setVisibility(View.VISIBLE);
                    tvMarkedF.setText(R.string.marked_for_review);
                    // The "marked" banner hides after 1200 ms, and the "Unmarked" banner after
                    // 1000 ms below.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {

                            cvMarked.setVisibility(View.INVISIBLE);
                        }
                    }, 1200L);
                } else if (tvMark.getText().equals("Marked")) {
                    question.setMarkedForReview("0");
                    tvMarkedF.setText("Unmarked");
                    cvMarked.setVisibility(View.VISIBLE);
                    Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public final void run() {

                            cvMarked.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
                    tvMark1.setText(R.string.mark_for_review);
                    tvMark.setText(R.string.mark_for_review);
                    tvMark1.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
                    tvMark.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
                    tvMark1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark, 0, 0);
                    tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    ivMarkFORreview.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bookmark));


                    selectedValue = 0;
                }

                // Without a quiz id the change stays local and no request is made.
                if (TextUtils.isEmpty(quizId)) {
                    return;
                }


                // Builder.add takes the value first and the key second. The token comes from the
                // user cache.
                CommonParams.Builder hashMap = new CommonParams.Builder();
                hashMap.add(quizId, "quizid");
                hashMap.add(question.getQuestionId(), "QuestionId");
                hashMap.add(selectedValue, "selectedValue");
                hashMap.add(userCache.getToken(), "token");
                hashMap.add("YOUR_API_KEY", "apiKey");
                CommonParams commonParams = new CommonParams(hashMap);

                // Sent asynchronously. The response callback gets the activity, an event name and
                // the request parameters as text.
                RestClient.getApiService().markForReview(commonParams.getMap())
                        .enqueue(new MarkForReviewResponseCallback(activity, "Test_OneTime_SaveQuestionsAnswerMarkForReview", commonParams.toString()));

            }
        });
        // The mark card delegates to a listener that is given the bookmark image view.
        cvMark.setOnClickListener(new MarkButtonClickListener(ivBookmark));
        cvComment.setOnClickListener(new DiscussClickListener(this, question));

        // The check button's listener receives every view needed to grade and redraw the page,
        // including the countdown, submit layouts, option rows, status labels, solution views,
        // report link and difficulty label.
        tvCheck.setOnClickListener(new AnswerClickListener(this, question, tvCountDown, tvCheck, llPracticeSubmit, llOneTimeSubmit, llAnswer, llOptionA, tvOptionA, tvOptionAHint, llOptionB, mainLayoutFirst, llOptionC, llOptionD, llOptionE, tvOptionAStatus, tvOptionB, tvOptionBHint, tvOptionBStatus, tvOptionC, tvOptionCHint, tvOptionCStatus, tvOptionD, tvOptionDHint, tvOptionDStatus, tvOptionE, tvOptionEHint, tvOptionEStatus, editText, llSolution, wvSolution, tvReportQuest, scrollView, questionLayout, tvSolution, tvDifficulty));


        // A saved user answer is restored before any grading, so a rebuilt page shows the earlier
        // choice.
        if(!TextUtils.isEmpty(question.getUserAnswer()))
        {
            String answerType = question.getUserAnswer();

            // Letters are matched in either case, so "ac" or "AC" selects both A and C in bold
            // with a black label.
            if(answerType.contains("A") || answerType.contains("a")) {
                tvOptionA.setTypeface(boldTypefaceFor(question.getOptionA()));
                tvOptionAHint.setTypeface(blackTypeface);
                tvOptionAHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionA.setSelected(true);
            }
            if(answerType.contains("B") || answerType.contains("b")) {
                tvOptionB.setTypeface(boldTypefaceFor(question.getOptionB()));
                tvOptionBHint.setTypeface(blackTypeface);
                tvOptionBHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionB.setSelected(true);
            }
            if(answerType.contains("C") || answerType.contains("c")) {
                tvOptionC.setTypeface(boldTypefaceFor(question.getOptionC()));
                tvOptionCHint.setTypeface(blackTypeface);
                tvOptionCHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionC.setSelected(true);
            }
            if(answerType.contains("D") || answerType.contains("d")) {
                tvOptionD.setTypeface(boldTypefaceFor(question.getOptionD()));
                tvOptionDHint.setTypeface(blackTypeface);
                tvOptionDHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionD.setSelected(true);
            }
            if(answerType.contains("E") || answerType.contains("e")) {
                tvOptionE.setTypeface(boldTypefaceFor(question.getOptionE()));
                tvOptionEHint.setTypeface(blackTypeface);
                tvOptionEHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionE.setSelected(true);
            }

            // Only text-entry types (3 and up) copy the answer into the field, with the cursor at
            // the end.
            if(!answerType.trim().isEmpty() && type[0] >= 3)
            {
                editText.setText(answerType);
                editText.setSelection(answerType.length());
            }

            // In timed mode a saved answer is graded at once: the submit layout switches, the
            // score and status are written to the Question, options or the field are coloured, and
            // input is locked.
            if(timedMode)
            {
                String answer = question.getUserAnswer();
                tvCheck.setVisibility(View.GONE);
                llPracticeSubmit.setVisibility(View.VISIBLE);
                llOneTimeSubmit.setVisibility(View.GONE);

                int typeF = question.getQuestionType();

                if(typeF != 1)
                    llAnswer.setVisibility(View.VISIBLE);

                // Tells the host that a graded question is now showing.
                if(listener != null)
                    listener.onQuestionShown();

                // Colour of the chosen options; red until the answer turns out to be correct
                int selectedColor = redColor;

                // Each type has its own matching rule. Every branch sets the score to the correct
                // marks or to the negative of the negative marks, so "4" and "1" give 4.0 or -1.0.
                // Both mark strings must parse as doubles.
                switch(typeF) {
                    case 1: {
                        int backGroundResF;
                        int statusText;
                        int incorrectF;
                        // The whole answer string is compared with the correct answer, ignoring
                        // case.
                        if(answer.equalsIgnoreCase(question.getCorrectAnswer())){
                            backGroundResF = R.drawable.green_border;
                            statusText = R.string.correct_answer_emoji;
                            // Status is written only if it is not already 5 or 55. Once a question
                            // is graded, its first outcome stays fixed; a question already at 55
                            // stays at 55 even when a later answer matches.
                            if(question.getAnswerStatus() != 5 && question.getAnswerStatus() != 55)
                                question.setAnswerStatus(5);
                            // With hideToasts set, a correct question is removed from the shared
                            // map. Otherwise a wrong question is added to it if it is not already
                            // there.
                            if(hideToasts)
                                answeredQuestions.remove(question.getQuestionId());
                            question.setScore(Double.parseDouble(question.getCorrectMarks()));
                            selectedColor = greenColor;
                            incorrectF = 0;
                        } else {
                            backGroundResF = R.drawable.button_rounded_corner_red;
                            statusText = R.string.your_answer_emoji;
                            if(!hideToasts && !answeredQuestions.containsKey(question.getQuestionId())) {
                                answeredQuestions.put(question.getQuestionId(), question);
                            }
                            question.setScore(0.0 - Double.parseDouble(question.getNegativeMarks()));
                            if(question.getAnswerStatus() != 5 && question.getAnswerStatus() != 55)
                                question.setAnswerStatus(55);
                            incorrectF = 1;
                        }

                        // Only the upper-case letter is tested in this type. Each chosen row gets
                        // the result border, colour, status text and a correct or incorrect
                        // animation. The other four rows are reset to the default background and
                        // deselected.
                        if(answer.contains("A")) {
                            llOptionA.setBackgroundResource(backGroundResF);
                            tvOptionA.setTypeface(boldTypefaceFor(question.getOptionA()));
                            tvOptionA.setTextColor(selectedColor); tvOptionAHint.setTypeface(blackTypeface); tvOptionAHint.setTextColor(selectedColor);
                            llOptionA.setSelected(true);
                            tvOptionAHint.setVisibility(View.GONE);
                            if(incorrectF != 0)
                                tvOptionAIncorrect.setVisibility(View.VISIBLE);
                            else
                                tvOptionACorrect.setVisibility(View.VISIBLE);
                            // After 3 seconds the reset task receives the label and both animation
                            // views of this option.
                            handler.postDelayed(new OptionResultResetTask(tvOptionAHint, tvOptionAIncorrect, tvOptionACorrect), 3000L);
                            llOptionB.setBackgroundResource(mainLayoutFirst);
                            llOptionC.setBackgroundResource(mainLayoutFirst);
                            llOptionD.setBackgroundResource(mainLayoutFirst);
                            llOptionE.setBackgroundResource(mainLayoutFirst);
                            llOptionB.setSelected(false);
                            llOptionC.setSelected(false);
                            llOptionD.setSelected(false);
                            llOptionE.setSelected(false);
                            tvOptionAStatus.setText(statusText);
                            tvOptionAStatus.setVisibility(View.VISIBLE);
                        }

                        if(answer.contains("B")) {
                            llOptionB.setBackgroundResource(backGroundResF);
                            tvOptionB.setTypeface(boldTypefaceFor(question.getOptionB()));
                            tvOptionB.setTextColor(selectedColor); tvOptionBHint.setTypeface(blackTypeface); tvOptionBHint.setTextColor(selectedColor);
                            llOptionB.setSelected(true);
                            tvOptionBHint.setVisibility(View.GONE);
                            if(incorrectF != 0)
                                tvOptionBIncorrect.setVisibility(View.VISIBLE);
                            else
                                tvOptionBCorrect.setVisibility(View.VISIBLE);
                            handler.postDelayed(new OptionResultResetTask(tvOptionBHint, tvOptionBIncorrect, tvOptionBCorrect), 3000L);
                            llOptionA.setBackgroundResource(mainLayoutFirst);
                            llOptionC.setBackgroundResource(mainLayoutFirst);
                            llOptionD.setBackgroundResource(mainLayoutFirst);
                            llOptionE.setBackgroundResource(mainLayoutFirst);
                            llOptionA.setSelected(false);
                            llOptionC.setSelected(false);
                            llOptionD.setSelected(false);
                            llOptionE.setSelected(false);
                            tvOptionBStatus.setText(statusText);
                            tvOptionBStatus.setVisibility(View.VISIBLE);
                        }

                        if(answer.contains("C")) {
                            llOptionC.setBackgroundResource(backGroundResF);
                            tvOptionC.setTypeface(boldTypefaceFor(question.getOptionC()));
                            tvOptionC.setTextColor(selectedColor); tvOptionCHint.setTypeface(blackTypeface); tvOptionCHint.setTextColor(selectedColor);
                            llOptionC.setSelected(true);
                            tvOptionCHint.setVisibility(View.GONE);
                            if(incorrectF != 0)
                                tvOptionCIncorrect.setVisibility(View.VISIBLE);
                            else
                                tvOptionCCorrect.setVisibility(View.VISIBLE);
                            handler.postDelayed(new OptionResultResetTask(tvOptionCHint, tvOptionCIncorrect, tvOptionCCorrect), 3000L);
                            llOptionA.setBackgroundResource(mainLayoutFirst);
                            llOptionB.setBackgroundResource(mainLayoutFirst);
                            llOptionD.setBackgroundResource(mainLayoutFirst);
                            llOptionE.setBackgroundResource(mainLayoutFirst);
                            llOptionA.setSelected(false);
                            llOptionB.setSelected(false);
                            llOptionD.setSelected(false);
                            llOptionE.setSelected(false);
                            tvOptionCStatus.setText(statusText);
                            tvOptionCStatus.setVisibility(View.VISIBLE);
                        }

                        if(answer.contains("D")) {
                            llOptionD.setBackgroundResource(backGroundResF);
                            tvOptionD.setTypeface(boldTypefaceFor(question.getOptionD()));
                            tvOptionD.setTextColor(selectedColor); tvOptionDHint.setTypeface(blackTypeface); tvOptionDHint.setTextColor(selectedColor);
                            llOptionD.setSelected(true);
                            tvOptionDHint.setVisibility(View.GONE);
                            if(incorrectF != 0)
                                tvOptionDIncorrect.setVisibility(View.VISIBLE);
                            else
                                tvOptionDCorrect.setVisibility(View.VISIBLE);
                            handler.postDelayed(new OptionResultResetTask(tvOptionDHint, tvOptionDIncorrect, tvOptionDCorrect), 3000L);
                            llOptionA.setBackgroundResource(mainLayoutFirst);
                            llOptionB.setBackgroundResource(mainLayoutFirst);
                            llOptionC.setBackgroundResource(mainLayoutFirst);
                            llOptionE.setBackgroundResource(mainLayoutFirst);
                            llOptionA.setSelected(false);
                            llOptionB.setSelected(false);
                            llOptionC.setSelected(false);
                            llOptionE.setSelected(false);
                            tvOptionDStatus.setText(statusText);
                            tvOptionDStatus.setVisibility(View.VISIBLE);
                        }

                        if(answer.contains("E")) {
                            llOptionE.setBackgroundResource(backGroundResF);
                            tvOptionE.setTypeface(boldTypefaceFor(question.getOptionE()));
                            tvOptionE.setTextColor(selectedColor); tvOptionEHint.setTypeface(blackTypeface); tvOptionEHint.setTextColor(selectedColor);
                            llOptionE.setSelected(true);
                            tvOptionEHint.setVisibility(View.GONE);
                            if(incorrectF != 0)
                                tvOptionEIncorrect.setVisibility(View.VISIBLE);
                            else
                                tvOptionECorrect.setVisibility(View.VISIBLE);
                            handler.postDelayed(new OptionResultResetTask(tvOptionEHint, tvOptionEIncorrect, tvOptionECorrect), 3000L);
                            llOptionA.setBackgroundResource(mainLayoutFirst);
                            llOptionB.setBackgroundResource(mainLayoutFirst);
                            llOptionC.setBackgroundResource(mainLayoutFirst);
                            llOptionD.setBackgroundResource(mainLayoutFirst);
                            llOptionA.setSelected(false);
                            llOptionB.setSelected(false);
                            llOptionC.setSelected(false);
                            llOptionD.setSelected(false);
                            tvOptionEStatus.setText(statusText);
                            tvOptionEStatus.setVisibility(View.VISIBLE);
                        }

                        // On a wrong answer the correct option is highlighted as well
                        if(incorrectF != 0) {
                            int correctBackground = R.drawable.green_border;
                            // This runs after the chosen option was coloured, so the correct
                            // option's green highlight wins over the reset above. Example: answer
                            // "B" with correct "D" leaves B red and D green.
                            String correctAnswer = question.getCorrectAnswer();
                            if(correctAnswer.contains("A") || correctAnswer.contains("a")) {
                                llOptionA.setBackgroundResource(correctBackground);
                                tvOptionA.setTypeface(boldTypefaceFor(question.getOptionA()));
                                tvOptionA.setTextColor(greenColor); tvOptionAHint.setTypeface(blackTypeface); tvOptionAHint.setTextColor(greenColor);
                                llOptionA.setSelected(true);
                                tvOptionAStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionAStatus.setVisibility(View.VISIBLE);
                            }
                            if(correctAnswer.contains("B") || correctAnswer.contains("b")) {
                                llOptionB.setBackgroundResource(correctBackground);
                                tvOptionB.setTypeface(boldTypefaceFor(question.getOptionB()));
                                tvOptionB.setTextColor(greenColor); tvOptionBHint.setTypeface(blackTypeface); tvOptionBHint.setTextColor(greenColor);
                                llOptionB.setSelected(true);
                                tvOptionBStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionBStatus.setVisibility(View.VISIBLE);
                            }
                            if(correctAnswer.contains("C") || correctAnswer.contains("c")) {
                                llOptionC.setBackgroundResource(correctBackground);
                                tvOptionC.setTypeface(boldTypefaceFor(question.getOptionC()));
                                tvOptionC.setTextColor(greenColor); tvOptionCHint.setTypeface(blackTypeface); tvOptionCHint.setTextColor(greenColor);
                                llOptionC.setSelected(true);
                                tvOptionCStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionCStatus.setVisibility(View.VISIBLE);
                            }
                            if(correctAnswer.contains("D") || correctAnswer.contains("d")) {
                                llOptionD.setBackgroundResource(correctBackground);
                                tvOptionD.setTypeface(boldTypefaceFor(question.getOptionD()));
                                tvOptionD.setTextColor(greenColor); tvOptionDHint.setTypeface(blackTypeface); tvOptionDHint.setTextColor(greenColor);
                                llOptionD.setSelected(true);
                                tvOptionDStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionDStatus.setVisibility(View.VISIBLE);
                            }
                            if(correctAnswer.contains("E") || correctAnswer.contains("e")) {
                                llOptionE.setBackgroundResource(correctBackground);
                                tvOptionE.setTypeface(boldTypefaceFor(question.getOptionE()));
                                tvOptionE.setTextColor(greenColor); tvOptionEHint.setTypeface(blackTypeface); tvOptionEHint.setTextColor(greenColor);
                                llOptionE.setSelected(true);
                                tvOptionEStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionEStatus.setVisibility(View.VISIBLE);
                            }
                        }

                        // Removing the row listeners locks in the graded answer, so taps cannot
                        // change it.
                        llOptionA.setOnClickListener(null);
                        llOptionB.setOnClickListener(null);
                        llOptionC.setOnClickListener(null);
                        llOptionD.setOnClickListener(null);
                        llOptionE.setOnClickListener(null);

                        break;
                    }
                    // Same whole-string comparison as type 1. Here every chosen letter in either
                    // case is coloured with the same result, other rows are not reset, and no
                    // animation plays.
                    case 2: {
                        int answerColor = greenColor;
                        int backGroundResF;
                        int string5;
                        // Ignoring case, "ac" matches a correct answer of "AC".
                        if(answer.equalsIgnoreCase(question.getCorrectAnswer())){
                            String marks2 = question.getCorrectMarks();
                            question.setScore(Double.parseDouble(marks2));
                            backGroundResF = R.drawable.green_border;

                            string5 = R.string.correct_answer_emoji;
                            if(question.getAnswerStatus() != 5 && question.getAnswerStatus() != 55)
                                question.setAnswerStatus(5);
                        } else {
                            String marks3 = question.getNegativeMarks();
                            question.setScore(0.0 - Double.parseDouble(marks3));
                            backGroundResF = R.drawable.button_rounded_corner_red;

                            string5 = R.string.your_answer_emoji;
                            if(question.getAnswerStatus() != 5 && question.getAnswerStatus() != 55)
                                question.setAnswerStatus(55);
                            answerColor = redColor;
                        }

                        if(answer.contains("A") || answer.contains("a")) {
                            llOptionA.setBackgroundResource(backGroundResF);
                            tvOptionA.setTypeface(boldTypefaceFor(question.getOptionA()));
                            tvOptionA.setTextColor(answerColor); tvOptionAHint.setTypeface(blackTypeface); tvOptionAHint.setTextColor(answerColor);
                            llOptionA.setSelected(true);
                            tvOptionAStatus.setText(string5);
                            tvOptionAStatus.setVisibility(View.VISIBLE);
                        }

                        if(answer.contains("B") || answer.contains("b")){
                            llOptionB.setBackgroundResource(backGroundResF);
                            tvOptionB.setTypeface(boldTypefaceFor(question.getOptionB()));
                            tvOptionB.setTextColor(answerColor); tvOptionBHint.setTypeface(blackTypeface); tvOptionBHint.setTextColor(answerColor);
                            llOptionB.setSelected(true);
                            tvOptionBStatus.setText(string5);
                            tvOptionBStatus.setVisibility(View.VISIBLE);
                        }

                        if(answer.contains("C") || answer.contains("c")) {
                            llOptionC.setBackgroundResource(backGroundResF);
                            tvOptionC.setTypeface(boldTypefaceFor(question.getOptionC()));
                            tvOptionC.setTextColor(answerColor); tvOptionCHint.setTypeface(blackTypeface); tvOptionCHint.setTextColor(answerColor);
                            llOptionC.setSelected(true);
                            tvOptionCStatus.setText(string5);
                            tvOptionCStatus.setVisibility(View.VISIBLE);
                        }

                        if(answer.contains("D") || answer.contains("d")) {
                            llOptionD.setBackgroundResource(backGroundResF);
                            tvOptionD.setTypeface(boldTypefaceFor(question.getOptionD()));
                            tvOptionD.setTextColor(answerColor); tvOptionDHint.setTypeface(blackTypeface); tvOptionDHint.setTextColor(answerColor);
                            llOptionD.setSelected(true);
                            tvOptionDStatus.setText(string5);
                            tvOptionDStatus.setVisibility(View.VISIBLE);
                        }
                        if(answer.contains("E") || answer.contains("e")) {
                            llOptionE.setBackgroundResource(backGroundResF);
                            tvOptionE.setTypeface(boldTypefaceFor(question.getOptionE()));
                            tvOptionE.setTextColor(answerColor); tvOptionEHint.setTypeface(blackTypeface); tvOptionEHint.setTextColor(answerColor);
                            llOptionE.setSelected(true);
                            tvOptionEStatus.setText(string5);
                            tvOptionEStatus.setVisibility(View.VISIBLE);
                        }

                        llOptionA.setOnClickListener(null);
                        llOptionB.setOnClickListener(null);
                        llOptionC.setOnClickListener(null);
                        llOptionD.setOnClickListener(null);
                        llOptionE.setOnClickListener(null);
                        break;
                    }
                    // The free-text answer matches when both sides, trimmed and compared ignoring
                    // case, are equal. For example " Paris " matches "paris".
                    case 3: {
                        int backGroundResF;
                        if(answer.trim().equalsIgnoreCase(question.getCorrectAnswer().trim())){
                            String marks4 = question.getCorrectMarks();
                            question.setScore(Double.parseDouble(marks4));

                            if(question.getAnswerStatus() != 5 && question.getAnswerStatus() != 55)
                                question.setAnswerStatus(5);
                            backGroundResF = R.drawable.green_border;
                        } else {
                            String marks5 = question.getNegativeMarks();
                            question.setScore(0.0 - Double.parseDouble(marks5));
                            backGroundResF = R.drawable.button_rounded_corner_red;

                            if(question.getAnswerStatus() != 5 && question.getAnswerStatus() != 55)
                                question.setAnswerStatus(55);
                        }

                        // The field shows the result border and is disabled and made unfocusable,
                        // so the graded answer cannot be edited.
                        editText.setBackgroundResource(backGroundResF);
                        editText.setEnabled(false);
                        editText.setFocusable(false);
                        break;
                    }
                    // Compared as numbers, so "12.50" and "12.5" both parse to 12.5 and match. A
                    // side that is not numeric is treated as 0.0.
                    case 4: {
                        int backGroundResF;
                        double pointer = 0.0;

                        if(CommonUtil.Companion.isNumeric(question.getCorrectAnswer())) {
                            pointer = Double.parseDouble(question.getCorrectAnswer());
                        }
                        double userVal = 0.0;

                        if(CommonUtil.Companion.isNumeric(answer)) {
                            userVal = Double.parseDouble(answer);
                        }
                        if(userVal == pointer) {
                            String marksValue = question.getCorrectMarks();
                            question.setScore(Double.parseDouble(marksValue));

                            if(question.getAnswerStatus() != 5 && question.getAnswerStatus() != 55)
                                question.setAnswerStatus(5);
                            backGroundResF = R.drawable.green_border;
                        } else {
                            String marksValue = question.getNegativeMarks();
                            question.setScore(0.0 - Double.parseDouble(marksValue));
                            backGroundResF = R.drawable.button_rounded_corner_red;

                            if(question.getAnswerStatus() != 5 && question.getAnswerStatus() != 55)
                                question.setAnswerStatus(55);
                        }

                        editText.setBackgroundResource(backGroundResF);
                        editText.setEnabled(false);
                        editText.setFocusable(false);
                        break;
                    }
                    // The correct answer is a "min,max" pair with inclusive bounds. For "2.5,3.5",
                    // the answers 2.5, 3.0 and 3.5 score and 3.6 does not.
                    case 5: {
                        int backGroundResF;
                        String[] range = question.getCorrectAnswer().split(",");

                        double rangeMin = 0.0;
                        if(CommonUtil.Companion.isNumeric(range[0])) {
                            rangeMin = Double.parseDouble(range[0]);
                        }

                        double rangeMax = 0.0;
                        if(range.length > 1 && CommonUtil.Companion.isNumeric(range[1])) {
                            rangeMax = Double.parseDouble(range[1]);
                        }

                        double userVal1 = 0.0;

                        if(CommonUtil.Companion.isNumeric(answer)) {
                            userVal1 = Double.parseDouble(answer);
                        }

                        if(rangeMin <= userVal1 && rangeMax >= userVal1) {
                            double defaultScore3 = Double.parseDouble(question.getCorrectMarks());
                            question.setScore(defaultScore3);
                            if(question.getAnswerStatus() != 5 && question.getAnswerStatus() != 55)
                                question.setAnswerStatus(5);
                            backGroundResF = R.drawable.green_border;
                        } else {
                            String marksValue = question.getNegativeMarks();
                            question.setScore( 0.0 - Double.parseDouble(marksValue));
                            backGroundResF = R.drawable.button_rounded_corner_red;

                            if(question.getAnswerStatus() != 5 && question.getAnswerStatus() != 55)
                                question.setAnswerStatus(55);
                        }

                        editText.setBackgroundResource(backGroundResF);
                        editText.setEnabled(false);
                        editText.setFocusable(false);
                        break;
                    }
                }

                // The solution section opens only after grading. With a WebView it also shows the
                // report link and, 600 ms later, scrolls the page to the question layout.
                if(!TextUtils.isEmpty(question.getSolution()))
                {
                    llSolution.setVisibility(View.VISIBLE);
                    String solutionHtml = question.getSolution().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                    if(wvSolution != null){
                        buildHtmlPage(solutionHtml, true);
                        wvSolution.setVisibility(View.VISIBLE);
                        tvReportQuest.setVisibility(View.VISIBLE);

                        handler.postDelayed(new ScrollToQuestionTask(scrollView, questionLayout), 600L);
                    }
                    else
                        tvSolution.setVisibility(View.VISIBLE);

                }
                else
                    llSolution.setVisibility(View.GONE);

                // In show-answer-immediately mode the report link is shown as soon as the answer
                // is graded.
                if(showAnswerImmediately){
                    tvReportQuest.setVisibility(View.VISIBLE);
                }

                // Level 0 hides the label. Levels 1 to 3 get the easy, medium or hard icon. Any
                // other non-zero level shows its text from CommonUtil with no icon.
                if(timedMode  && question.getDifficultyLevel() != 0)
                {
                    tvDifficulty.setVisibility(View.VISIBLE);

                    tvDifficulty.setText(CommonUtil.Companion.getDifficultyLabel(question.getDifficultyLevel()));
                    int diff = question.getDifficultyLevel();
                    switch (diff)  {
                        case 1:
                            tvDifficulty.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                            break;
                        case 2:
                            tvDifficulty.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                            break;
                        case 3:
                            tvDifficulty.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                            break;
                    }

                }
                else
                    tvDifficulty.setVisibility(View.GONE);
            }
        }
        else if(!TextUtils.isEmpty(question.getAttemptedAnswer()))
        {
            // Reached when there is no saved user answer but an attempted one. "n" in either case
            // counts as not attempted and selects nothing.
            String substring = question.getAttemptedAnswer();
            if (substring != null && !substring.equalsIgnoreCase("n")) {
                if (substring.contains("A") || substring.contains("a")) {
                    tvOptionA.setTypeface(boldTypefaceFor(question.getOptionA()));
                    tvOptionAHint.setTypeface(blackTypeface);
                    tvOptionAHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionA.setSelected(true);
                }
                if (substring.contains("B") || substring.contains("b")) {
                    tvOptionB.setTypeface(boldTypefaceFor(question.getOptionB()));
                    tvOptionBHint.setTypeface(blackTypeface);
                    tvOptionBHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionB.setSelected(true);
                }
                if (substring.contains("C") || substring.contains("c")) {
                    tvOptionC.setTypeface(boldTypefaceFor(question.getOptionC()));
                    tvOptionCHint.setTypeface(blackTypeface);
                    tvOptionCHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionC.setSelected(true);
                }
                if (substring.contains("D") || substring.contains("d")) {
                    tvOptionD.setTypeface(boldTypefaceFor(question.getOptionD()));
                    tvOptionDHint.setTypeface(blackTypeface);
                    tvOptionDHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionD.setSelected(true);
                }
                if (substring.contains("E") || substring.contains("e")) {
                    tvOptionE.setTypeface(boldTypefaceFor(question.getOptionE()));
                    tvOptionEHint.setTypeface(blackTypeface);
                    tvOptionEHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionE.setSelected(true);
                }

                // A restored text answer is locked straight away instead of being graded here.
                if (!substring.trim().isEmpty() && type[0] >= 3) {
                    editText.setText(substring);
                    editText.setSelection(substring.length());
                    editText.setEnabled(false);
                    editText.setFocusable(false);
                }
            }

            // For a type 1 question in timed mode, an attempt is checked at once by firing the
            // check button's listener.
            if(intQuestion && timedMode)
            {
                tvCheck.performClick();
            }
        }

        this.questions.set(position, question);

        // An untimed test with toasts on uses the one-time submit layout only. Otherwise the
        // discuss card is hidden, and the check button shows for every type except 1.
        if(!timedMode && !hideToasts)
        {
            tvCheck.setVisibility(View.GONE);
            llPracticeSubmit.setVisibility(View.GONE);
            llOneTimeSubmit.setVisibility(View.VISIBLE);
        }
        else
        {
            cvComment.setVisibility(View.GONE);

            if(intQuestion)
                tvCheck.setVisibility(View.GONE);
            else
                tvCheck.setVisibility(View.VISIBLE);


            // A one-character answer is shown in lower case ("B" becomes "b"). Longer answers
            // appear as stored.
            if(!TextUtils.isEmpty(question.getCorrectAnswer()) && question.getCorrectAnswer().length() == 1)
                tvCorrectAnswer.setText(question.getCorrectAnswer().toLowerCase());
            else
                tvCorrectAnswer.setText(question.getCorrectAnswer());


            // A page with a saved answer opens in the practice layout. An unanswered page opens in
            // the one-time layout.
            if(!TextUtils.isEmpty(question.getUserAnswer()))
            {
                llPracticeSubmit.setVisibility(View.VISIBLE);
                llOneTimeSubmit.setVisibility(View.GONE);
            }
            else
            {
                llPracticeSubmit.setVisibility(View.GONE);
                llOneTimeSubmit.setVisibility(View.VISIBLE);
            }
        }



        // Only the last page (position 19 of 20, say) can show the submit card, and never in
        // show-answer-immediately mode. In timed mode it also needs lastQuestionSubmit.
        if(!showAnswerImmediately && (position == getCount() - 1) && (!timedMode || lastQuestionSubmit))
        {
            cvSubmit.setVisibility(View.VISIBLE);


            analytics.logEvent("TestScr_submit_btn_view", null);
            // A 70 ms vibration and an analytics event come before the host's onSubmit.
            cvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    ((Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(70);

                    analytics.logEvent("TestScr_submit_btn_click", null);
                    if(listener != null) {
                        listener.onSubmit();
                    }
                }
            });
        }
        else
        {
            cvSubmit.setVisibility(View.GONE);

        }
        // The view is attached here and returned below. isViewFromObject compares by identity, so
        // the returned key must be this view.
        container.addView(currentView);
        // If a view is already stored for this position, as when the page is rebuilt, it is
        // replaced with the new one.
        itemViews.append(position, currentView);
        return this.currentView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Wraps an HTML fragment in a page whose text and background colours use the app's colour
     * resources. itemView true uses the white screen background, and false uses the course_card
     * colour for options. Each colour drops its alpha byte through the 0xffffff mask. Any "#0;" in
     * the assembled page, body included, is rewritten as "#000;".
     */
    public final String buildHtmlPage(String string19, boolean itemView) {
        return ("<html><style type=\"text/css\">@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n" +
                "} p {\n" +
                "background-color: #" + Integer.toHexString(ContextCompat.getColor(activity, itemView ? R.color.screen_bg_white : R.color.course_card) & 0xffffff) + " !important;}" +
                " * ,body {color: #" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0xffffff) + " !important; " +
                "background-color: #" + Integer.toHexString(ContextCompat.getColor(activity, itemView ? R.color.screen_bg_white : R.color.course_card) & 0xffffff) + " !important;}" +
                ",li span { color:#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0xffffff) + " !important; } </style>" +
                "<body>" + string19 + "</body></html>")
                .replace("#0;", "#000;");
    }

    /**
     * Plain getters for the flags that instantiateItem checks when it decides on the calculator
     * and reference buttons.
     */
    public final boolean isCalculatorEnabled() {
        return this.calculatorEnabled;
    }

    public final boolean isReferenceEnabled() {
        return this.referenceEnabled;
    }

    /**
     * Chooses the bold face that matches the text: Roboto bold for text with "<sub>", Lato bold
     * otherwise, including for null or empty text.
     */
    public final Typeface boldTypefaceFor(String string2) {
        return !TextUtils.isEmpty(string2) && string2.contains("<sub>") ? robotoBoldTypeface: boldTypeface;
    }

    /**
     * Shows the correct answer on an already built page without grading the user. It opens the
     * solution, switches to the practice submit layout, highlights correct options for types 1 and
     * 2, locks the option rows, and fades the page in. The page view must already be in itemViews.
     */
    public final void revealAnswer(int position) {
        // The view comes from itemViews, not from the pager, so it is whatever instantiateItem
        // last stored for this position.
        View view = this.itemViews.get(position);
        Question question =this.questions.get(position);

        TextView tvOptionA = view.findViewById(R.id.tvOptionA);
        TextView tvOptionB = view.findViewById(R.id.tvOptionB);
        TextView tvOptionC = view.findViewById(R.id.tvOptionC);
        TextView tvOptionD = view.findViewById(R.id.tvOptionD);
        TextView tvOptionE = view.findViewById(R.id.tvOptionE);
        LinearLayout llMain = view.findViewById(R.id.llMain);
        CardView cvMarked = view.findViewById(R.id.cvMarkedd);
        TextView tvMarked = view.findViewById(R.id.tvmarked);
        LinearLayout llMain2 = view.findViewById(R.id.llMain);
        TextView tvOptionAHint = view.findViewById(R.id.tvOptionALabel);
        TextView tvOptionBHint = view.findViewById(R.id.tvOptionBLabel);
        TextView tvOptionCHint = view.findViewById(R.id.tvOptionCLabel);
        TextView tvOptionDHint = view.findViewById(R.id.tvOptionDLabel);
        TextView tvOptionEHint = view.findViewById(R.id.tvOptionELabel);
        TextView tvOptionAStatus = view.findViewById(R.id.tvOptionAStatus);
        TextView tvOptionBStatus = view.findViewById(R.id.tvOptionBStatus);
        TextView tvOptionCStatus = view.findViewById(R.id.tvOptionCStatus);
        TextView tvOptionDStatus = view.findViewById(R.id.tvOptionDStatus);
        TextView tvOptionEStatus = view.findViewById(R.id.tvOptionEStatus);
        TextView tvSolution = view.findViewById(R.id.tvSolution);
        WebView wvSolution = view.findViewById(R.id.wvSolution);
        TextView tvDifficulty = view.findViewById(R.id.tvDifficultyLevel);
        this.submitButton = view.findViewById(R.id.tvSubmit);
        TapAwareLinearLayout llOptionA = view.findViewById(R.id.llOptionALayout);
        TapAwareLinearLayout llOptionB = view.findViewById(R.id.llOptionBLayout);
        TapAwareLinearLayout llOptionC = view.findViewById(R.id.llOptionCLayout);
        TapAwareLinearLayout llOptionD = view.findViewById(R.id.llOptionDLayout);
        TapAwareLinearLayout llOptionE = view.findViewById(R.id.llOptionELayout);
        LinearLayout llSolution = view.findViewById(R.id.llSolution);
        LinearLayout llAnswer = view.findViewById(R.id.llAnswer);
        LinearLayout llOneTimeSubmit = view.findViewById(R.id.llOneTimeButtonLayout);
        LinearLayout llPracticeSubmit = view.findViewById(R.id.llPracticeButtonLayout);
        TextView tvCheck = view.findViewById(R.id.btnCheck);
        NestedScrollView scrollView = view.findViewById(R.id.scrollView);
        LinearLayout questionLayout = view.findViewById(R.id.llQuestionLayout);
        TextView tvReportQuest = view.findViewById(R.id.tvReportQues);

        // The report link shows here in show-answer-immediately mode. It also shows whenever a
        // WebView solution is opened.
        if(showAnswerImmediately)
            tvReportQuest.setVisibility(View.VISIBLE);

        if(!TextUtils.isEmpty(question.getSolution()))
        {
            llSolution.setVisibility(View.VISIBLE);
            // The solution WebView becomes zoomable by pinch, with the on-screen zoom buttons
            // hidden.
            if(wvSolution != null){
                wvSolution.getSettings().setSupportZoom(true);
                wvSolution.getSettings().setBuiltInZoomControls(true);
                wvSolution.getSettings().setDisplayZoomControls(false);
                wvSolution.setVisibility(View.VISIBLE);
                tvReportQuest.setVisibility(View.VISIBLE);
            }
            else
                tvSolution.setVisibility(View.VISIBLE);

        }
        else
            llSolution.setVisibility(View.GONE);


        // Unlike grading, revealing always records the question in the shared map, whatever
        // hideToasts is.
        if(!answeredQuestions.containsKey(question.getQuestionId()))
            answeredQuestions.put(question.getQuestionId(), question);

        // The check button disappears and the practice layout replaces the one-time layout, as
        // after grading.
        tvCheck.setVisibility(View.GONE);
        llPracticeSubmit.setVisibility(View.VISIBLE);
        llOneTimeSubmit.setVisibility(View.GONE);

        int type1 = question.getQuestionType();

        if(type1 != 1)
            llAnswer.setVisibility(View.VISIBLE);


        // Lets the host react as it does after a graded answer.
        if(listener != null)
            listener.onQuestionShown();


        // Only types 1 and 2 get option highlighting. The text-entry types rely on the solution
        // and the answer layout.
        switch(type1) {
            // Every letter of the correct answer, in either case, is coloured green with the
            // "correct answer" status.
            case 1: {
                int correctColor = greenColor;
                int backGroundResF = R.drawable.green_border;
                String correctAnswer = question.getCorrectAnswer();
                if(correctAnswer.contains("A") || correctAnswer.contains("a")) {
                    llOptionA.setBackgroundResource(backGroundResF);
                    tvOptionA.setTypeface(boldTypefaceFor(question.getOptionA()));
                    tvOptionA.setTextColor(correctColor); tvOptionAHint.setTypeface(blackTypeface); tvOptionAHint.setTextColor(correctColor);
                    llOptionA.setSelected(true);
                    tvOptionAStatus.setText(R.string.correct_answer_without_emoji);
                    tvOptionAStatus.setVisibility(View.VISIBLE);
                }
                if(correctAnswer.contains("B") || correctAnswer.contains("b")) {
                    llOptionB.setBackgroundResource(backGroundResF);
                    tvOptionB.setTypeface(boldTypefaceFor(question.getOptionB()));
                    tvOptionB.setTextColor(correctColor); tvOptionBHint.setTypeface(blackTypeface); tvOptionBHint.setTextColor(correctColor);
                    llOptionB.setSelected(true);
                    tvOptionBStatus.setText(R.string.correct_answer_without_emoji);
                    tvOptionBStatus.setVisibility(View.VISIBLE);
                }
                if(correctAnswer.contains("C") || correctAnswer.contains("c")) {
                    llOptionC.setBackgroundResource(backGroundResF);
                    tvOptionC.setTypeface(boldTypefaceFor(question.getOptionC()));
                    tvOptionC.setTextColor(correctColor); tvOptionCHint.setTypeface(blackTypeface); tvOptionCHint.setTextColor(correctColor);
                    llOptionC.setSelected(true);
                    tvOptionCStatus.setText(R.string.correct_answer_without_emoji);
                    tvOptionCStatus.setVisibility(View.VISIBLE);
                }
                if(correctAnswer.contains("D") || correctAnswer.contains("d")) {
                    llOptionD.setBackgroundResource(backGroundResF);
                    tvOptionD.setTypeface(boldTypefaceFor(question.getOptionD()));
                    tvOptionD.setTextColor(correctColor); tvOptionDHint.setTypeface(blackTypeface); tvOptionDHint.setTextColor(correctColor);
                    llOptionD.setSelected(true);
                    tvOptionDStatus.setText(R.string.correct_answer_without_emoji);
                    tvOptionDStatus.setVisibility(View.VISIBLE);
                }
                if(correctAnswer.contains("E") || correctAnswer.contains("e")) {
                    llOptionE.setBackgroundResource(backGroundResF);
                    tvOptionE.setTypeface(boldTypefaceFor(question.getOptionE()));
                    tvOptionE.setTextColor(correctColor); tvOptionEHint.setTypeface(blackTypeface); tvOptionEHint.setTextColor(correctColor);
                    llOptionE.setSelected(true);
                    tvOptionEStatus.setText(R.string.correct_answer_without_emoji);
                    tvOptionEStatus.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                int backGroundResF = R.drawable.green_border;
                String correctAnswer = question.getCorrectAnswer();

                if(correctAnswer.contains("A") || correctAnswer.contains("a")) {
                    llOptionA.setBackgroundResource(backGroundResF);
                    tvOptionA.setTypeface(boldTypefaceFor(question.getOptionA()));
                    tvOptionA.setTextColor(greenColor); tvOptionAHint.setTypeface(blackTypeface); tvOptionAHint.setTextColor(greenColor);
                    llOptionA.setSelected(true);
                    tvOptionAStatus.setText(R.string.correct_answer_without_emoji);
                    tvOptionAStatus.setVisibility(View.VISIBLE);
                }
                if(correctAnswer.contains("B") || correctAnswer.contains("b")) {
                    llOptionB.setBackgroundResource(backGroundResF);
                    tvOptionB.setTypeface(boldTypefaceFor(question.getOptionB()));
                    tvOptionB.setTextColor(greenColor); tvOptionBHint.setTypeface(blackTypeface); tvOptionBHint.setTextColor(greenColor);
                    llOptionB.setSelected(true);
                    tvOptionBStatus.setText(R.string.correct_answer_without_emoji);
                    tvOptionBStatus.setVisibility(View.VISIBLE);
                }
                if(correctAnswer.contains("C") || correctAnswer.contains("c")) {
                    llOptionC.setBackgroundResource(backGroundResF);
                    tvOptionC.setTypeface(boldTypefaceFor(question.getOptionC()));
                    tvOptionC.setTextColor(greenColor); tvOptionCHint.setTypeface(blackTypeface); tvOptionCHint.setTextColor(greenColor);
                    llOptionC.setSelected(true);
                    tvOptionCStatus.setText(R.string.correct_answer_without_emoji);
                    tvOptionCStatus.setVisibility(View.VISIBLE);
                }
                if(correctAnswer.contains("D") || correctAnswer.contains("d")) {
                    llOptionD.setBackgroundResource(backGroundResF);
                    tvOptionD.setTypeface(boldTypefaceFor(question.getOptionD()));
                    tvOptionD.setTextColor(greenColor); tvOptionDHint.setTypeface(blackTypeface); tvOptionDHint.setTextColor(greenColor);
                    llOptionD.setSelected(true);
                    tvOptionDStatus.setText(R.string.correct_answer_without_emoji);
                    tvOptionDStatus.setVisibility(View.VISIBLE);
                }
                if(correctAnswer.contains("E") || correctAnswer.contains("e")) {
                    llOptionE.setBackgroundResource(backGroundResF);
                    tvOptionE.setTypeface(boldTypefaceFor(question.getOptionE()));
                    tvOptionE.setTextColor(greenColor); tvOptionEHint.setTypeface(blackTypeface); tvOptionEHint.setTextColor(greenColor);
                    llOptionE.setSelected(true);
                    tvOptionEStatus.setText(R.string.correct_answer_without_emoji);
                    tvOptionEStatus.setVisibility(View.VISIBLE);
                }
                // For type 2 the user's own choices are also bolded with a black label, over the
                // green of any correct choice. getUserAnswer must not be null here.
                String userAnswer = question.getUserAnswer();
                if(userAnswer.contains("A") || userAnswer.contains("a")) {
                    tvOptionA.setTypeface(boldTypefaceFor(question.getOptionA()));
                    tvOptionAHint.setTypeface(blackTypeface);
                    tvOptionAHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionA.setSelected(true);
                }
                if(userAnswer.contains("B") || userAnswer.contains("b")) {
                    tvOptionB.setTypeface(boldTypefaceFor(question.getOptionB()));
                    tvOptionBHint.setTypeface(blackTypeface);
                    tvOptionBHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionB.setSelected(true);
                }
                if(userAnswer.contains("C") || userAnswer.contains("c")) {
                    tvOptionC.setTypeface(boldTypefaceFor(question.getOptionC()));
                    tvOptionCHint.setTypeface(blackTypeface);
                    tvOptionCHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionC.setSelected(true);
                }
                if(userAnswer.contains("D") || userAnswer.contains("d")) {
                    tvOptionD.setTypeface(boldTypefaceFor(question.getOptionD()));
                    tvOptionDHint.setTypeface(blackTypeface);
                    tvOptionDHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionD.setSelected(true);
                }
                if(userAnswer.contains("E") || userAnswer.contains("e")) {
                    tvOptionE.setTypeface(boldTypefaceFor(question.getOptionE()));
                    tvOptionEHint.setTypeface(blackTypeface);
                    tvOptionEHint.setTextColor(ContextCompat.getColor(activity, R.color.pure_black)); llOptionE.setSelected(true);
                }

                llOptionA.setOnClickListener(null);
                llOptionB.setOnClickListener(null);
                llOptionC.setOnClickListener(null);
                llOptionD.setOnClickListener(null);
                llOptionE.setOnClickListener(null);
                break;
            }
        }

        // Same difficulty display rule as after timed grading.
        if(timedMode  && question.getDifficultyLevel() != 0)
        {
            tvDifficulty.setVisibility(View.VISIBLE);

            tvDifficulty.setText(CommonUtil.Companion.getDifficultyLabel(question.getDifficultyLevel()));
            int diff = question.getDifficultyLevel();
            switch (diff)  {
                case 1:
                    tvDifficulty.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                    break;
                case 2:
                    tvDifficulty.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                    break;
                case 3:
                    tvDifficulty.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                    break;
            }

        }
        else
            tvDifficulty.setVisibility(View.GONE);


        // Clears the row listeners for every type, so the revealed answer cannot be changed.
        llOptionA.setOnClickListener(null);
        llOptionB.setOnClickListener(null);
        llOptionC.setOnClickListener(null);
        llOptionD.setOnClickListener(null);
        llOptionE.setOnClickListener(null);
        // Fades the main layout from transparent to opaque over 400 ms, drawing attention to the
        // revealed answer.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llMain2, "alpha", 0.0f, 1.0f);
        objectAnimator.setDuration(400L);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet fadeInSet = new AnimatorSet();
        fadeInSet.play(objectAnimator);
        fadeInSet.start();

        // Scrolls to the question layout after 1 second, once the fade and the solution layout
        // have settled.
        handler.postDelayed(new ScrollToQuestionTask(scrollView, questionLayout), 1000L);
    }

    /**
     * Starts a per-page countdown. timeLimit is a whole number of seconds as text. Nothing happens
     * if the page view or its countdown label is missing.
     */
    public final void startCountDown(int position, String timeLimit) {
        View itemView = this.itemViews.get(position);
        // The page may not be built yet or may lack the label, so both are checked before use.
        if (itemView != null && itemView.findViewById(R.id.tvCountDownTimer) != null) {
            TextView tvCountDownTimer = itemView.findViewById(R.id.tvCountDownTimer);

            // "0" means no limit: the label is hidden and timerValue is set to "0".
            if (!timeLimit.equalsIgnoreCase("0")) {
                tvCountDownTimer.setVisibility(View.VISIBLE);
                // Must parse as an int. "90" gives 90 × 1000 = 90000 ms for the timer.
                int timeLimitSeconds = Integer.parseInt(timeLimit);
                // The started timer is kept in the timer field. The marks labels are hidden while
                // it runs.
                timer = (new ExamTimer(this, timeLimitSeconds * 1000, tvCountDownTimer, position)).start();
                itemView.findViewById(R.id.tvMarksForCorrect).setVisibility(View.GONE);
                itemView.findViewById(R.id.tvMarksForIncorrect).setVisibility(View.GONE);
            } else {
                tvCountDownTimer.setVisibility(View.GONE);
                timerValue = "0";
            }
        }
    }

    /** A page's own time limit ran out (ExamTimer): its answer is shown as if it had been checked. */
    public final void onTimeUp(int position) {
        // Reveals the answer on the stored page view for this position.
        revealAnswer(position);
    }

    /** Shows the question on page position in the dynamic test's mode testMode. */
    public void applyTestMode(int position, String testMode) {
        // Changes only the Question's mode. notifyDataSetChanged, combined with getItemPosition
        // returning POSITION_NONE, rebuilds every page so the new mode takes effect.
        questions.get(position).setTestMode(testMode);
        notifyDataSetChanged();
    }

    /**
     * Callbacks to the host. Within this adapter only onSubmit (from the submit card) and
     * onQuestionShown (after grading or revealing) are called, and each call is skipped while
     * listener is null.
     */
    public interface QuizListener {
        void onSubmit();

        void onReset();

        void onQuestionShown();

        void onTimerToggled(boolean timedOn);

        void onQuestionChanged(int questionNo);
    }

}
