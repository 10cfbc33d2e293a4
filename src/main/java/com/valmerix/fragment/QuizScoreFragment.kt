package com.valmerix.fragment

import android.animation.ObjectAnimator
import com.valmerix.util.NavigationUtil
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.highlight.Highlight
import com.valmerix.activity.TestResultScoreListener
import com.squareup.picasso.Picasso
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.preference.PreferenceManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmerix.R
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.activity.TestResultActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapter.ContentListAdapter
import com.valmerix.adapter.HighlightAdapter
import com.valmerix.callback.EmptyStateListener
import com.valmerix.callback.ItemClickCallback
import com.valmerix.commondialog.CommonDialog
import com.valmerix.constant.CourseData
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.FragmentQuizScoreBinding
import com.valmerix.databinding.IncorrectDialogBinding
import com.valmerix.databinding.QuizScoreBinding
import com.valmerix.databinding.PopupPartialBinding
import com.valmerix.datamodels.DifficultyStats
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.LeaderboardEntry
import com.valmerix.datamodels.Question
import com.valmerix.datamodels.ResultStats
import com.valmerix.datamodels.UserProfile
import com.valmerix.datamodels.UserProgressData
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.CommonUtil
import com.valmerix.util.CustomTypefaceSpan
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Objects
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class QuizScoreFragment : Fragment(), View.OnClickListener {

    @JvmField var regularTypeface: Typeface? = null
    /**
     * Questions of the finished attempt, read in onCreate from the static
     * TestResultActivity.attemptedQuestions rather than from the arguments. loadPracticeStats and
     * loadDynamicStats stop with an error dialog when it is null, and populateResults dereferences
     * it with !!, so populateResults must only be reached after that null check has passed.
     */
    @JvmField var attempts: ArrayList<Question>? = null
    /**
     * Passed to the payment screen by the attempt-again path; ResultCallback overwrites the
     * argument value with the server's flag once the result arrives.
     */
    @JvmField var isInfinity = false
    /**
     * Bundle id sent to the payment screen by the premium-price banner and by the attempt-again
     * path. It stays 0 until ResultCallback copies data.bundleId, so a tap before the result loads
     * sends 0.
     */
    @JvmField var bundleId = 0
    /**
     * Index of the current item inside docsVideos, defaulting to -1 when the argument is absent.
     * showUpNextSection lists the items after it, so with -1 the list starts at index 0.
     */
    @JvmField var position = 0
    @JvmField var isPaidUser: Boolean = false
    /**
     * Star value picked in the inline rating group: 5, 3 or 1. A choice of 5 is submitted at once;
     * 3 and 1 wait for tvSubmit, which sends this value together with the typed comment.
     */
    @JvmField var rating = 0f
    @JvmField var isSubscribed = false
    lateinit var binding: FragmentQuizScoreBinding
    /**
     * Argument that gates the celebratory side effects: the congrats sheet, the level-up popup,
     * the score notifications and the per-day test counter in onCreateView.
     */
    @JvmField var showPopup: Boolean = false
    /**
     * Course items passed in as JSON. showUpNextSection picks the items after position from it,
     * and showImproveSection picks items by content type.
     */
    @JvmField var docsVideos: ArrayList<ContentPageList>? = null
    @JvmField var courseId: String? = null
    @JvmField var quizId: String? = null
    /**
     * Score strings shown on the page and in the share text as total/max. ResultCallback copies
     * them from the server; populateResults writes totalScore with Double.toString and maxScore
     * through twoDecimalFormat, so the same 20 marks can appear as "20.0" and "20".
     * showImproveSection compares the two as strings.
     */
    @JvmField var totalScore: String? = null
    @JvmField var maxScore: String? = null
    @JvmField var quizGuid: String? = null
    /**
     * Integer part of the server percentile, set in ResultCallback. showImproveSection needs it to
     * be at least 70, or the session to be a practice, before it takes the high-score layout.
     * Example: a percentile of "72.8" stores 72.
     */
    @JvmField var attemptPercent: Int = 0
    @JvmField var subCourseId: String? = null
    /**
     * Set only from the isShowInfo argument; onCreateView then makes the info icon visible.
     */
    @JvmField var isShowInfo = false
    @JvmField var userName: String? = null
    /**
     * Loaded once in onCreateView from UserCacheManager. The scholarship sheet, the first-name
     * parsing in ResultCallback and the leaderboard rows read it, the first and last with !!.
     */
    @JvmField var userProfile: UserProfile? = null
    @JvmField var quizName: String? = null
    @JvmField var reserveCount: Int = 0
    /**
     * FROM_SCREEN argument; populateResults compares it with "LEARN", ignoring case, before
     * recording a passed practice.
     */
    @JvmField var sourceScreen: String? = null
    /**
     * Comparison values for the You, Topper and Average bars. Each accuracyChart filter button
     * hands one group (accuracy, score, attempted, correct, incorrect or average time) to
     * drawFloatBarChart or drawIntBarChart.
     */
    @JvmField var accuracyYou: Double = 0.0
    /**
     * Latest incorrect-questions dialog built in onClick. Its two buttons, dismissDialogTask, the
     * target-1 share and onDestroy all dismiss it through this field.
     */
    @JvmField var incorrectDialog: AlertDialog? = null
    @JvmField var accuracyTopper = 0.0
    @JvmField var hostActivity: FragmentActivity? = null
    @JvmField var accuracyAverage = 0.0
    @JvmField var scoreYou = 0.0
    @JvmField var scoreTopper = 0.0
    /**
     * Created in onCreateView; showCongratsDialog posts dismissDialogTask on it with !!, so that
     * dialog path needs the view to have been created first.
     */
    @JvmField var handler: Handler? = null
    @JvmField var userCache: UserCacheManager? = null
    @JvmField var attemptedYou: Int = 0
    @JvmField var attemptedTopper: Int = 0
    /**
     * Unattempted questions as computed in ResultCallback: total minus correct minus incorrect. It
     * can go negative when the server counts disagree; the display then shows "00", but percSkip
     * still uses the raw value.
     */
    @JvmField var spareCount: Int = 0
    @JvmField var attemptedAverage: Int = 0
    /**
     * Correct answers still needed to finish the current block of ten, from onCreateView: 10 minus
     * the stored count modulo 10, so always 1 to 10. Example: a stored count of 23 gives
     * correctInLevel 3 and 7 remaining; a count of 30 gives 0 and 10.
     */
    @JvmField var remainingForLevel: Int = 0
    @JvmField var correctYou: Int = 0
    @JvmField var correctInLevel: Int = 0
    @JvmField var correctTopper: Int = 0
    @JvmField var timeTaken: Long = 0
    @JvmField var correctAverage: Int = 0
    lateinit var prefs: SharedPreferences
    @JvmField var incorrectYou: Int = 0
    lateinit var userLevelPrefs: SharedPreferences
    @JvmField var incorrectTopper: Int = 0
    lateinit var analytics: FirebaseAnalytics
    /**
     * Each of these *Logged flags (attempt again, share score, challenge, both leaderboards,
     * analysis, line chart, bar chart, seek bar) makes the scroll listener send its view event
     * once per fragment instance.
     */
    @JvmField var attemptAgainLogged = false
    @JvmField var placeholderText: String? = null
    @JvmField var shareScoreLogged = false
    @JvmField var subCourseName: String? = null
    @JvmField var challengeLogged = false
    @JvmField var courseName: String? = null
    @JvmField var leaderboardLogged = false
    @JvmField var courseImageUrl: String? = null
    @JvmField var friendLeaderboardLogged = false
    @JvmField var categoryId: String? = null
    @JvmField var analysisLogged = false
    /**
     * Read from the argument key "isPractise". It selects the practice loaders instead of
     * loadTestResult and hides the test-only blocks.
     */
    @JvmField var isPractice = false
    /**
     * Changes which question statuses populateResults counts as correct or wrong, and whether each
     * question's score comes from getTestScore or getScore.
     */
    @JvmField var isTestMode = false
    @JvmField var isOneTimeAttempt: Boolean = false
    @JvmField var isIncorrectMode: Boolean = false
    @JvmField var lineChartLogged = false
    @JvmField var barChartLogged = false
    @JvmField var seekBarLogged = false
    @JvmField var catId: String? = null
    @JvmField var catName: String? = null
    /**
     * Rank string of the last result. ResultCallback passes it to fetchTopScorers unless
     * tryAgainPending is set.
     */
    @JvmField var extraLabel: String? = null
    @JvmField var blackTypeface: Typeface? = null
    @JvmField var boldTypeface: Typeface? = null
    /**
     * "#.##" prints at most two fractional digits and drops trailing zeros: 60.0 gives "60" and
     * 33.3333 gives "33.33". It formats scores, percentages and differences in ResultCallback and
     * populateResults.
     */
    @JvmField val twoDecimalFormat = DecimalFormat("#.##")
    /**
     * Set by showCongratsDialog the first time it shows its sheet, so later triggers in the same
     * result (perfect score, top-three rank, full accuracy) do not stack sheets.
     */
    @JvmField var popupShown = false
    /**
     * Posted by showCongratsDialog with a 5000 ms delay. It dismisses incorrectDialog only when
     * that dialog exists and is showing, so running it with no dialog open does nothing.
     */
    @JvmField val dismissDialogTask = Runnable {
        val dialog: Dialog? = incorrectDialog
        if (dialog != null && dialog.isShowing) {
            incorrectDialog!!.dismiss()
        }
    }
    /**
     * While true, ResultCallback skips fetchTopScorers. The tvTryAgain click clears it before
     * reloading.
     */
    @JvmField var tryAgainPending = false
    /**
     * Counts result requests on the test path. A pending result or a failed request at 1 moves it
     * to 2 and calls loadTestResult once more; at 2 a still-pending result opens the test
     * instructions and finishes the screen, and a failure shows the error placeholder. Nothing
     * resets it, so each fragment instance gets a single retry.
     */
    @JvmField var initialPage: Int = 1
    /**
     * Deep link cached by shareTestLink. The share buttons reuse it when non-empty, so only the
     * first share in a fragment's life makes a createWebUrl request for it.
     */
    @JvmField var shareUrl: String? = ""
    /**
     * Guard for levelPopup, so the level sheet is shown at most once per fragment instance.
     */
    @JvmField var popupShown1 = false
    /**
     * Read with !! by the delayed level-popup runnable in ResultCallback, which therefore needs it
     * set before that 2000 ms delay ends.
     */
    @JvmField var userProgressData: UserProgressData? = null
    /**
     * Binding from the most recent levelPopup call. The runnable in ResultCallback writes the
     * popup texts through it right after calling levelPopup.
     */
    @JvmField var levelPopupBinding: PopupPartialBinding? = null
    /**
     * Average time per question in milliseconds. The time filter divides by 1000 with Long
     * division before drawing, so 61500 becomes 61 seconds on the chart.
     */
    @JvmField var avgTimeYou: Long = 0
    @JvmField var avgTimeTopper: Long = 0
    @JvmField var avgTimeAverage: Long = 0
    /**
     * Score percentage of this attempt. ResultCallback parses it from data.scorePercent and
     * populateResults computes it from the attempts. showImproveSection splits its layouts at 50,
     * and the detailed-analysis click reveals the charts only at 20 or more.
     */
    @JvmField var scorePercent = 0.0

    /** Opens the plans from the scholarship sheet; a payment that comes back OK hides the banner. */
    lateinit var scholarshipLauncher: ActivityResultLauncher<Intent>

    /**
     * registerForActivityResult must be called before the fragment reaches the CREATED state, so
     * the launcher is registered in the initializer instead of in onCreate or onCreateView.
     */
    init {
        scholarshipLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding.scholarship.root.visibility = View.GONE
            }
        }
    }

    @JvmField var scoreAverage = 0.0
    @JvmField var incorrectAverage: Int = 0
    /**
     * Cleared by showDifficultyStats when all three difficulty totals are zero, so the
     * detailed-analysis click does not reveal an empty difficulty block.
     */
    @JvmField var hasDifficultyStats = true
    @JvmField val oneDecimalFormat = DecimalFormat("#.#")

    /**
     * Copies the launch arguments into fields. Without arguments it returns early and every field
     * keeps its default, including attempts, which then stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments == null) return
        quizName = arguments?.getString("quizName","")
        isIncorrectMode = arguments?.getBoolean("isIncorrect",false)?:false
        courseId = arguments?.getString("courseId","")
        quizId = arguments?.getString("quizId","")
        quizGuid = arguments?.getString("quizGuid","")
        showPopup = arguments?.getBoolean("showPopup", false) ?: false
        subCourseId = arguments?.getString("subCourseId","")
        isPractice = arguments?.getBoolean("isPractise",false)?:false
        isInfinity = arguments?.getBoolean("isInfinity",false)?:false
        timeTaken = arguments?.getLong("timeTaken",0)?:0
        // Taken from a static field of TestResultActivity at creation time, so this list is
        // whatever that activity holds when the fragment is created, not a copy made for it.
        attempts = TestResultActivity.attemptedQuestions
        position = arguments?.getInt("position", -1)?:-1
        courseName = arguments?.getString("courseName","")
        isTestMode = arguments?.getBoolean("isTestMode",false)?:false
        subCourseName = arguments?.getString("subCourseName","")
        sourceScreen = arguments?.getString("FROM_SCREEN","")
        placeholderText = ""
        if (arguments?.getBoolean("isShowInfo") == true) {
            isShowInfo = true
        }

        // The fallback is the JSON of an empty list, so a missing docsVideosList argument still
        // yields an empty list rather than null.
        val gson = Gson()
        docsVideos = gson.fromJson<ArrayList<ContentPageList>>(
            arguments?.getString("docsVideosList", gson.toJson(ArrayList<ContentPageList>())),
            object : TypeToken<ArrayList<ContentPageList>>() {}.type
        )
    }

    /**
     * Binds the layout, reads preferences and user state, wires every click, scroll, text and
     * rating listener, and then starts the load that matches the session type. It also decides the
     * level card, the premium banner and the per-day notification counter before returning the
     * root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentQuizScoreBinding.inflate(inflater, container)
        hostActivity = requireActivity()
        prefs = requireActivity().let { PreferenceManager.getDefaultSharedPreferences(it) }
        userLevelPrefs = requireActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE)
        // Stored correct answers are counted in blocks of ten; the remainder is how far into the
        // current block the user is.
        correctInLevel = userLevelPrefs.getInt("correct_answers", 0) % 10
        remainingForLevel = 10 - correctInLevel
        blackTypeface =
            Typeface.createFromAsset(requireActivity().assets, "fonts/lato_black.ttf")
        boldTypeface = Typeface.createFromAsset(requireActivity().assets, "fonts/lato_bold.ttf")
        regularTypeface =
            Typeface.createFromAsset(requireActivity().assets, "fonts/lato_regular.ttf")

        // Defaults to "0" when no category was stored; these values go into payment bundles and
        // link requests as they are.
        catId = prefs.getString("catId", "0")
        catName = prefs.getString("catName", "0")

        userCache = UserCacheManager(requireActivity())
        userProfile = userCache!!.getUserData()
        analytics = FirebaseAnalytics.getInstance(hostActivity!!)
        // Without a course id the user's premium flag decides; with one, CommonUtil.isSubscribed
        // checks that course. isPaidUser later hides the price banner and controls the scholarship
        // and re-attempt tiles.
        if (TextUtils.isEmpty(courseId)) {
            isPaidUser = (userCache!!.getUserData()?.isPremiumUser() == true)
        } else {
            isPaidUser =
                CommonUtil.isSubscribed(userCache!!, courseId)
        }
        // A null profile counts as not subscribed, which keeps the unlock-answers banner visible.
        isSubscribed = userProfile != null && userProfile!!.isSubscribed()
        val tvOkay = binding.root.findViewById<TextView>(R.id.tvOkay)
        val tvNotNow = binding.root.findViewById<TextView>(R.id.tvNotNow)
        if(isSubscribed)
            binding.unlockAnswers.root.visibility = View.GONE
        else
            binding.unlockAnswers.root.visibility = View.VISIBLE
        // Opens the payment screen with the category, a fixed source label and the loader icon
        // hidden, and logs the banner tap first.
        binding.unlockAnswers.tvUnlock.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", catName)
                bundle.putString("source", "Attempted Tests")
                bundle.putBoolean("loader_icon_Invisible", true)
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                analytics.logEvent("TestResultScr_unlimited_atmpt_bnr", null);
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })
        if (isShowInfo){
            binding.IVinfo.visibility = View.VISIBLE
        }
        // Tapping the scholarship banner builds a fresh bottom sheet each time: it checks that
        // every view the sheet needs exists, animates the three stars, fills the texts and shows
        // the sheet. If any view is missing, control falls out of the nested checks to the throw
        // below.
        binding.scholarship.root.setOnClickListener {
            val context = requireActivity()
            val bottomSheetDialog = BottomSheetDialog(context)
            // catName fills the %s; the bold tags take effect when Html.fromHtml renders the text
            // into tvSubHeading.
            val message = String.format(
                "Use code <b>SCLH248</b> to avail the scholarship discount  " +
                        "boost your <b>%s</b> preparation now!", catName
            )
            val view = layoutInflater.inflate(R.layout.dialog_congratulations_scholarship, null, false)
            // Each required child is checked in turn; the last id tried names the missing view
            var missingId = R.id.cvBackground
            if (view.findViewById<CardView>(missingId) != null) {
                missingId = R.id.ivGiftIng
                if (view.findViewById<ImageView>(missingId) != null) {
                    missingId = R.id.ivStar1
                    val ivStar1 = view.findViewById<ImageView>(missingId)
                    if (ivStar1 != null) {
                        missingId = R.id.ivStar2
                        val ivStar2 = view.findViewById<ImageView>(missingId)
                        if (ivStar2 != null) {
                            missingId = R.id.ivStar3
                            val ivStar3 = view.findViewById<ImageView>(missingId)
                            if (ivStar3 != null) {
                                missingId = R.id.tvContinue
                                val tvContinue = view.findViewById<TextView>(missingId)
                                if (tvContinue != null) {
                                    missingId = R.id.tvHeading
                                    val tvHeading = view.findViewById<TextView>(missingId)
                                    if (tvHeading != null) {
                                        missingId = R.id.tvSubHeading
                                        val tvSubHeading = view.findViewById<MaterialTextView>(missingId)
                                        if (tvSubHeading != null) {
                                            // The inflated root must be a LinearLayout, otherwise
                                            // this cast throws ClassCastException.
                                            val rootView = view as LinearLayout
                                            // ObjectAnimator.ofFloat with two properties and a
                                            // Path takes the path's x for SCALE_X and its y for
                                            // SCALE_Y, so each path from (1,1) to (n,n) grows a
                                            // star evenly to n times its size: star 3 to 2.6, star
                                            // 2 to 1.8, star 1 to 1.5.
                                            val path = Path()
                                            path.moveTo(1f, 1f)
                                            path.lineTo(2.6f, 2.6f)
                                            animateScale(ivStar3, path)
                                            val path1 = Path()
                                            path1.moveTo(1f, 1f)
                                            path1.lineTo(1.8f, 1.8f)
                                            animateScale(ivStar2, path1)
                                            val path2 = Path()
                                            path2.moveTo(1f, 1f)
                                            path2.lineTo(1.5f, 1.5f)
                                            animateScale(ivStar1, path2)
                                            tvSubHeading.text = Html.fromHtml(message)
                                            // userProfile is dereferenced with !!, so the sheet
                                            // needs a loaded profile.
                                            tvHeading.text = "Congratulations ".plus(userProfile!!.getFullName())
                                                .plus("!")
                                            tvContinue.setOnClickListener(
                                                ScholarshipContinueListener(
                                                    this,
                                                    context,
                                                    bottomSheetDialog
                                                )
                                            )
                                            // The sheet only shows once every child was found; the
                                            // return that follows skips the throw at the end of
                                            // the listener.
                                            bottomSheetDialog.setContentView(rootView)
                                            bottomSheetDialog.show()
                                            return@setOnClickListener
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns the id into package:type/name form for the exception message.
            val missingName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingName")
        }

        // Wallet amount shown in bold inside the share-your-code banner; an absent preference
        // leaves the bold part empty.
        val walletAmount = prefs.getString("converted_earn_emoney", "")
        // Both leaderboard lists sit inside the NestedScrollView, so their own nested scrolling is
        // off and they move with the page.
        binding.rvLeaderBoard.isNestedScrollingEnabled = false
        binding.rvFriendLeaderBoard.isNestedScrollingEnabled = false
        userName = CommonUtil.getUserName(requireActivity())
        if (!TextUtils.isEmpty(userName)) {
            // With a user name the title is the analysis string followed by the name; without one
            // it is the plain string.
            binding.tvTitle.text = String.format(getString(R.string.view_complete_analysis_of) + " %s", userName)
        } else {
            binding.tvTitle.setText(R.string.view_complete_analysis)
        }

        // No quiz id, or the incorrect-questions mode: the analysis blocks, share, attempt-again
        // and re-attempt tiles are hidden and only the analysis card stays.
        if (TextUtils.isEmpty(quizId) || isIncorrectMode) {
            binding.llViewDetailedAnalysis.visibility = View.GONE
            binding.cvAnalysis.visibility = View.VISIBLE
            binding.easyMedium.root.visibility = View.GONE
            binding.comparison.root.visibility = View.GONE
            binding.accuracyChart.root.visibility = View.GONE
            binding.seekBarLayout.root.visibility = View.GONE
            binding.tvMarksvsRank.visibility = View.GONE
            binding.lineChart.root.visibility = View.GONE
            binding.llViewDetailedAnalysis.visibility = View.GONE
            binding.cvAnalysis.visibility = View.VISIBLE
            binding.tvShareScore.visibility = View.GONE
            binding.llAttemptAgain.visibility = View.GONE
            binding.reattemptTest1.root.visibility = View.GONE
        } else {
            if (isOneTimeAttempt) {
                binding.tvShareScore.visibility = View.VISIBLE
            }
        }

        when {
            // Practice sessions never show the practice-incorrect card; tests show it and log its
            // view here, once per onCreateView.
            isPractice -> binding.cvIncorrectQuestions.visibility = View.GONE
            else -> {
                analytics.logEvent("TestResultScr_practice_incrrct_bnr_view", null)
                binding.cvIncorrectQuestions.visibility = View.VISIBLE
            }
        }

        // Runs on every scroll step, so each analytics check is guarded by its flag and only the
        // first sighting is logged. The bottom-bar and seek-bar label updates below run on every
        // step.
        binding.mScroll.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { nestedScrollView: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
                val r = Rect()
                // Each getLocalVisibleRect call fills r with that view's visible part and returns
                // whether any of it is on screen. r is overwritten by every call, so only the
                // boolean results matter here.
                binding.mScroll.getHitRect(r)
                if (binding.llAttemptAgain.getLocalVisibleRect(r) && !attemptAgainLogged) {
                    attemptAgainLogged = true
                    analytics.logEvent("TestResultScr_attempt_again_btn_view", null)
                }
                if (binding.tvShareScore.getLocalVisibleRect(r) && !shareScoreLogged) {
                    shareScoreLogged = true
                    analytics.logEvent("TestResultScr_share_score_view", null)
                }
                if (binding.cvChallenge.getLocalVisibleRect(r) && !challengeLogged) {
                    challengeLogged = true
                    analytics.logEvent("TestResultScr_challenge_frnd_view", null)
                }
                if (binding.llLeaderBoard.getLocalVisibleRect(r) && !leaderboardLogged) {
                    leaderboardLogged = true
                    analytics.logEvent("TestResultScr_LeaderBoard_view", null)
                }
                if (binding.llFriendLeaderBoard.getLocalVisibleRect(r) && !friendLeaderboardLogged) {
                    friendLeaderboardLogged = true
                    analytics.logEvent("TestResultScr_Friend_LeaderBoard_view", null)
                }
                if (binding.tvTitle.getLocalVisibleRect(r) && !analysisLogged) {
                    analytics.logEvent("TestResultScr_Analysis_view", null)
                    analysisLogged = true
                }
                if (binding.lineChart.root.getLocalVisibleRect(r) && !lineChartLogged) {
                    analytics.logEvent("TestResultScr_lineChart_view", null)
                    lineChartLogged = true
                }
                if (binding.accuracyChart.root.getLocalVisibleRect(r) && !barChartLogged) {
                    analytics.logEvent("TestResultScr_barChart_view", null)
                    // The first time the accuracy chart scrolls into view it also receives a
                    // click, after its view event is logged.
                    binding.accuracyChart.barChart.performClick()
                    barChartLogged = true
                }
                if (binding.seekBarLayout.root.getLocalVisibleRect(r) && !seekBarLogged) {
                    analytics.logEvent("TestResultScr_seekBar_view", null)
                    seekBarLogged = true
                }
                // When the view-solutions card is on screen the host's bottom bar is hidden.
                // resultHost is cast to TestResultScoreListener on every scroll step, so it must
                // hold one whenever this page can scroll, or the cast throws.
                if (binding.root.findViewById<View>(R.id.cvViewSolutions).getLocalVisibleRect(r)) {
                    val resultActivity = (resultHost as TestResultScoreListener).activity
                    resultActivity.isBottomBarHidden = true
                    resultActivity.binding.bottomBarLayout.visibility = View.GONE
                } else {
                    // With the solutions card off screen the bar stays hidden on tab 1 and is
                    // shown again on any other tab.
                    val resultActivity = (resultHost as TestResultScoreListener).activity
                    if (resultActivity.currentTab == 1) {
                        resultActivity.isBottomBarHidden = true
                        resultActivity.binding.bottomBarLayout.visibility = View.GONE
                    } else {
                        resultActivity.showBottomBar()
                    }
                }
                // Keeps the value label above the seek bar thumb. The track is the bar width minus
                // its horizontal padding and the thumb sits at progress/max of it. Example: width
                // 600, padding 20 on each side, progress 50 of 100 gives a 560 track, offset 280
                // and label x 263.
                if (binding.seekBarLayout.root.getLocalVisibleRect(r)) {
                    val width = (binding.seekBarLayout.seekBar.width - binding.seekBarLayout.seekBar.paddingLeft
                            - binding.seekBarLayout.seekBar.paddingRight).toFloat()
                    val offset = binding.seekBarLayout.seekBar.progress.toFloat() / binding.seekBarLayout.seekBar.max * width
                    binding.seekBarLayout.tvSeekValue.x = offset - 17f
                }
            })
        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (editable.length >= 0) {
                    binding.tvSubmit.visibility = View.VISIBLE
                } else {
                    binding.tvSubmit.visibility = View.GONE
                }
            }
        })

        // All of these views are handled by onClick, which branches on the view id.
        binding.cvChallenge.setOnClickListener(this)
        binding.tvShareScore.setOnClickListener(this)
        tvNotNow.setOnClickListener(this)
        tvOkay.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)
        binding.llAttemptAgain.setOnClickListener(this)
        binding.llViewDetailedAnalysis.setOnClickListener(this)
        binding.tvTitle.setOnClickListener(this)
        binding.tvViewSolution.setOnClickListener(this)
        binding.placeholder.noResultText.setOnClickListener(this)
        binding.cvIncorrectQuestions.setOnClickListener(this)
        binding.tvAnalysis.setOnClickListener(this)
        (binding.learnEarnBanner.practiceRevise as TextView).text = CommonUtil.fromHtml(getString(R.string.share_your_code)+" <b>"+walletAmount+"</b> "+getString(R.string.for_every_friend))
        (binding.learnEarnBanner.title as TextView).setOnClickListener(ShareCodeClickListener(this))
        (binding.learnEarnBanner.easyMediumHard as TextView).setOnClickListener(ShareEarnClickListener(this))

        // Inline rating: choosing 5 submits at once and opens the store review, while 3 or 1 opens
        // the comment box, whose tvSubmit later sends rating with the comment.
        binding.rgRating.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // The top choice posts an empty feedback string with 5, logs that the store rating
                // was shown, hides the rating container and hands off to
                // CommonUtil.launchAppReview.
                if (checkedId == R.id.rbExcellent) {
                    rating = 5F
                    submitRating("", 5F)

                    val apprater = requireActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE)
                    val bundle = Bundle()
                    bundle.putString("Screen_Name", "Quiz Result Screen")
                    analytics.logEvent("PlayStore_Rating_Shown", bundle)

                    binding.root.findViewById<View>(R.id.lll).visibility = View.GONE
                    CommonUtil.launchAppReview(
                        hostActivity,
                        prefs
                    )

                    // When the stored rating_count is under 2 the feedback block is shown again
                    // with the radio group hidden and a new title; otherwise the rating container
                    // stays hidden.
                    if (apprater.getInt("rating_count", 0) < 2) {
                        binding.rating.root.visibility = View.VISIBLE
                        binding.rgRating.visibility = View.GONE
                        binding.tvFeedbackTitle.text = getString(R.string.what_did_u_not_like)
                    } else binding.root.findViewById<View>(R.id.lll).visibility = View.GONE
                }
                // Average and poor only record rating and move focus to the comment box with the
                // keyboard up; nothing is sent until tvSubmit.
                if (checkedId == R.id.rbAverage) {
                    rating = 3f
                    binding.rgRating.visibility = View.GONE
                    binding.llComment.visibility = View.VISIBLE
                    binding.etComment.requestFocus()
                    CommonUtil.showKeyboard(requireActivity(), binding.etComment)
                }
                if (checkedId == R.id.rbPoor) {
                    rating = 1f
                    binding.rgRating.visibility = View.GONE
                    binding.llComment.visibility = View.VISIBLE
                    binding.etComment.requestFocus()
                    CommonUtil.showKeyboard(requireActivity(), binding.etComment)
                }
            }
        })
        // Handler() with no arguments binds to the calling thread's looper; onCreateView runs on
        // the main thread, so tasks posted on it run there.
        handler = Handler()

        // Tests load the server result. Practices first hide every analysis block and the share
        // button, then load stats for the fixed quiz when quizId is set or compute dynamic stats
        // from the attempts otherwise.
        if(! isPractice)
            loadTestResult("")
        else {
            binding.llViewDetailedAnalysis.visibility = View.GONE
            binding.cvAnalysis.visibility = View.GONE
            binding.easyMedium.root.visibility = View.GONE
            binding.comparison.root.visibility = View.GONE
            binding.accuracyChart.root.visibility = View.GONE
            binding.seekBarLayout.root.visibility = View.GONE
            binding.tvMarksvsRank.visibility = View.GONE
            binding.lineChart.root.visibility = View.GONE
            binding.reattemptTest1.root.visibility = View.GONE
            binding.reattemptTest.root.visibility = View.GONE
            binding.tvShareScore.visibility = View.GONE
            if (!TextUtils.isEmpty(quizId)) {
                loadPracticeStats()
            } else {
                loadDynamicStats()
            }
        }
        // Set after the layout decisions above; onClick's attempt-again branch and
        // ResultCallback's score notification read it later.
        isOneTimeAttempt = (userCache!!.getUserData()?.isPremiumUser() == true)
        val cacheStreakDuration =
            requireActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE)
        val streak = cacheStreakDuration.getLong("streak_duration", 0L)

        // The stored streak duration divided by 60 with Long division; for example 659 gives 10,
        // which meets the threshold below.
        val streakTime = streak / 60

        // Reads six activation flags from the default preferences, each defaulting to false when
        // never written.
        fun getBooleanActivations(activity: FragmentActivity): Map<String, Boolean> {
            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            val keys = listOf(
                "user_activation_read_doc",
                "user_activation_attempt_test",
                "user_activation_watch_video",
                "user_activation_dynamic_test",
                "user_activation_explore_course",
                "user_activation_course",
            )
            return keys.associateWith { key ->
                prefs.getBoolean(key, false)
            }
        }

        val res = activity
        val map = getBooleanActivations(res!!)
        var count = 0

        map.forEach { (key, value) ->
            if (value) count++
        }

        // The map always holds six keys, so count >= 6 requires every activation flag to be true,
        // together with a streakTime of at least 10.
        if (count >= 6 && streakTime >= 10){
            analytics.logEvent("TestResultScr_correct_answer_level_view", null)

            // testCount is read once, when the card is set up; the click opens recommended docs
            // below 4 and unattempted tests otherwise.
            val testCount = userLevelPrefs.getInt("test",0)
            binding.correctAnswer.text.text = getString(R.string.view)+" "+remainingForLevel+" "+getString(R.string.more_correct_answers)
            binding.correctAnswer.card.visibility= View.VISIBLE
            binding.correctAnswer.card.setOnClickListener {
                analytics.logEvent("TestResultScr_correct_answer_levl_attmpt", null)
                if (testCount<4){
                    startActivity(Intent(activity, RecommendedDocActivity::class.java))
                }else{
                    startActivity(Intent(activity, UnAttemptedTestActivity::class.java))
                }
            }
        }else{
            binding.correctAnswer.card.visibility= View.GONE
        }
        // Paid users never see the premium-price banner; free users see it and can open the plans
        // from it.
        if (isPaidUser) {
            binding.llPremiumPrice.visibility = View.GONE
        } else {
            binding.llPremiumPrice.visibility = View.VISIBLE
        }

        // Opens the plans with courseId, bundleId and a fixed source label. bundleId is still 0 if
        // the result has not arrived yet.
        binding.llPremiumPrice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("courseId", courseId)
                bundle.putString("source", "ValmeRix Pricing Content Tab")
                bundle.putInt("bundleId", bundleId)
                analytics.logEvent("TestResultScr_ViewPlans_bnr", null);
                val intent = Intent(activity,
                    PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })

        // A one-element array holding the stored practiceOpenCount; the same array object is
        // handed to PracticeOpenClickListener.
        val iss = intArrayOf(prefs.getInt("practiceOpenCount", 0))

        binding.upNext2.tvStartPractice.setOnClickListener(PracticeOpenClickListener(this, iss))
        // The up-next practice button repeats the click on the improve section's practice button,
        // so both go through one handler.
        binding.llNext3.tvStartPractice.setOnClickListener { view: View? ->
            binding.upNext2.tvStartPractice.performClick()
        }
        val c = Calendar.getInstance()
        // Today as year-month-day with the month made 1-based and no zero padding; only equality
        // with the stored string matters.
        val day = c[Calendar.YEAR].toString() + "-" + (c[Calendar.MONTH] + 1) + "-" + c[Calendar.DAY_OF_MONTH]
        // Counts result screens opened with showPopup per day, and schedules notification type
        // 1030 when the stored count is 1, which is the second screen of a day. Trace: first
        // screen, the day differs and the count is set to 1; second screen, count 1 schedules,
        // stores today and the later branch raises the count to 2; third screen raises it to 3; on
        // a new day the differing date resets it to 1.
        if (showPopup && prefs.getInt("countStoredForTest", 0) == 1) {
            scheduleNotification(
                requireActivity(),
                "You attempted 2 tests today, keep practicing to improve your exam score. " +
                        "Tap to take the next challenge.",
                1030,
                485
            )
            // apply() updates the in-memory preferences at once, so the date check right below
            // already sees this value.
            prefs.edit().putString("dayStoredForTest", day.toString()).apply()
        }
        if (showPopup && prefs.getString("dayStoredForTest", "") != day.toString()) {
            prefs.edit().putInt("countStoredForTest", 1).apply()
        } else if (showPopup) {
            val editor = prefs.edit()
            editor.putInt("countStoredForTest", prefs.getInt("countStoredForTest", 0) + 1).apply()
        }
        // First pass with the argument course data only; ResultCallback runs it again once the
        // server's course name and image are known.
        loadPracticeFilters()
        // Each filter button resets all six filter chips to the unselected style, draws its
        // comparison through one of the bar-chart helpers, and then marks itself selected. The
        // loops assume llFilters has at least six children, since a missing child is null.
        binding.accuracyChart.tvScoreFilter.setOnClickListener {
            analytics.logEvent("TestResultScr_scrfltr_click", null)
            binding.accuracyChart.tvChartTitle.text = "Total Score"
            binding.accuracyChart.tvChartTitle.visibility = View.VISIBLE
            binding.accuracyChart.tvChartSubtitle.visibility = View.GONE
            binding.accuracyChart.tvComparisonTitle.text = "Score Comparison"

            for (i in 0..5) {
                // Here each child is cast to TextView, so a non-TextView child throws; the other
                // five filters skip such children with an is check.
                val child = binding.accuracyChart.llFilters.getChildAt(i)
                binding.accuracyChart.llFilters.getChildAt(i).background =
                    activity!!.getDrawable(R.drawable.border_dark_grey_20dp)
                (child as TextView).setTextColor(resources.getColor(R.color.grey_darker))
            }
            if (activity != null)
                drawFloatBarChart(this, scoreYou.toFloat(), scoreTopper.toFloat(), scoreAverage.toFloat(), "Score")

            binding.accuracyChart.tvScoreFilter.background = activity!!.getDrawable(R.drawable.border_fill_blue_20dp)
            binding.accuracyChart.tvScoreFilter.setTextColor(resources.getColor(R.color.white_only))
        }
        binding.accuracyChart.tvAccuracyFilter.setOnClickListener {
            analytics.logEvent("TestResultScr_accuracyfltr_click", null)
            binding.accuracyChart.tvChartTitle.text = "Accuracy"
            binding.accuracyChart.tvChartTitle.visibility = View.VISIBLE
            binding.accuracyChart.tvChartSubtitle.visibility = View.GONE
            binding.accuracyChart.tvComparisonTitle.text = "Accuracy Comparison"

            for (i in 0..5) {
                val child = binding.accuracyChart.llFilters.getChildAt(i)
                binding.accuracyChart.llFilters.getChildAt(i).background =
                    activity!!.getDrawable(R.drawable.border_dark_grey_20dp)
                if (child is TextView) child.setTextColor(resources.getColor(R.color.grey_darker))
            }
            if (activity != null)
                drawFloatBarChart(this, accuracyYou.toFloat(), accuracyTopper.toFloat(), accuracyAverage.toFloat(), "Accuracy")

            binding.accuracyChart.tvAccuracyFilter.background = activity!!.getDrawable(R.drawable.border_fill_blue_20dp)
            binding.accuracyChart.tvAccuracyFilter.setTextColor(resources.getColor(R.color.white_only))
        }
        binding.accuracyChart.tvAttemptFilter.setOnClickListener {
            analytics.logEvent("TestResultScr_attemptfltr_click", null)
            binding.accuracyChart.tvChartSubtitle.text = "Total Attempted Questions"
            binding.accuracyChart.tvChartSubtitle.visibility = View.VISIBLE
            binding.accuracyChart.tvChartTitle.visibility = View.GONE
            binding.accuracyChart.tvComparisonTitle.text = "Attempt Comparison"

            for (i in 0..5) {
                val child = binding.accuracyChart.llFilters.getChildAt(i)
                binding.accuracyChart.llFilters.getChildAt(i).background =
                    activity!!.getDrawable(R.drawable.border_dark_grey_20dp)
                if (child is TextView) child.setTextColor(resources.getColor(R.color.grey_darker))
            }
            if (activity != null)
                // Counts go to drawIntBarChart, which pins the y axis at 0; the float version
                // lowers the minimum below a negative You value.
                drawIntBarChart(this, attemptedYou, attemptedTopper, attemptedAverage, "Attempt")

            binding.accuracyChart.tvAttemptFilter.background = activity!!.getDrawable(R.drawable.border_fill_blue_20dp)
            binding.accuracyChart.tvAttemptFilter.setTextColor(resources.getColor(R.color.white_only))
        }
        binding.accuracyChart.tvCorrectFilter.setOnClickListener {
            analytics.logEvent("TestResultScr_correctfltr_click", null)
            binding.accuracyChart.tvChartSubtitle.text = "Total Correct Answers"
            binding.accuracyChart.tvChartSubtitle.visibility = View.VISIBLE
            binding.accuracyChart.tvChartTitle.visibility = View.GONE
            binding.accuracyChart.tvComparisonTitle.text = "Correct Comparison"

            for (i in 0..5) {
                val child = binding.accuracyChart.llFilters.getChildAt(i)
                binding.accuracyChart.llFilters.getChildAt(i).background =
                    activity!!.getDrawable(R.drawable.border_dark_grey_20dp)
                if (child is TextView) child.setTextColor(resources.getColor(R.color.grey_darker))
            }
            if (activity != null)
                drawIntBarChart(this, correctYou, correctTopper, correctAverage, "Correct")

            binding.accuracyChart.tvCorrectFilter.background = activity!!.getDrawable(R.drawable.border_fill_blue_20dp)
            binding.accuracyChart.tvCorrectFilter.setTextColor(resources.getColor(R.color.white_only))
        }
        binding.accuracyChart.tvIncorrectFilter.setOnClickListener {
            analytics.logEvent("TestResultScr_incorrectfltr_click", null)
            binding.accuracyChart.tvChartSubtitle.text = "Total Incorrect Answers"
            binding.accuracyChart.tvChartSubtitle.visibility = View.VISIBLE
            binding.accuracyChart.tvChartTitle.visibility = View.GONE
            binding.accuracyChart.tvComparisonTitle.text = "Incorrect Comparison"

            for (i in 0..5) {
                val child = binding.accuracyChart.llFilters.getChildAt(i)
                binding.accuracyChart.llFilters.getChildAt(i).background =
                    activity!!.getDrawable(R.drawable.border_dark_grey_20dp)
                if (child is TextView) child.setTextColor(resources.getColor(R.color.grey_darker))
            }
            if (activity != null)
                drawIntBarChart(this, incorrectYou, incorrectTopper, incorrectAverage, "Incorrect")

            binding.accuracyChart.tvIncorrectFilter.background = activity!!.getDrawable(R.drawable.border_fill_blue_20dp)
            binding.accuracyChart.tvIncorrectFilter.setTextColor(resources.getColor(R.color.white_only))
        }
        binding.accuracyChart.tvTimeFilter.setOnClickListener {
            analytics.logEvent("TestResultScr_timefltr_click", null)
            binding.accuracyChart.tvChartSubtitle.text = "Average Time Per Question"
            binding.accuracyChart.tvChartSubtitle.visibility = View.VISIBLE
            binding.accuracyChart.tvChartTitle.visibility = View.GONE
            binding.accuracyChart.tvComparisonTitle.text = "Time Comparison"

            for (i in 0..5) {
                val child = binding.accuracyChart.llFilters.getChildAt(i)
                binding.accuracyChart.llFilters.getChildAt(i).background =
                    activity!!.getDrawable(R.drawable.border_dark_grey_20dp)
                if (child is TextView) child.setTextColor(resources.getColor(R.color.grey_darker))
            }
            if (activity != null)
                // Milliseconds become whole seconds before the float conversion; GraphMarkerView
                // multiplies by 1000 again for the Time label.
                drawFloatBarChart(this, (avgTimeYou / 1000).toFloat(), (avgTimeTopper / 1000).toFloat(), (avgTimeAverage / 1000).toFloat(), "Time")

            binding.accuracyChart.tvTimeFilter.background = activity!!.getDrawable(R.drawable.border_fill_blue_20dp)
            binding.accuracyChart.tvTimeFilter.setTextColor(resources.getColor(R.color.white_only))
        }

        // One rating sheet is built up front and shared: the submit button and each of the five
        // inline stars get listeners that receive this binding, the fragment and the same dialog.
        val b = BottomSheetDialog(
            hostActivity!!
        )
        val binding1 = QuizScoreBinding.bind(
            hostActivity!!.layoutInflater.inflate(R.layout.layout_rating_new, null, false))
        b.setContentView(binding1.root)
        binding1.llReview.visibility = View.VISIBLE
        val evenListener = RatingSheetClickListener1(binding1, this, b)
        binding1.tvSubmit.setOnClickListener(evenListener)
        // Each inline star has its own listener type, all carrying the shared sheet binding and
        // dialog.
        binding.starRating.ivStar1.setOnClickListener(OneStarClickListener(binding1, this, b))
        binding.starRating.ivStar2.setOnClickListener(TwoStarClickListener(binding1, this, b))
        binding.starRating.ivStar3.setOnClickListener(ThreeStarClickListener(binding1, this, b))
        binding.starRating.ivStar4.setOnClickListener(FourStarClickListener(binding1, this, b))
        binding.starRating.ivStar5.setOnClickListener(FiveStarClickListener(binding1, this, b))
        // Both re-attempt tiles log their own event and then reuse the attempt-again path through
        // performClick.
        binding.reattemptTest.root.setOnClickListener {
            analytics.logEvent("TestResultScr_reattempt_click", null)
            binding.llAttemptAgain.performClick()
        }
        binding.reattemptTest1.root.setOnClickListener {
            analytics.logEvent("TestResultScr_reattempt_click", null)
            binding.llAttemptAgain.performClick()
        }
        // The practice-incorrect button reuses the incorrect-questions card's click.
        binding.practiceIncorrect.tvPractice.setOnClickListener {
            binding.cvIncorrectQuestions.performClick()
        }
        // The difficulty block only logs a click; it opens nothing.
        binding.easyMedium.root.setOnClickListener {
            analytics.logEvent("TestResultScr_difficulty_click", null)
        }

        return binding.root
    }

    /**
     * Shows the level popup at most once per fragment instance. The result callback fills its
     * texts through levelPopupBinding right after this call.
     */
    fun levelPopup() {
        // A fresh binding is inflated and stored on every call, even when the sheet was already
        // shown; later writes then go to views that are not on screen.
        val popup = PopupPartialBinding.inflate(layoutInflater)
        levelPopupBinding = popup
        // Shows only while attached and while the activity is not finishing, and only the first
        // time.
        if (!popupShown1 && isAdded && !requireActivity().isFinishing) {
            popupShown1 = true
            val dialog = BottomSheetDialog(requireActivity())
            dialog.setContentView(popup.root)
            dialog.show()
        }
    }

    fun loadPracticeFilters() {
        // Needs a course id other than empty or "0"; otherwise the continue-learning block is
        // hidden and no click is wired.
        if (!TextUtils.isEmpty(courseId) && !courseId.equals("0", ignoreCase = true)) {
            binding.llContinueLearning.setOnClickListener {
                analytics.logEvent("TestResultScr_cont_learning_view_crs", null)
                NavigationUtil.openCourse(requireActivity(), courseId)
            }
            // && binds tighter than ||, so this reads: a non-empty courseName, or a non-empty
            // CourseData.courseName. The image check below follows the same shape.
            if (courseName != null && !courseName!!.isEmpty() || !CourseData.courseName.isEmpty()) {
                binding.llContinueLearning.visibility = View.VISIBLE
            } else {
                binding.llContinueLearning.visibility = View.GONE
            }
            // The local courseName wins; CourseData.courseName is the fallback.
            binding.root.findViewById<TextView>(R.id.tvcontinueL).text =
                if (courseName != null && !courseName!!.isEmpty()) courseName else CourseData.courseName
            if (courseImageUrl != null && !courseImageUrl!!.isEmpty() || !CourseData.courseImageUrl.isEmpty()) {
                binding.ivCourseImage.visibility = View.VISIBLE
                val picasso = Picasso.get()
                // http: is replaced with https: before loading; Picasso then fits and centre-crops
                // the image, showing the course placeholder while loading.
                val request = picasso.load(
                    (if (courseImageUrl != null && !courseImageUrl!!.isEmpty()) courseImageUrl!! else CourseData.courseImageUrl)
                        .replace("http:", "https:")
                )
                request.fit()
                request.centerCrop()
                request.placeholder(R.drawable.course_placeholder)
                request.into(binding.ivCourseImage, null)
            } else {
                binding.ivCourseImage.visibility = View.GONE
            }
        } else {
            binding.llContinueLearning.visibility = View.GONE
        }
    }

    /**
     * Animates a star's scale along path. With 65 repeats in REVERSE mode it runs 66 passes of 610
     * ms, about 40.3 s, and an even number of passes ends back at the start scale.
     */
    fun animateScale(view: ImageView, path: Path) {
        val animator = ObjectAnimator.ofFloat(view, View.SCALE_X, View.SCALE_Y, path)
        animator.interpolator =
            AnimationUtils.loadInterpolator(activity, android.R.interpolator.linear)
        animator.repeatCount = 65
        animator.duration = 610
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.start()
    }

    /**
     * Shows the placeholder with either the loading message or errorMsg, hides the scroll view,
     * sets three preference flags, and requests the result. ResultCallback handles both outcomes
     * and may call this method once more; see initialPage.
     */
    fun loadTestResult(errorMsg: String?) {
        binding.placeholder.rootLayout.visibility = View.VISIBLE
        binding.placeholder.hintText.text = if(TextUtils.isEmpty(errorMsg))
            CommonUtil.getLoadingMessage(requireActivity())
        else
            errorMsg
        (binding.placeholder.popularRecycler as ProgressWheel).startSpinning()
        binding.placeholder.searchIcon.visibility = View.GONE
        (binding.placeholder.popularRecycler as ProgressWheel).visibility = View.GONE
        binding.mScroll.visibility = View.GONE
        binding.placeholder.searchInput.visibility = View.GONE
        binding.placeholder.searchInCatText.visibility = View.VISIBLE
        // These three boolean preferences are set to true on every request, before any response
        // arrives.
        prefs.edit().putBoolean("is_new_testattempted", true).apply()
        prefs.edit().putBoolean("is_new_testupadte_analysis", true).apply()
        prefs.edit().putBoolean("is_new_testupadte_attemptedtest", true).apply()
        // CommonParams.Builder takes the value first and the key second; the resulting map is what
        // getTestResult receives.
        val builder = CommonParams.Builder()
        builder.add(userCache!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(courseId, "CourseId")
        builder.add(quizId, "QuizId")
        val params = CommonParams(builder)
        RestClient.getApiService().getTestResult(params.getMap())
            .enqueue(ResultCallback(activity, params.toString()))
    }

    /**
     * Builds a new listener each time it is called. On click it closes incorrectDialog and starts
     * practice through the up-next practice button.
     */
    private fun IncorrectClickListener() = View.OnClickListener {
        val dialog = incorrectDialog
        if (dialog != null) {
            dialog.dismiss()
            binding.upNext2.tvStartPractice.performClick()
        }
    }

    private fun RemindMeLaterClickListener() = View.OnClickListener {
        val dialog = incorrectDialog
        if (dialog != null) {
            dialog.dismiss()
            // Reminder 86400000 ms (one day) ahead with request and notification id 235;
            // scheduleIncorrectReminder then moves it to hour 10 of that day.
            scheduleIncorrectReminder(
                this@QuizScoreFragment,
                this@QuizScoreFragment.requireActivity(),
                "Don't lose out on your chances to score better the next time.",
                86400000,
                235)
        }
    }

    /**
     * shareTarget selects the target: 0 opens the system chooser, while 1 and 2 send straight to one app's
     * package. When nothing can handle the intent a toast is shown, and any other value of shareTarget does
     * nothing.
     */
    fun shareVia(shareTarget: Int, share_url: String?) {
        // A plain-text send intent with share_url appended to a fixed invitation sentence.
        val sharingIntent = Intent(android.content.Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(android.content.Intent.EXTRA_TEXT, "Try attempting this test on StudyHub: $share_url")
        }

        // resolveActivity checks that some installed app accepts the intent before starting it,
        // which avoids ActivityNotFoundException.
        val pm: PackageManager = requireActivity().packageManager

        when (shareTarget) {
            0 -> {
                if (sharingIntent.resolveActivity(pm) != null) {
                    startActivity(Intent.createChooser(sharingIntent, "Share using"))
                } else Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG)
                    .show()
            }
            1 -> {
                // setPackage limits the intent to one app; if that app is absent resolveActivity
                // returns null and a toast is shown instead.
                sharingIntent.setPackage("com.whatsapp")
                if (sharingIntent.resolveActivity(pm) != null) {
                    startActivity(sharingIntent)
                } else Toast.makeText(activity,
                    "WhatsApp application not installed.",
                    Toast.LENGTH_LONG).show()
            }
            2 -> {
                sharingIntent.setPackage("com.facebook.katana")
                if (sharingIntent.resolveActivity(pm) != null) {
                    startActivity(sharingIntent)
                } else Toast.makeText(activity, "Facebook application not installed.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Turns an error message into an initials tag: "socket timeout occurred" gives "(STO error)".
     * Runs of spaces give empty words, which are skipped; a null or empty message gives an empty
     * string.
     */
    fun formatErrorCode(message: String?): String {

        if (message == null || message.isEmpty())
            return ""

        // Splits on single spaces only, so other whitespace stays inside words.
        val words = message.split(" ")

        val sb = StringBuilder()

        for (s in words) {
            if (s.isNotEmpty())
                sb.append(s[0].uppercaseChar())
        }

        return "(${sb}"+" error)"
    }

    /**
     * Requests a deep link for the quiz, then caches it in shareUrl and shares it through shareVia
     * with the same target. The progress dialog opens before the request and is dismissed in
     * success while attached.
     */
    fun shareTestLink(shareTarget: Int) {

        ProgressDialogHelper.showProgressWithMessage(activity, "Sharing this test...")

        val builder = CommonParams.Builder()
        builder.add(userCache!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(quizId, "Id")
        builder.add(15, "type")
        builder.add(userCache!!.getUserId().toString(), "userId")
        builder.add(prefs.getString("catId", "0"), "catId")
        builder.add(prefs.getString("catName", "0"), "catName")
        builder.add(33, "linkType")
        val params1 = CommonParams(builder)
        RestClient.getApiService().createWebUrl(params1.getMap()).enqueue(object : ResponseResolver<FeedbackResponse>(activity, true, true, "CreateWebUrl", params1.toString()) {
            override fun onError(apiError: APIError) {
            }

            override fun success(d: FeedbackResponse) {
                // The callback may arrive after the fragment left; isAdded and activity guard the
                // dismissal, the toast and the share.
                if (isAdded && activity != null) {
                    ProgressDialogHelper.dismissProgress()
                    if (!TextUtils.isEmpty(d.getDeepLink())) {
                        shareUrl = d.getDeepLink()
                        shareVia(shareTarget, d.getDeepLink())
                    }
                    else
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG)
                            .show()
                }
            }
        })
    }

    /**
     * Schedules a one-off local notification through MyNotificationPublisher. The intent that the
     * notification opens goes to the payment screen for non-premium users unless type is 1030, and
     * to the home screen otherwise; the title, tracking extras and fire time also depend on type.
     */
    fun scheduleNotification(activity: FragmentActivity, text: String?, type: Int, notificationId: Int) {
        // Random request code from 1 to 10000, so calls do not normally share a PendingIntent and
        // one alarm does not replace another.
        val requestCode = Random().nextInt(10000) + 1
        val params = Bundle()
        params.putString("quizId", quizId)
        params.putString("courseId", courseId)
        params.putString("subCourseId", subCourseId)
        params.putBoolean("isIncorrect", true)
        val intent1: Intent
        // Example: a free user with type 0 gets the payment screen, while type 1030 gets the home
        // screen for every user.
        if (!(userCache!!.getUserData()?.isPremiumUser() == true) && type != 1030) {
            intent1 = Intent(activity, PaymentBaseActivity::class.java)
        } else {
            intent1 = Intent(activity, HomeActivity::class.java)
        }
        intent1.putExtras(params)
        val notificationIntent = Intent(activity, MyNotificationPublisher::class.java)
        notificationIntent.putExtra("quizId", quizId)
        notificationIntent.putExtra("courseId", courseId)
        notificationIntent.putExtra("intent", intent1)
        if (type == 1030) {
            notificationIntent.putExtra("title",
                CommonUtil.capitalizeName(CommonUtil.getUserName(requireActivity()))
                        + ", Practice makes you perfect!\uD83D\uDCDD")
        } else {
            notificationIntent.putExtra("title",
                "Well done " + CommonUtil.capitalizeName(CommonUtil.getUserName(requireActivity())) + " \uD83C\uDFC6")
        }
        notificationIntent.putExtra("text", text)
        notificationIntent.putExtra("notification_id", notificationId)
        // Three sets of tracking extras: type 1030, premium users, and everyone else.
        if (type == 1030) {
            notificationIntent.putExtra("offlineNotificationTypeID", "10092")
            notificationIntent.putExtra("offlineNotificationName", "Notif_2TestsAttempt_2230")
        } else if ((userCache!!.getUserData()?.isPremiumUser() == true)) {
            notificationIntent.putExtra("offlineNotificationTypeID", "10086")
            notificationIntent.putExtra("offlineNotificationName", "Notif_Test_Score_Above80_2100")
        } else {
            notificationIntent.putExtra("offlineNotificationTypeID", "10088")
            notificationIntent.putExtra("offlineNotificationName", "Notif_Test_Score_Above80_NonInfinity_2100")
        }
        // Android 12 requires each PendingIntent to state its mutability; FLAG_UPDATE_CURRENT
        // replaces the extras of a matching existing one.
        val pendingIntent = PendingIntent.getBroadcast(activity, requestCode, notificationIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // The alarm is today with only the hour replaced (and, for 1030, the minute); seconds and,
        // for other types, the minute keep their current values. AlarmManager fires alarms set in
        // the past right away, so a type-0 call made at or after 21:00 notifies almost at once.
        val c = Calendar.getInstance()
        if (type == 1030) {
            c[Calendar.HOUR_OF_DAY] = 22
            c[Calendar.MINUTE] = 30
        } else {
            c[Calendar.HOUR_OF_DAY] = 21
        }
        val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 exact alarms need permission: with it the indexed assignment calls
            // AlarmManager.set, and without it setAndAllowWhileIdle schedules an inexact alarm
            // that may still run in idle mode.
            if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                alarmManager[AlarmManager.RTC_WAKEUP, c.timeInMillis] = pendingIntent
            } else {
                alarmManager!!.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    c.timeInMillis,
                    pendingIntent
                )
            }
        } else if (alarmManager != null) {
            // Before Android 12 the indexed assignment maps to AlarmManager.set(type,
            // triggerAtMillis, operation).
            alarmManager[AlarmManager.RTC_WAKEUP, c.timeInMillis] = pendingIntent
        }
    }

    /**
     * Paints the five stars of the rating sheet for one value. Every branch resets the styles,
     * fills and tints the stars below the chosen one, replaces the chosen star with a face icon,
     * bolds its label and empties the stars above it. Values are compared exactly, so any value
     * other than 1, 2, 3 or 4, such as 0 or 4.5, takes the five-star branch.
     */
    fun updateRatingStars(
        rating: Float,
        binding2: QuizScoreBinding,
    ) {

        if (rating == 1.0f) {
            binding2.etReview.hint =
                "Please share what you did not like & if you have any other requirements..."
            binding2.tvFeedbackTitle.text = "Please tell us how can we improve?"
            // Clearing tints and fonts first keeps a previous choice from carrying into this one.
            resetRatingStyles(binding2)
            binding2.ivStar1.setImageResource(R.drawable.ic_bad)

            binding2.llReview.visibility = View.VISIBLE
            val typeface =
                Typeface.createFromAsset(requireActivity().assets, "fonts/lato_bold.ttf")
            binding2.tvPoor.typeface = typeface
            binding2.tvPoor.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black_white
                )
            )
            binding2.ivStar2.setImageResource(R.drawable.ic_star_non_filled)
            binding2.ivStar3.setImageResource(R.drawable.ic_star_non_filled)
            binding2.ivStar4.setImageResource(R.drawable.ic_star_non_filled)
            binding2.ivStar5.setImageResource(R.drawable.ic_star_non_filled)
        } else if (rating == 2.0f) {
            binding2.etReview.hint =
                "Please share what you did not like & if you have any other requirements..."
            binding2.tvFeedbackTitle.text = "Please tell us how can we improve?"
            resetRatingStyles(binding2)
            binding2.ivStar1.setImageResource(R.drawable.ic_star_filled)
            // SRC_IN recolours the filled star with the band colour: bad_red for 2, avg_orange for
            // 3, good_yellow for 4 and great_green for 5.
            binding2.ivStar1.setColorFilter(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.bad_red
                ), PorterDuff.Mode.SRC_IN
            )
            // The chosen star shows a face icon instead of a star, and the label under it turns
            // bold in black_white.
            binding2.ivStar2.setImageResource(R.drawable.ic_bad2)
            binding2.llReview.visibility = View.VISIBLE
            val typeface =
                Typeface.createFromAsset(requireActivity().assets, "fonts/lato_bold.ttf")
            binding2.tvBad.typeface = typeface
            binding2.tvBad.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black_white
                )
            )
            binding2.ivStar3.setImageResource(R.drawable.ic_star_non_filled)
            binding2.ivStar4.setImageResource(R.drawable.ic_star_non_filled)
            binding2.ivStar5.setImageResource(R.drawable.ic_star_non_filled)
        } else if (rating == 3.0f) {
            binding2.etReview.hint =
                "Please share what you did not like & if you have any other requirements..."
            binding2.tvFeedbackTitle.text = "Please tell us how can we improve?"
            resetRatingStyles(binding2)
            binding2.ivStar1.setImageResource(R.drawable.ic_star_filled)
            binding2.ivStar1.setColorFilter(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.avg_orange
                ), PorterDuff.Mode.SRC_IN
            )
            binding2.ivStar2.setImageResource(R.drawable.ic_star_filled)
            binding2.ivStar2.setColorFilter(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.avg_orange
                ), PorterDuff.Mode.SRC_IN
            )
            binding2.ivStar3.setImageResource(R.drawable.ic_avg)

            binding2.llReview.visibility = View.VISIBLE
            val typeface =
                Typeface.createFromAsset(requireActivity().assets, "fonts/lato_bold.ttf")
            binding2.tvAverage.typeface = typeface
            binding2.tvAverage.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black_white
                )
            )
            binding2.ivStar4.setImageResource(R.drawable.ic_star_non_filled)
            binding2.ivStar5.setImageResource(R.drawable.ic_star_non_filled)
        } else if (rating == 4.0f) {
            // Four and five stars switch the hint and the title to the public review texts.
            binding2.etReview.hint =
                getString(R.string.we_would_love_to_know_ur_feedback)
            binding2.tvFeedbackTitle.text = "Write a review for others to read"
            resetRatingStyles(binding2)
            binding2.ivStar1.setImageResource(R.drawable.ic_star_filled)
            binding2.ivStar1.setColorFilter(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.good_yellow
                ), PorterDuff.Mode.SRC_IN
            )
            binding2.ivStar2.setImageResource(R.drawable.ic_star_filled)
            binding2.ivStar2.setColorFilter(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.good_yellow
                ), PorterDuff.Mode.SRC_IN
            )
            binding2.ivStar3.setImageResource(R.drawable.ic_star_filled)
            binding2.ivStar3.setColorFilter(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.good_yellow
                ), PorterDuff.Mode.SRC_IN
            )
            binding2.ivStar4.setImageResource(R.drawable.ic_good)

            binding2.llReview.visibility = View.VISIBLE
            val typeface =
                Typeface.createFromAsset(requireActivity().assets, "fonts/lato_bold.ttf")
            binding2.tvGood.typeface = typeface
            binding2.tvGood.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black_white
                )
            )
            binding2.ivStar5.setImageResource(R.drawable.ic_star_non_filled)
        } else {
            binding2.etReview.hint =
                getString(R.string.we_would_love_to_know_ur_feedback)
            binding2.tvFeedbackTitle.text = "Write a review for others to read"
            resetRatingStyles(binding2)
            binding2.ivStar1.setImageResource(R.drawable.ic_star_filled)
            binding2.ivStar1.setColorFilter(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.great_green
                ), PorterDuff.Mode.SRC_IN
            )
            binding2.ivStar2.setImageResource(R.drawable.ic_star_filled)
            binding2.ivStar2.setColorFilter(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.great_green
                ), PorterDuff.Mode.SRC_IN
            )
            binding2.ivStar3.setImageResource(R.drawable.ic_star_filled)
            binding2.ivStar3.setColorFilter(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.great_green
                ), PorterDuff.Mode.SRC_IN
            )
            binding2.ivStar4.setImageResource(R.drawable.ic_star_filled)
            binding2.ivStar4.setColorFilter(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.great_green
                ), PorterDuff.Mode.SRC_IN
            )
            binding2.ivStar5.setImageResource(R.drawable.ic_grt)

            val typeface =
                Typeface.createFromAsset(requireActivity().assets, "fonts/lato_bold.ttf")
            binding2.tvGreat.typeface = typeface
            binding2.tvGreat.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black_white
                )
            )
        }
    }

    /**
     * Puts all five stars and labels back to the neutral look: each label gets the regular font
     * and the grey_light1 colour, and each star a fresh tint.
     */
    fun resetRatingStyles(binding2: QuizScoreBinding) {
        // setColorFilter with colour 0 applies a fully transparent tint, which leaves the icon as
        // drawn.
        binding2.ivStar1.setColorFilter(0)
        binding2.ivStar2.setColorFilter(0)
        binding2.ivStar3.setColorFilter(0)
        binding2.ivStar4.setColorFilter(0)
        binding2.ivStar5.setColorFilter(0)
        var typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/lato_regular.ttf")
        binding2.tvGreat.typeface = typeface
        typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/lato_regular.ttf")
        binding2.tvGood.typeface = typeface
        typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/lato_regular.ttf")
        binding2.tvAverage.typeface = typeface
        typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/lato_regular.ttf")
        binding2.tvBad.typeface = typeface
        typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/lato_regular.ttf")
        binding2.tvPoor.typeface = typeface
        binding2.tvGreat.setTextColor(ContextCompat.getColor(requireActivity(),
            R.color.grey_light1))
        binding2.tvGood.setTextColor(ContextCompat.getColor(requireActivity(),
            R.color.grey_light1))
        binding2.tvAverage.setTextColor(ContextCompat.getColor(requireActivity(),
            R.color.grey_light1))
        binding2.tvBad.setTextColor(ContextCompat.getColor(requireActivity(),
            R.color.grey_light1))
        binding2.tvPoor.setTextColor(ContextCompat.getColor(requireActivity(),
            R.color.grey_light1))
    }

    /**
     * Fills the easy, medium and hard rows: a row is hidden when its total is 0, its bar shows
     * correct/total as a percent, and its count text is a styled "correct/total". The whole block
     * hides when all three totals are 0.
     */
    fun showDifficultyStats(stats: DifficultyStats) {
        binding.easyMedium.root.visibility = View.VISIBLE
        if (stats.getEasyTotal() == 0 && stats.getHardTotal() == 0 && stats.getMediumTotal() == 0) {
            binding.easyMedium.root.visibility = View.GONE
            hasDifficultyStats = false
        }
        // A difficulty with no questions hides only its own row; the others stay.
        if (stats.getEasyTotal() == 0) {
            binding.easyMedium.clEasy.visibility = View.GONE
        } else {
            binding.easyMedium.clEasy.visibility = View.VISIBLE
        }
        if (stats.getHardTotal() == 0) {
            binding.easyMedium.clHard.visibility = View.GONE
        } else {
            binding.easyMedium.clHard.visibility = View.VISIBLE
        }
        if (stats.getMediumTotal() == 0) {
            binding.easyMedium.clMedium.visibility = View.GONE
        } else {
            binding.easyMedium.clMedium.visibility = View.VISIBLE
        }
        var hardPercent = 0.0
        val easyPercent: Double
        // The percent is computed only when some answer is correct, which also avoids 0/0; with no
        // correct answers the label keeps its default colour. Example: 3 of 4 gives 75.
        if (stats.getEasyCorrect() != 0) {
            binding.easyMedium.tvEasyCount.setTextColor(ContextCompat.getColor(hostActivity!!, R.color.almost_black_only))
            binding.easyMedium.tvEasyLabel.setTextColor(ContextCompat.getColor(hostActivity!!, R.color.almost_black_only))
            easyPercent = stats.getEasyCorrect().toDouble() / stats.getEasyTotal() * 100.0
        } else {
            easyPercent = 0.0
        }
        val mediumPercent: Double
        if (stats.getMediumCorrect() != 0) {
            mediumPercent = stats.getMediumCorrect().toDouble() / stats.getMediumTotal() * 100.0
            binding.easyMedium.tvMediumLabel.setTextColor(ContextCompat.getColor(hostActivity!!, R.color.almost_black_only))
            binding.easyMedium.tvMediumCount.setTextColor(ContextCompat.getColor(hostActivity!!, R.color.almost_black_only))
        } else {
            mediumPercent = 0.0
        }
        if (stats.getHardCorrect() != 0) {
            hardPercent = stats.getHardCorrect().toDouble() / stats.getHardTotal() * 100.0
            binding.easyMedium.tvHardLabel.setTextColor(ContextCompat.getColor(hostActivity!!, R.color.almost_black_only))
            binding.easyMedium.tvHardCount.setTextColor(ContextCompat.getColor(hostActivity!!, R.color.almost_black_only))
        }
        // setProgressCompat with true animates the bars; the percents are truncated, so 2 of 3
        // shows 66.
        binding.easyMedium.pbEasy.setProgressCompat(easyPercent.toInt(), true)
        binding.easyMedium.pbMedium.setProgressCompat(mediumPercent.toInt(), true)
        binding.easyMedium.pbHard.setProgressCompat(hardPercent.toInt(), true)
        val easyText = stats.getEasyCorrect().toString() + "/" + stats.getEasyTotal()
        val mediumText = stats.getMediumCorrect().toString() + "/" + stats.getMediumTotal()
        val hardText = stats.getHardCorrect().toString() + "/" + stats.getHardTotal()
        val easySpan = SpannableString(easyText)
        // Black font before the slash, bold from the slash on, and 16 dp for the leading part. For
        // "3/4" the black span covers "3", the bold one "/4" and the size span "3/".
        easySpan.setSpan(CustomTypefaceSpan(blackTypeface), 0, easyText.indexOf("/"), 0)
        easySpan.setSpan(CustomTypefaceSpan(boldTypeface), easyText.indexOf("/"), easyText.length, 0)
        easySpan.setSpan(AbsoluteSizeSpan(16, true), 0, easyText.indexOf("/") + 1, 33)
        binding.easyMedium.tvEasyCount.text = easySpan
        val mediumSpan = SpannableString(mediumText)
        mediumSpan.setSpan(CustomTypefaceSpan(blackTypeface), 0, mediumText.indexOf('/'), 0)
        mediumSpan.setSpan(CustomTypefaceSpan(boldTypeface), mediumText.indexOf('/'), mediumText.length, 0)
        mediumSpan.setSpan(AbsoluteSizeSpan(16, true), 0, mediumText.indexOf('/'), 33)
        binding.easyMedium.tvMediumCount.text = mediumSpan
        val hardSpan = SpannableString(hardText)
        hardSpan.setSpan(CustomTypefaceSpan(blackTypeface), 0, hardText.indexOf('/') + 1, 0)
        hardSpan.setSpan(CustomTypefaceSpan(boldTypeface), hardText.indexOf('/'), hardText.length, 0)
        hardSpan.setSpan(AbsoluteSizeSpan(16, true), 0, hardText.indexOf('/'), 33)
        binding.easyMedium.tvHardCount.text = hardSpan
    }

    /**
     * Shows up to three course items that follow position in the up-next list and hides the
     * improve list. Nothing happens before the view exists or once detached.
     */
    fun showUpNextSection() {
        if (::binding.isInitialized && activity != null) {
            binding.upNext2.root.visibility = View.GONE
            binding.upNext1.root.visibility = View.VISIBLE
            val list = docsVideos
            // The last item has nothing after it, so the block is hidden; a null list is hidden as
            // well.
            if (list != null && position != list.size - 1) {
                binding.upNext1.root.visibility = View.VISIBLE
                binding.upNext1.tvHeaderTitle.text = hostActivity!!.resources.getString(R.string.up_next)
                binding.upNext1.ivHeaderIcon.visibility = View.GONE
                binding.upNext1.tvHeaderSubtitle.visibility = View.GONE
                val upNextList = ArrayList<ContentPageList>()
                // Collects the indices position+1 to position+3 that exist. Example: size 10 and
                // position 2 give items 3, 4 and 5; position 8 gives only 9; position -1 gives 0,
                // 1 and 2.
                var i = position
                while (true) {
                    i++
                    if (i >= position + 4 || i >= docsVideos!!.size) {
                        break
                    }
                    upNextList.add(docsVideos!![i])
                }
                val darkMode = CommonUtil.getDarkModePreference(hostActivity!!)
                // With no items after position the block is hidden even though an adapter is still
                // attached below.
                if (upNextList.size == 0) {
                    binding.upNext1.root.visibility = View.GONE
                }
                val context: Context? = hostActivity
                if (context != null) {
                    val nightMode = context.resources.configuration.uiMode and 0x30
                    if (!darkMode.equals("dark_mode_yes", ignoreCase = true)) {
                    }
                }
                // Clicks on an item go to ClickedItemListener, which receives the same list the
                // adapter shows.
                val adapter = ContentListAdapter(activity, upNextList, ClickedItemListener(this, upNextList))
                binding.upNext1.rvUpNext.layoutManager = LinearLayoutManager(activity)
                binding.upNext1.rvUpNext.adapter = adapter
            } else {
                // tvViewAll is hidden here, but its click is still set below.
                binding.upNext1.tvViewAll.visibility = View.GONE
                binding.upNext1.root.visibility = View.GONE
            }
            binding.upNext1.tvViewAll.setOnClickListener {
                NavigationUtil.openCourse(requireActivity(), courseId)
            }
        }
    }

    /**
     * Chooses between two layouts from scorePercent and attemptPercent. At 50% or more with a
     * percentile of at least 70, or in any practice, it shows up-next content and the
     * continue-learning block; otherwise it shows improvement content and hides the analysis. On
     * the dynamic-practice path it runs twice per result.
     */
    fun showImproveSection() {
        val percent = scorePercent
        val threshold = attemptPercent
        // Written as !(percent < 50.0), so a NaN percent, which populateResults produces for 0 out
        // of 0 marks, also passes this test.
        if (!(percent < 50.0) && (threshold >= 70 || isPractice)) {
            if (!isPractice) {
                // Moves the continue-learning block to just above the detailed-analysis button
                val content: ViewGroup = binding.llMainLayout
                // The insertion index of llViewDetailedAnalysis is read after the removal. When
                // the block already sits just before it, removal and insertion put it back in the
                // same place, so repeated calls leave the order unchanged. llContinueLearning must
                // be a direct child of llMainLayout, or indexOfChild returns -1 and the removal
                // throws.
                val childAt = content.getChildAt(content.indexOfChild(binding.llContinueLearning))
                content.removeViewAt(content.indexOfChild(binding.llContinueLearning))
                content.addView(childAt, content.indexOfChild(binding.llViewDetailedAnalysis))
            }
            // High branch: the analysis card replaces the detailed-analysis button, the re-attempt
            // and practice-incorrect tiles are hidden, and free users also lose the reattemptTest1
            // tile.
            binding.llViewDetailedAnalysis.visibility = View.GONE
            binding.cvAnalysis.visibility = View.VISIBLE
            binding.reattemptTest.root.visibility = View.GONE
            if (!isPaidUser) {
                binding.reattemptTest1.root.visibility = View.GONE
            }
            binding.practiceIncorrect.root.visibility = View.GONE
            // Less than full marks and a known sub-course name show the sub-course practice tile;
            // the check compares the score strings, not numbers.
            val score = totalScore
            if (score != null) {
                val max = maxScore
                if (max != null && score != max) {
                    val subCourse = subCourseName
                    if (subCourse != null && subCourse != "") {
                        binding.llNext3.root.visibility = View.VISIBLE
                        binding.llNext3.tvSubCourseName.text = subCourseName
                        binding.llNext3.tvDescription.visibility = View.GONE
                        binding.llNext3.ivArrow.visibility = View.GONE
                    }
                }
            }
            showUpNextSection()
        } else {
            // Low branch: the improve block lists up to three course items whose content type is
            // v, t or p, ignoring case.
            if (::binding.isInitialized && activity != null) {
                binding.upNext2.root.visibility = View.VISIBLE
                val subCourse = subCourseName
                if (subCourse == null || subCourse == "") {
                    binding.upNext2.llSubCourse.visibility = View.GONE
                }
                binding.upNext1.root.visibility = View.GONE
                if (docsVideos != null) {
                    analytics.logEvent("TestResultScr_docvid_improve_view", null)
                    binding.upNext2.root.visibility = View.VISIBLE
                    binding.upNext2.tvTitle.visibility = View.GONE
                    val list = ArrayList<ContentPageList>()
                    // Stops at three matches; items of other types are skipped.
                    for (i in 0 until docsVideos!!.size) {
                        val item = docsVideos!![i]
                        if (list.size == 3) {
                            break
                        }
                        if (item.getContentType().equals("v", ignoreCase = true) || item.getContentType().equals("t", ignoreCase = true)
                            || item.getContentType().equals("p", ignoreCase = true)) {
                            list.add(item)
                        }
                    }
                    // With no matching item it falls back to the sub-course tile and the up-next
                    // list. showUpNextSection hides upNext2, so the empty adapter bound below
                    // stays out of sight.
                    if (list.size == 0) {
                        val max = maxScore
                        if (max != null) {
                            val score = totalScore
                            if (score != null && subCourseName != null && score != max && subCourseName != "") {
                                binding.llNext3.root.visibility = View.VISIBLE
                                binding.llNext3.tvSubCourseName.text = subCourseName
                                binding.llNext3.tvDescription.visibility = View.GONE
                                binding.llNext3.ivArrow.visibility = View.GONE
                            }
                        }
                        showUpNextSection()
                    }
                    val darkMode = CommonUtil.getDarkModePreference(hostActivity!!)
                    if (activity != null) {
                        val nightMode = hostActivity!!.resources.configuration.uiMode and 0x30
                        if (!darkMode.equals("dark_mode_yes", ignoreCase = true)) {
                        }
                    }
                    val adapter = ContentListAdapter(activity, list, ImproveContentClickListener(this, list, 1))
                    binding.upNext2.rvImprove.layoutManager = LinearLayoutManager(activity)
                    binding.upNext2.rvImprove.adapter = adapter
                    binding.upNext2.tvViewAll.visibility = View.VISIBLE
                    val subCourse1 = subCourseName
                    if (subCourse1 != null && !subCourse1.isEmpty()) {
                        binding.upNext2.tvSubCourseName.text = subCourseName
                    } else {
                        binding.upNext2.llSubCourse.visibility = View.GONE
                    }
                } else {
                    // A null docsVideos hides the view-all, practice and sub-course rows of the
                    // improve block.
                    binding.upNext2.tvViewAll.visibility = View.GONE
                    binding.upNext2.llPractice.visibility = View.GONE
                    binding.upNext2.llSubCourse.visibility = View.GONE
                }
                binding.upNext2.tvViewAll.setOnClickListener {
                    NavigationUtil.openCourse(requireActivity(), courseId)
                }
            }
            // The low branch always hides the detailed analysis blocks and the incorrect-questions
            // card; for free users it also hides the re-attempt tile.
            binding.llViewDetailedAnalysis.visibility = View.GONE
            binding.cvAnalysis.visibility = View.VISIBLE
            binding.easyMedium.root.visibility = View.GONE
            binding.comparison.root.visibility = View.GONE
            binding.accuracyChart.root.visibility = View.GONE
            binding.seekBarLayout.root.visibility = View.GONE
            binding.tvMarksvsRank.visibility = View.GONE
            binding.lineChart.root.visibility = View.GONE
            binding.reattemptTest1.root.visibility = View.GONE
            if (!isPaidUser) {
                binding.reattemptTest.root.visibility = View.GONE
            }
            binding.cvIncorrectQuestions.visibility = View.GONE
        }
        // Practices always end with the analysis card visible and the detailed-analysis button
        // hidden, whichever branch ran.
        if (isPractice) {
            binding.llViewDetailedAnalysis.visibility = View.GONE
            binding.cvAnalysis.visibility = View.VISIBLE
        }
    }

    /**
     * Records got_scholarship. populateResults checks that flag before showing the banner again,
     * while ResultCallback does not.
     */
    fun showScholarshipBanner() {
        binding.scholarship.root.visibility = View.VISIBLE
        prefs.edit().putBoolean("got_scholarship", true).apply()
    }

    /**
     * Posts the rating, the message and the quiz id, logs Rating_Given, and leaves the response to
     * RatingSubmitCallback, which receives the feedback text.
     */
    fun submitRating(feedback: String, rating:Float) {
        val builder = CommonParams.Builder()
        builder.add(rating, "rating")
        builder.add(feedback, "message")
        builder.add(quizId, "quizid")
        builder.add(userCache!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)
        val bundle = Bundle()
        bundle.putString("Screen_Name", "Quiz Result Screen")
        analytics.logEvent("Rating_Given", bundle)
        RestClient.getApiService().updateTestRating(params.getMap())
            .enqueue(RatingSubmitCallback(this, activity, params.toString(), feedback))
    }

    /**
     * Practice with a fixed quiz: sums the attempts' test scores, sends the sum as CurrentScore,
     * and renders through populateResults on success.
     */
    fun loadPracticeStats() {
        val attempts = attempts
        // With no attempts there is nothing to score; the dialog's OK closes the screen through
        // ErrorDialogCallback2.
        if (attempts == null)
        {
            CommonDialog(activity).show(null,
                getString(R.string.something_went_wrong),
                getString(R.string.okay),
                false,
                ErrorDialogCallback2()
            )
            return
        }
        // Example: test scores 2, 0 and -0.5 send 1.5.
        var score = 0.0
        for (question in attempts) {
            score += question.getTestScore()
        }

        // The placeholder covers the page while the request runs; populateResults hides it on
        // success.
        binding.placeholder.rootLayout.visibility = View.VISIBLE
        (binding.placeholder.popularRecycler as ProgressWheel).startSpinning()
        binding.placeholder.searchIcon.visibility = View.GONE
        (binding.placeholder.popularRecycler as ProgressWheel).visibility = View.GONE
        binding.mScroll.visibility = View.GONE
        binding.placeholder.searchInput.visibility = View.GONE
        binding.placeholder.searchInCatText.visibility = View.VISIBLE
        val builder = CommonParams.Builder()
        builder.add(userCache!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(quizId, "QuizId")
        builder.add(score, "CurrentScore")
        val params = CommonParams(builder)
        RestClient.getApiService().getQuizResultPracticeStats(params.getMap())
            .enqueue(object : ResponseResolver<ResultStats>(activity, true, true, "quizResultPracticeStats", params.toString()) {
                override fun onError(apiError: APIError) {
                    // Status 900 shows the search input; any other error shows the connection
                    // message with the initials tag, e.g. a message "Server error" adds "(SE
                    // error)".
                    if (apiError.statusCode == 900) {
                        binding.placeholder.searchInput.visibility = View.VISIBLE
                    } else {
                        binding.placeholder.hintText.text = getString(R.string.please_check_internet) +" "+formatErrorCode(apiError.message)
                        binding.placeholder.searchInput.visibility = View.GONE
                    }
                    (binding.placeholder.popularRecycler as ProgressWheel).stopSpinning()
                    (binding.placeholder.popularRecycler as ProgressWheel).visibility = View.GONE
                }

                override fun success(d: ResultStats) {
                    (binding.placeholder.popularRecycler as ProgressWheel).stopSpinning()
                    // populateResults calls showImproveSection itself, so this path does not call
                    // it again.
                    populateResults(this@QuizScoreFragment, d)
                    binding.placeholder.categoryNameText.visibility = View.GONE
                    binding.mScroll.visibility = View.VISIBLE
                }
            })
    }

    /**
     * Practice without a fixed quiz: sends the summed score and the maximum from the attempts'
     * marks, and renders through populateResults whether or not the request succeeds.
     */
    fun loadDynamicStats() {

        val attempts = attempts
        if (attempts == null) {
            CommonDialog(activity).show(
                null,
                getString(R.string.something_went_wrong),
                getString(R.string.okay),
                false,
                ErrorDialogCallback()
            )
            return
        }

        var score = 0.0
        val mx: Double
        // Example: marks "2", "3" and "x" give a maximum of 5; an empty list sends 0 for both
        // values.
        if (!attempts.isEmpty()) {
            var max = 0.0
            for (question in attempts) {
                score += question.getTestScore()
                // Only marks that Double.parseDouble accepts are added
                if (Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                        question.getMarks()))
                    max = question.getMarks().toDouble() + max
            }
            mx = max
        } else {
            mx = 0.0
        }
        val builder = CommonParams.Builder()
        builder.add(userCache!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // No quiz id is sent on this path; the service gets only the two sums.
        builder.add(score, "CurrentScore")
        builder.add(mx, "MaxScore")
        val params = CommonParams(builder)
        RestClient.getApiService().getQuizResultDynamicStats(params.getMap())
            .enqueue(object : ResponseResolver<ResultStats>(activity, true, true, "quizResultDynamicStats", params.toString()) {
                override fun onError(apiError: APIError) {
                    // A failed request still shows the locally counted figures; populateResults
                    // hides the comparison rows when stats are null.
                    populateResults(this@QuizScoreFragment, null)
                }

                override fun success(d: ResultStats) {
                    populateResults(this@QuizScoreFragment, d)
                    // showImproveSection runs here a second time, after the call inside
                    // populateResults.
                    showImproveSection()
                }
            })
    }

    /**
     * Single handler for every view registered with this. The branches are separate ifs keyed by
     * the view id, so only the branch for the clicked view runs.
     */
    override fun onClick(v: View) {

        val id = v.id
        // Share score: requests a deep link, scrolls to the top, shows the watermark for the
        // screenshot, shares it with the score text, and hides the watermark again. If the
        // screenshot share throws, a plain text chooser is used instead.
        if (id == R.id.tvShareScore) {

            CommonUtil.sendClickEvent(activity, "Quiz Result Share Score")
            analytics.logEvent("TestResultScr_share_score_click", null);
            val builder = CommonParams.Builder()
            builder.add(userCache!!.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(quizId, "Id")
            builder.add(5, "type")
            builder.add(userCache!!.getUserId().toString(), "userId")
            builder.add(prefs.getString("catId", "0"), "catId")
            builder.add(prefs.getString("catName", "0"), "catName")
            builder.add(31, "linkType")
            val params1 = CommonParams(builder)

            RestClient.getApiService().createWebUrl(params1.getMap()).enqueue(object : ResponseResolver<FeedbackResponse>(activity, true, true, "CreateWebUrl", params1.toString()) {
                override fun onError(apiError: APIError) {
                }

                override fun success(d: FeedbackResponse) {
                    if (!isAdded) return
                    if(!TextUtils.isEmpty(d.getDeepLink())) {
                        val shareLink = "I scored "+totalScore+"/"+maxScore+" in this test! How much can you score? " + d.getDeepLink()
                        try{
                            binding.mScroll.scrollTo(0, 0)
                            binding.ivWatermark.visibility = View.VISIBLE
                            CommonUtil.shareScreenshot(activity, shareLink)
                            binding.ivWatermark.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                            val sendIntent = Intent(Intent.ACTION_SEND)
                            sendIntent.type = "text/plain"
                            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareLink)
                            startActivity(Intent.createChooser(sendIntent, "Share using"))
                        }
                    }
                    else {
                        // An empty link shows an error dialog whose OK only closes it.
                        CommonDialog(activity).show(
                            null,
                            getString(R.string.something_went_wrong),
                            "OK",
                            false,
                            ShareErrorDialogCallback()
                        )
                    }
                }
            })
        }

        // Reveals the detailed analysis: the difficulty block only when there were difficulty
        // totals, and the charts, rank text and seek bar only at a score of 20% or more.
        if (v.id == R.id.llViewDetailedAnalysis) {
            binding.llViewDetailedAnalysis.visibility = View.GONE
            binding.cvAnalysis.visibility = View.VISIBLE
            if (hasDifficultyStats) {
                binding.easyMedium.root.visibility = View.VISIBLE
            }
            binding.comparison.root.visibility = View.GONE
            if (scorePercent >= 20) {
                binding.accuracyChart.root.visibility = View.VISIBLE
                binding.lineChart.root.visibility = View.VISIBLE
                binding.tvMarksvsRank.visibility = View.VISIBLE
                binding.seekBarLayout.root.visibility = View.VISIBLE
            }
        }

        // Challenge Friend
        if (v.id == R.id.cvChallenge) {
            // Challenge a friend: the same link request with a different linkType; after the
            // screenshot the page scrolls back to the challenge card.
            CommonUtil.sendClickEvent(activity, "Quiz Result Challenge Friend")
            analytics.logEvent("TestResultScr_challenge_frnd_click", null);
            val builder = CommonParams.Builder()
            builder.add(userCache!!.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(quizId, "Id")
            builder.add(5, "type")
            builder.add(userCache!!.getUserId().toString(), "userId")
            builder.add(prefs.getString("catId", "0"), "catId")
            builder.add(prefs.getString("catName", "0"), "catName")
            builder.add(32, "linkType")
            val params1 = CommonParams(builder)

            RestClient.getApiService().createWebUrl(params1.getMap()).enqueue(object : ResponseResolver<FeedbackResponse>(activity, true, true, "CreateWebUrl", params1.toString()) {
                override fun onError(apiError: APIError) {
                }

                override fun success(d: FeedbackResponse) {
                    if (!isAdded) return
                    if(!TextUtils.isEmpty(d.getDeepLink())) {
                        val shareLink = "I scored "+totalScore+"/"+maxScore+" in this test! How much can you score? " + d.getDeepLink()
                        try{
                            binding.mScroll.scrollTo(0, 0)
                            binding.ivWatermark.visibility = View.VISIBLE
                            CommonUtil.shareScreenshot(activity, shareLink)
                            // The card's offset inside the scroll content is its grandparent's top
                            // plus its own top.
                            val top = (binding.cvChallenge.parent.parent as View).top +
                                    binding.cvChallenge.top
                            binding.mScroll.scrollTo(0, top)
                            binding.ivWatermark.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                            val sendIntent = Intent(Intent.ACTION_SEND)
                            sendIntent.type = "text/plain"
                            sendIntent.putExtra(
                                Intent.EXTRA_TEXT,
                                shareLink
                            )
                            startActivity(Intent.createChooser(sendIntent, "Share using"))
                        }
                    }
                    else {
                        CommonDialog(activity).show(
                            null,
                            getString(R.string.something_went_wrong),
                            "OK",
                            false,
                            ShareErrorDialogCallback2()
                        )
                    }
                }
            })
        }

        // If not now is called
        if (v.id == R.id.tvNotNow) {
            // Not now records a refusal with value 1 and hides both rating blocks.
            CommonUtil.updatePlayStoreRating(
                activity,
                userCache!!.getToken(), "PlayStore_Rate_No", 1)
            binding.rating.root.visibility = View.GONE
            binding.root.findViewById<View>(R.id.lll).visibility = View.GONE
            val bundle = Bundle()
            bundle.putString("Screen_Name", "Quiz Result Screen")
            analytics.logEvent("PlayStore_Rating_Dismiss", bundle)
        }
        // Okay opens the store review, thanks the user, hides the rating block and records the
        // positive answer with value 5.
        if (v.id == R.id.tvOkay && isAdded && activity != null) {
            CommonUtil.launchAppReview(hostActivity, prefs)
            Toast.makeText(activity, R.string.feedback_success_message, Toast.LENGTH_LONG).show()
            binding.root.findViewById<View>(R.id.lll).visibility = View.GONE
            val bundle = Bundle()
            bundle.putString("Screen_Name", "Quiz Result Screen")
            analytics.logEvent("PlayStore_Rating_Given", bundle)
            CommonUtil.updatePlayStoreRating(
                activity,
                userCache!!.getToken(), "PlayStore_Rate_Yes", 5)
        }

        if(v.id == R.id.llAttemptAgain)
        {
            analytics.logEvent("TestResultScr_attempt_again", null);
            // One-time-attempt users ask the server first through AttemptLimitCallback; everyone
            // else goes to the payment screen with request code 200 and the quiz id as "qid=...".
            if (isOneTimeAttempt){
                val builder = CommonParams.Builder()
                builder.add(userCache!!.getToken(), "token")
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(quizId, "quizId")
                val params = CommonParams(builder)
                RestClient.getApiService().checkForOneTimeAttempt(params.getMap())
                    .enqueue(AttemptLimitCallback(this, activity, params.toString()))
            }else
            {
                // The payment source is logged before the payment screen opens.
                CommonUtil.logPaymentSource(activity, "Scorecard attempt again")
                val bundle = Bundle()
                bundle.putString("courseId", courseId)
                bundle.putString("catId", catId)
                bundle.putString("catName", catName)
                bundle.putString("source", "Scorecard")
                bundle.putString("id", "qid=$quizId")
                bundle.putString("loader", "Attempt Again \nFeature of StudyHub Infinity Package")
                bundle.putBoolean("loader_icon_Invisible", true)
                bundle.putInt("bundleId",bundleId)
                bundle.putBoolean("isInfinity",isInfinity)
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, 200)
            }
        }

        if (v.id == R.id.tvShareValmeRix) {
            CommonUtil.sendClickEvent(activity, "Quiz Result Normal share")
            analytics.logEvent("TestResultScr_share_share", null);
            // The general share button uses target 0, the chooser; a cached link skips the
            // request.
            if(TextUtils.isEmpty(shareUrl))
                shareTestLink(0)
            else
                shareVia(0, shareUrl)
        }

        if (v.id == R.id.tvShareWhatsApp) {
            CommonUtil.sendClickEvent(activity, "Quiz Result WhatsApp share")
            analytics.logEvent("TestResultScr_share_whatsapp", null);
            // The target-1 share closes incorrectDialog first, then shares the cached link or
            // requests one.
            if (incorrectDialog != null) incorrectDialog!!.dismiss()
            if(TextUtils.isEmpty(shareUrl))
                shareTestLink(1)
            else
                shareVia(1, shareUrl)
        }
        if (v.id == R.id.tvSubmit) {
            binding.root.findViewById<View>(R.id.lll).visibility = View.GONE
            // Sends the rating chosen earlier (3 or 1, or the default 0 if no choice was made)
            // with the trimmed comment.
            val rating1 = rating
            submitRating(binding.etComment.text.toString().trim(), rating1)
        }

        // Opens the home screen on tab index 2 with extras marking that the user came from the
        // score page.
        if (v.id == R.id.tvAnalysis) {
            analytics.logEvent("TestResultScr_Complete_Analysis", null);
            val intent = Intent(hostActivity, HomeActivity::class.java)
            intent.putExtra("tab_index", 2)
            intent.putExtra("analysis", 0)
            intent.putExtra("isFromQuizScore", true)
            intent.putExtra("user_id", userCache!!.getUserId().toString())
            hostActivity!!.startActivity(intent)
        }

        if (v.id == R.id.tvTryAgain) {
            // Cleared so that the next successful result asks for the top scorers again.
            tryAgainPending = false
            // Retries whichever load onCreateView started, using the same practice and quiz-id
            // tests.
            if(!isPractice)
                loadTestResult("")
            else
            {
                if (!TextUtils.isEmpty(quizId)) {
                    loadPracticeStats()
                } else {
                    loadDynamicStats()
                }
            }
        }

        // Switches the result activity's pager to page 1; the host must be a TestResultActivity or
        // the cast throws.
        if (v.id == R.id.tvViewSolution || v.id == R.id.cvViewSolutions) {
            analytics.logEvent("TestResultScr_viewSoln_btn_click", null)
            if (activity != null)
                (activity as TestResultActivity).binding.viewPager.currentItem = 1
        }
        // Builds a new incorrect-questions dialog on every click and keeps it in incorrectDialog,
        // where dismissDialogTask, the share branch and onDestroy find it. It is shown only while
        // the activity is neither finishing nor destroyed, and any exception while showing is
        // ignored.
        if (v.id == R.id.cvIncorrectQuestionsTest) {
            val incorrectDialogBinding = IncorrectDialogBinding.inflate(
                layoutInflater
            )
            incorrectDialogBinding.tvTryPractice.setOnClickListener(IncorrectClickListener())
            incorrectDialogBinding.tvRemindLater.setOnClickListener(RemindMeLaterClickListener())
            val dialogBuilder = AlertDialog.Builder(requireActivity())
            dialogBuilder.setView(incorrectDialogBinding.root)
            incorrectDialog = dialogBuilder.create()

            try {
                if (!activity!!.isFinishing && !activity!!.isDestroyed) {
                    incorrectDialog!!.show()
                    analytics.logEvent("TestResultScr_practice_incrrct_bnr_click", null)
                    // Transparent background with an inset around the dialog
                    val dialog: Dialog? = incorrectDialog
                    if (dialog != null && dialog.window != null) {
                        val d = ColorDrawable(0)
                        // InsetDrawable adds 20 px around the transparent background on every
                        // side.
                        val inset = InsetDrawable(d, 20)
                        incorrectDialog!!.window!!.setBackgroundDrawable(inset)
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    /** OK on the "something went wrong" dialog of a practice result without attempts: closes the screen. */
    inner class ErrorDialogCallback : CommonDialog.DialogCallback {
        override fun onButtonClick() {
            activity?.finish()
        }
    }

    /** Same for the fixed-quiz practice result. */
    inner class ErrorDialogCallback2 : CommonDialog.DialogCallback {
        override fun onButtonClick() {
            activity?.finish()
        }
    }

    /** OK on a failed share-score link: the dialog only closes. */
    inner class ShareErrorDialogCallback : CommonDialog.DialogCallback {
        override fun onButtonClick() {}
    }

    /** OK on a failed challenge link: the dialog only closes. */
    inner class ShareErrorDialogCallback2 : CommonDialog.DialogCallback {
        override fun onButtonClick() {}
    }

    /**
     * Dismissing the dialog before the fragment goes away keeps it from outliving its window.
     */
    override fun onDestroy() {
        val dialog = incorrectDialog
        if (dialog != null) {
            dialog.dismiss()
        }
        super.onDestroy()
    }

    @SuppressLint("ApplySharedPref")
    override fun onPause() {
        super.onPause()
    }

    /**
     * Refreshes the per-month price line on each resume from preferences, defaulting to 99 with
     * the stored currency symbol; the text begins with a space.
     */
    override fun onResume() {
        super.onResume()
        val string = prefs.getString("per_month_cost", "99")
        val string1 = prefs.getString("total_emoney_currency", "\u20b9")
        binding.tvPmonthPrice.text = " " + string1 + "" + string + " per month"
    }

    /**
     * Handles the test-result response. success copies course data, then separates pending,
     * undeclared and declared results; a declared result fills every score block, schedules
     * reminders and notifications and loads the rank list. onError retries once through
     * initialPage.
     */
    inner class ResultCallback(
        activity: FragmentActivity?,
        tag: String?
    ) :
        ResponseResolver<DifficultyStats>(activity, "Test_Result", tag) {
        @SuppressLint("DefaultLocale")
        override fun success(data: DifficultyStats) {
            // Server values replace the argument values, so later clicks and the payment screen
            // use them.
            isInfinity = data.isInfinity
            categoryId = data.categoryId
            placeholderText = data.placeholderText
            subCourseName = data.subCourseName
            courseName = data.courseName
            courseImageUrl = data.courseImageUrl
            prefs.edit().putString("testResultCourseId", data.courseId).apply()
            binding.root.findViewById<TextView>(R.id.tvcontinueL).text = subCourseName
            binding.root.findViewById<TextView>(R.id.tvheading2).text = subCourseName
            bundleId = data.bundleId

            // Runs again now that the server's course name and image are set.
            loadPracticeFilters()

            // First word of the profile's full name; a null profile throws inside the try and
            // leaves the name empty.
            var firstName: String
            try {
                firstName = userProfile!!.fullName.split(" ").toTypedArray()[0]
            } catch (e: Exception) {
                e.printStackTrace()
                firstName = ""
            }
            totalScore = data.totalScore
            // The rank string is kept and passed on, together with totalScore, as fetchTopScorers'
            // token and apiKey arguments.
            extraLabel = data.rank
            if (extraLabel != null && !tryAgainPending) {
                fetchTopScorers(this@QuizScoreFragment, extraLabel, totalScore)
            }
            (binding.placeholder.popularRecycler as ProgressWheel).stopSpinning()
            (binding.placeholder.popularRecycler as ProgressWheel).visibility = View.GONE
            if (isAdded) {
                // First pending response: show the calculating message and request once more.
                // Second pending response: reopen the test instructions with the quiz, course and
                // sub-course ids and finish this screen.
                if (data.isResultPending && initialPage == 1) {
                    binding.placeholder.hintText.setText(R.string.result_being_calculated)
                    initialPage += 1
                    loadTestResult("")
                } else if (data.isResultPending && initialPage == 2) {
                    val bundle1 = Bundle()

                    bundle1.putString("quizGuid", quizGuid)
                    bundle1.putString("quizId", quizId)
                    bundle1.putString("courseId", courseId)
                    bundle1.putString("subCourseId", subCourseId)

                    val testIntent = Intent(requireActivity(), TestInstructionsActivity::class.java)
                    testIntent.putExtras(bundle1)
                    startActivity(testIntent)
                    requireActivity().finish()
                } else if (!data.isResultDeclared) {
                    // Result not declared yet: scoreCallback, if set, is told the list is empty,
                    // and the placeholder explains when the result comes out.
                    scoreCallback?.onEmptyList()
                    // resultTime and resultDate are inserted into the HTML exactly as the server
                    // sent them.
                    val htmlValue =
                        "<h2>You have successfully submitted the test!</h2>" +
                            "<p>Result will be out at " + data.resultTime + "</b> on <b>" + data.resultDate + "</b>" +
                            "</p><p>Till then you can access all the LearnSphere content for free, there is a course for almost everything you want to learn!</p>" +
                            "<p>Best of content from the best of teachers in the country is all available on LearnSphere!</p>" +
                            "<p>Hope you are enjoying your experience, happy e-studying!</p>"

                    binding.placeholder.hintText.text = CommonUtil.fromHtml(htmlValue)
                } else {
                    // Declared result: the difficulty rows are filled, then the score page
                    // replaces the placeholder.
                    showDifficultyStats(data)
                    binding.placeholder.rootLayout.visibility = View.GONE
                    binding.mScroll.visibility = View.VISIBLE
                    // Sections go into a horizontal list, and HighlightAdapter gets the positions
                    // of the highest and lowest section; an empty list hides the list.
                    if (data.sectionScores.size != 0) {
                        binding.tvSections.visibility = View.VISIBLE
                        binding.rvSections.layoutManager = LinearLayoutManager(
                            this@QuizScoreFragment.activity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        // The running bounds start outside 0 to 100, so the first section always
                        // becomes the max; a section that raises the max is not tested for the
                        // min. Example: 40, 70, 20 give maxPos 1 and minPos 2.
                        var max = -1.0
                        var min = 101.0
                        var maxPos = 0
                        var minPos = 0
                        // Find the positions of the highest and the lowest section score
                        for (i in 0 until data.sectionScores.size) {
                            var shouldSetMin = true
                            val resultItem = data.sectionScores[i]
                            if (java.lang.Double.parseDouble(resultItem.percentage) > max) {
                                max = java.lang.Double.parseDouble(resultItem.percentage)
                                maxPos = i
                                shouldSetMin = false
                            }
                            if (java.lang.Double.parseDouble(resultItem.percentage) < min && shouldSetMin) {
                                min = java.lang.Double.parseDouble(resultItem.percentage)
                                minPos = i
                            }
                        }
                        binding.rvSections.adapter =
                            HighlightAdapter(this@QuizScoreFragment.activity, data.sectionScores, minPos, maxPos)
                    } else {
                        binding.rvSections.visibility = View.GONE
                    }

                    // More than two incorrect answers schedule two practice reminders, 172800000
                    // ms (two days) and 604800000 ms (seven days) ahead, with ids 171 and 172.
                    // These counts are parsed with Integer.parseInt before the emptiness check
                    // below, so they must be integer strings here.
                    if (Integer.parseInt(data.incorrectCount) > 2) {
                        val iCorrect = Integer.parseInt(data.correctCount)
                        val iTotal = Integer.parseInt(data.totalQuestions)
                        scheduleIncorrectReminder(
                            this@QuizScoreFragment,
                            requireActivity(),
                            "We remind you after 2 days of every test attempted to practice the questions you got incorrect so that you can improve upon your weakness." +
                                    "A reminder to practice your incorrect questions from $quizName. You got only $iCorrect out of $iTotal questions correct last time.",
                            172800000,
                            171
                        )
                        scheduleIncorrectReminder(
                            this@QuizScoreFragment,
                            requireActivity(),
                            "We give you a second reminder after 7 days of every test attempted to practice the questions you got incorrect so that you can strengthen your weakness." +
                                    "A reminder to practice your incorrect questions from $quizName. You got only $iCorrect out of $iTotal questions correct last time.",
                            604800000,
                            172
                        )
                    }
                    if (!TextUtils.isEmpty(data.totalQuestions) && !TextUtils.isEmpty(data.correctCount) && !TextUtils.isEmpty(
                            data.incorrectCount
                        )
                    ) {

                        //The no of questions the user answered correctly
                        val correctCount = Integer.parseInt(data.correctCount)
                        // Counts under ten get a leading zero: 7 becomes "07", 12 stays "12".
                        var value: String = data.correctCount + ""
                        if (correctCount < 10)
                            value = "0$value"

                        val spSuccess = SpannableString(value)
                        binding.tvCorrectPercentage.text = spSuccess
                        binding.marksScored.tvCorrectCount.text = value
                        // The same padding for incorrect answers: 5 becomes "05".
                        var end = StringBuilder()
                            .append(data.incorrectCount).append("").toString()
                        if (Integer.parseInt(data.incorrectCount) < 10) {
                            end = "0$end"
                        }
                        val spSkip = SpannableString(end)

                        binding.tvIncorrectPercentage.text = spSkip
                        binding.marksScored.tvIncorrectCount.text = spSkip

                        // Example: 20 questions, 12 correct and 5 incorrect give 3, shown as "03";
                        // a negative result shows "00".
                        spareCount =
                            Integer.parseInt(data.totalQuestions) - correctCount - Integer.parseInt(data.incorrectCount)
                        var ski = spareCount.toString() + ""
                        if (spareCount < 10 && spareCount >= 0) {
                            ski = "0$ski"
                        } else if (spareCount < 0) {
                            ski = "00"
                        }

                        val spSki = SpannableString(ski)
                        binding.tvUnattemptedPercentage.text = spSki
                        binding.marksScored.tvUnattemptedCount.text = ski
                        // Float division: (12 + 5) / 20 × 100 prints "85.00%". A total of 0
                        // divides by zero in float and prints NaN or Infinity.
                        binding.tvAttemptPerc.text = String.format(
                            "%.2f",
                            (correctCount + Integer.parseInt(data.incorrectCount)) / Integer.parseInt(data.totalQuestions)
                                .toFloat() * 100
                        ) + "%"
                        binding.tvAverageAttemptPerc.text =
                            "You have attempted " + (correctCount + Integer.parseInt(
                                data.incorrectCount
                            )) + "/" + Integer.parseInt(data.totalQuestions) + " questions"
                        // guessPercentage is the correct share and accuracyPercentage the
                        // attempted share of all questions: with 12, 5 and 3 they are 60 and 85.
                        // The bar draws the attempted share as primary and the correct share as
                        // secondary progress.
                        val guessPercentage =
                            (correctCount.toDouble() / (correctCount + (Integer.parseInt(data.incorrectCount)
                                    + spareCount)) * 100)
                        val accuracyPercentage =
                            ((correctCount + Integer.parseInt(data.incorrectCount)).toDouble() / (correctCount +
                                    (Integer.parseInt(data.incorrectCount)
                                            + spareCount)) * 100)
                        // setProgress takes the truncated value, so 85.0 shows 85 and 59.99 shows
                        // 59.
                        binding.marksScored.pbAttempted.setProgress(accuracyPercentage.toInt())
                        binding.marksScored.pbAttempted.setSecondaryProgress(guessPercentage.toInt())
                        // With showPopup set and this test's correct count covering the answers
                        // still needed, a level popup appears 2000 ms later. deltaScore is
                        // totalMarks + correct − remaining: 40, 12 and 7 give 45 with the Level Up
                        // title.
                        if (showPopup && correctCount >= remainingForLevel) {
                            val runnable = Runnable {
                                val deltaScore =
                                    userProgressData!!.totalMarks + correctCount - remainingForLevel
                                if (deltaScore >= 0) {
                                    levelPopup()
                                    levelPopupBinding!!.tvTitle.text = "Level Up"
                                    levelPopupBinding!!.tvPlusLabel.text = "Plus"
                                    levelPopupBinding!!.tvDeltaScore.text = deltaScore.toString() + ""
                                    levelPopupBinding!!.tvTotalMarks.text =
                                        userProgressData!!.totalMarks.toString() + ""
                                    if (remainingForLevel > 1000 * (userProgressData!!.getCurrentLevel() + 1) + 1) levelPopupBinding!!.tvNextGoal.text =
                                        (1000 * (userProgressData!!.getCurrentLevel() + 1)).toString() + " to next goal." else {
                                        levelPopupBinding!!.tvNextGoal.text =
                                            "You have achieved your final goal. Keep acquiring more marks!"
                                        levelPopupBinding!!.nextGoalLayout.visibility =
                                            View.GONE
                                    }
                                } else {
                                    levelPopup()
                                    // Below zero the popup shows −(deltaScore + 1): a delta of −3
                                    // shows 2.
                                    levelPopupBinding!!.tvDeltaScore.text =
                                        (-(deltaScore + 1)).toString() + ""
                                    levelPopupBinding!!.tvTotalMarks.text =
                                        userProgressData!!.totalMarks.toString() + ""
                                    if (remainingForLevel > 1000 * (userProgressData!!.getCurrentLevel() + 1) + 1) levelPopupBinding!!.tvNextGoal.text =
                                        (1000 * (userProgressData!!.getCurrentLevel() + 1 + 1)).toString() + " to next goal." else {
                                        levelPopupBinding!!.tvNextGoal.text =
                                            "You have achieved your final goal. Keep acquiring more marks!"
                                        levelPopupBinding!!.nextGoalLayout.visibility =
                                            View.GONE
                                    }
                                }
                            }
                            // A new Handler made here posts the runnable, separate from the
                            // handler field.
                            Handler().postDelayed(runnable, 2000)
                        }
                    }
                    // Two full-marks checks: this one compares the parsed numbers and opens the
                    // congrats sheet, the later one compares the raw strings, so "20" against
                    // "20.0" passes the first and not the second.
                    if (!TextUtils.isEmpty(data.maxScore) && !TextUtils.isEmpty(data.totalScore)) {
                        if (java.lang.Double.parseDouble(data.maxScore) == java.lang.Double.parseDouble(
                                data.totalScore
                            )
                        ) {
                            getString(R.string.perfect_score)
                            // showCongratsDialog shows its sheet at most once, so this and the
                            // later triggers do not stack.
                            showCongratsDialog(this@QuizScoreFragment)
                        }
                        val value = data.totalScore + " / " + data.maxScore
                        val spProg = SpannableString(value)
                        // For "12 / 20" the 1.4× size covers "12 /" and the black font covers "12
                        // ".
                        spProg.setSpan(
                            RelativeSizeSpan(1.4f),
                            0,
                            value.indexOf("/") + 1,
                            0
                        )
                        spProg.setSpan(
                            CustomTypefaceSpan(blackTypeface), 0,
                            value.indexOf("/"), 0
                        )

                        // The marks card shows total and max separately; tvTotalScore gets the
                        // styled combined text.
                        binding.marksScored.tvScore.text = data.totalScore
                        binding.marksScored.tvMaxScore.text = "/" + data.maxScore
                        binding.tvTotalScore.text = spProg
                        totalScore = data.totalScore
                        maxScore = data.maxScore
                        // Full marks hide attempt-again, the improve block and the scholarship
                        // banner, and store isFullMarks both per quiz (with quizId appended to the
                        // key) and globally.
                        if (totalScore == maxScore) {
                            binding.llAttemptAgain.visibility = View.GONE
                            binding.upNext2.root.visibility = View.GONE
                            prefs.edit().putBoolean("isFullMarks$quizId", true).apply()
                            prefs.edit().putBoolean("isFullMarks", true).apply()
                            binding.scholarship.root.visibility = View.GONE
                        }
                    }
                    if (!TextUtils.isEmpty(data.percentile)) {
                        // Example: "72.5" stores 72 in attemptPercent and prints 27.5% of students
                        // ahead.
                        attemptPercent = java.lang.Double.parseDouble(data.percentile).toInt()
                        binding.tvPercentile.text = data.percentile
                        val percent = 100.0 - java.lang.Double.parseDouble(
                            data.percentile
                        )
                        val percentS = percent.toString() + ""
                        binding.tvAveragePercentile.text =
                            CommonUtil.fromHtml(
                                "<b>" + twoDecimalFormat.format(percent) +
                                        "%</b> of all students are ahead of you"
                            )
                        binding.rlPercentile.visibility = View.VISIBLE
                    } else {
                        binding.rlPercentile.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(data.scorePercent) && !TextUtils.isEmpty(data.averageScorePercent)) {
                        // parseDouble runs here without the pattern check, so data.scorePercent
                        // must be numeric; the checked parse below only fills the integer used for
                        // the tiers.
                        scorePercent = java.lang.Double.parseDouble(data.scorePercent)
                        var scorePercInt = 0

                        // Only strings that parseDouble accepts reach the integer conversion,
                        // which truncates: "85.7" gives 85.
                        if (Pattern.matches(
                                "[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                                data.scorePercent
                            )
                        ) {
                            scorePercInt = java.lang.Double.parseDouble(data.scorePercent).toInt()
                        }
                        // Paid users above 70% get the reattemptTest2 tile and the infinity banner
                        // is hidden.
                        if (scorePercInt > 70 && isPaidUser) {
                            binding.root.findViewById<View>(R.id.llInfinityBanner).visibility = View.GONE
                            binding.reattemptTest2.root.visibility = View.VISIBLE
                        } else {
                            binding.reattemptTest2.root.visibility = View.GONE
                        }
                        val scorePopup: String
                        var scoreScholarShip: String
                        // quizName and the server's examName are joined into both notification
                        // texts.
                        scorePopup =
                            "You managed to score above 80% in " + quizName + ", keep moving forward in your " + data.examName + " preparation."
                        scoreScholarShip =
                            "You managed to score above 80% in " + quizName + ", to help you with your " + data.examName + " preparation, LearnSphere is offering you a scholarship worth upto ₹250"
                        // Above 80% with showPopup: one-time-attempt users get notification 483
                        // with the plain text, everyone else 484 with the scholarship text. Both
                        // use type 0, so they fire at hour 21 today.
                        if (scorePercInt > 80 && isOneTimeAttempt && showPopup) {
                            scheduleNotification(requireActivity(), scorePopup, 0, 483)
                        } else if (scorePercInt > 80 && showPopup) {
                            scheduleNotification(
                                requireActivity(),
                                scoreScholarShip,
                                0,
                                484
                            )
                        }

                        binding.tvPercentage.text = data.scorePercent + "%"
                        binding.rlPercentage.visibility = View.VISIBLE
                        val perc = Integer.parseInt(data.totalQuestions)
                        // Integer percent of skipped questions: 3 of 20 gives 15. totalQuestions
                        // must be non-zero, since integer division by zero throws.
                        val percSkip = spareCount * 100 / perc
                        binding.tvSuggestionHeader.text = "Hey, $firstName!"
                        // Fewer than half skipped: the suggestion tier follows scorePercInt at 90,
                        // 70, 50 and 20. Half or more skipped always shows the attempt-more text.
                        if (percSkip < 50) {
                            if (scorePercInt >= 90) {
                                // Non-paid users at 90% or more get the scholarship banner here
                                // without a got_scholarship check; the 70% tier does the same.
                                if (!isPaidUser) showScholarshipBanner()
                                binding.tvSuggestionHeader.text = "Brilliant attempt"
                                binding.tvSuggestionText.text =
                                    StringBuilder(firstName)
                                        .append(getString(R.string.brilliant_attempt))
                                        .toString()
                                binding.ivSuggestionIcon.setImageResource(R.drawable.ic_brilliant_attempt)
                            } else if (scorePercInt >= 70) {
                                if (!isPaidUser) showScholarshipBanner()
                                binding.tvSuggestionHeader.text = "Good work"
                                binding.tvSuggestionText.text =
                                    StringBuilder(firstName)
                                        .append(getString(R.string.just_a_little_away))
                                        .toString()
                                binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest4)
                            } else if (scorePercInt >= 50) {
                                binding.tvSuggestionHeader.text = "Not a bad attempt"
                                binding.tvSuggestionText.text =
                                    StringBuilder(firstName)
                                        .append(getString(R.string.not_a_bad_attempt))
                                        .toString()
                                binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest3)
                            } else if (scorePercInt >= 20) {
                                binding.tvSuggestionText.text = getString(R.string.people_who_keep_trying)
                                binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest2)
                            } else {
                                binding.tvSuggestionText.text = getString(R.string.dont_wry_abt_this)
                                binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest6)
                            }
                        } else {
                            binding.tvSuggestionText.text = getString(R.string.attempt_more_to_improve_score)
                            binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest1)
                        }
                        // Difference to the average score percent: 78 against 65.5 prints "12.5%"
                        // with the more-than wording; equal values hide the line.
                        val difference =
                            (java.lang.Double.parseDouble(data.scorePercent) - java.lang.Double.parseDouble(data.averageScorePercent))
                        if (difference > 0) {
                            binding.tvAveragePercentage.visibility = View.VISIBLE
                            binding.tvAveragePercentage.text =
                                getString(R.string.ur_percentage_is) + " " + twoDecimalFormat.format(
                                    difference
                                ) + "% " + getString(R.string.more_than_avg)
                        } else if (difference < 0) {
                            binding.tvAveragePercentage.text =
                                getString(R.string.ur_percentage_is) + " " + twoDecimalFormat.format(
                                    Math.abs(difference)
                                ) + "% " + getString(R.string.less_than_avg)
                            binding.tvAveragePercentage.visibility = View.VISIBLE
                        } else if (difference == 0.0) {
                            binding.tvAveragePercentage.visibility = View.GONE
                        }
                    } else {
                        binding.rlPercentage.visibility = View.GONE
                    }
                    // Rank needs both totalStudents and rank, each parsed as an integer.
                    if (!TextUtils.isEmpty(data.totalStudents) && !TextUtils.isEmpty(data.rank)) {
                        // A top-three rank among more than ten students also triggers the congrats
                        // sheet.
                        if (Integer.parseInt(data.totalStudents) > 10) if (Integer.parseInt(data.rank) <= 3) showCongratsDialog(this@QuizScoreFragment)
                        // For "4/120" the 1.27× size and the black font cover the rank before the
                        // slash.
                        val value = data.rank + "/" + data.totalStudents
                        val spProg = SpannableString(value)
                        spProg.setSpan(
                            RelativeSizeSpan(1.27f),
                            0,
                            value.indexOf("/"),
                            0
                        )
                        spProg.setSpan(
                            CustomTypefaceSpan(blackTypeface), 0,
                            value.indexOf("/"), 0
                        )
                        binding.tvRank.text = spProg
                        binding.rlRank.visibility = View.VISIBLE
                    } else {
                        //No rank data
                        binding.rlRank.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(data.timeTaken) && !TextUtils.isEmpty(data.averageTimeTaken)) {
                        // Times arrive as millisecond strings, possibly decimal, and are truncated
                        // to Long. Example: 125000 prints "2m 5s" and 45000 prints "45s".
                        val timeTakenMillis = java.lang.Double.parseDouble(data.timeTaken).toLong()
                        if (timeTakenMillis < 60 * 1000) {
                            val timetaken: String =
                                String.format(
                                    "%ds",
                                    TimeUnit.MILLISECONDS.toSeconds(timeTakenMillis)
                                )
                            binding.tvTimeTaken.text = timetaken
                        } else if (timeTakenMillis < 60 * 60 * 1000) {
                            val timeTaken: String =
                                String.format(
                                    "%dm %ds",
                                    TimeUnit.MILLISECONDS.toMinutes(timeTakenMillis),
                                    TimeUnit.MILLISECONDS.toSeconds(timeTakenMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTakenMillis))
                                )
                            binding.tvTimeTaken.text = timeTaken
                        } else if (timeTakenMillis > 60 * 60 * 1000) {
                            val timeTaken: String =
                                String.format(
                                    "%dh %dm %ds",
                                    TimeUnit.MILLISECONDS.toHours(timeTakenMillis),
                                    TimeUnit.MILLISECONDS.toMinutes(timeTakenMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeTakenMillis)),
                                    TimeUnit.MILLISECONDS.toSeconds(timeTakenMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTakenMillis))
                                )
                            binding.tvTimeTaken.text = timeTaken
                        }
                        val divisionString = "greater"
                        // Signed difference to the average time: positive uses "greater", negative
                        // uses "less" with the absolute value, and zero hides the line.
                        val difference =
                            (java.lang.Double.parseDouble(data.timeTaken) - java.lang.Double.parseDouble(
                                data.averageTimeTaken
                            )).toLong()
                        // Example: 125000 ms above the average prints "2m 5s greater".
                        if (difference > 0) {
                            if (difference < 60 * 1000) {
                                val timeGreater: String =
                                    String.format(
                                        "Time taken by you is %ds $divisionString than the average time taken",
                                        TimeUnit.MILLISECONDS.toSeconds(difference)
                                    )
                                binding.tvAverageTimeTaken.text = timeGreater
                            } else if (difference < 60 * 60 * 1000) {
                                val timeGreater: String =
                                    String.format(
                                        "Time taken by you is %dm %ds $divisionString than the average time taken",
                                        TimeUnit.MILLISECONDS.toMinutes(difference),
                                        TimeUnit.MILLISECONDS.toSeconds(difference) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(difference))
                                    )
                                binding.tvAverageTimeTaken.text = timeGreater
                            } else if (difference > 60 * 60 * 1000) {
                                val timeGreater: String =
                                    String.format(
                                        "Time taken by you is %dh %dm %ds $divisionString than the average time taken",
                                        TimeUnit.MILLISECONDS.toHours(difference),
                                        TimeUnit.MILLISECONDS.toMinutes(difference) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(difference)),
                                        TimeUnit.MILLISECONDS.toSeconds(difference) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(difference))
                                    )
                                binding.tvAverageTimeTaken.text = timeGreater
                            }
                            binding.tvAverageTimeTaken.visibility = View.VISIBLE
                        } else if (difference < 0) {
                            val value = "less"
                            val difference1 = Math.abs(difference)
                            if (difference1 < 60 * 1000) {
                                val timeGreater: String =
                                    String.format(
                                        "Time taken by you is %ds $value than the average time taken",
                                        TimeUnit.MILLISECONDS.toSeconds(difference1)
                                    )
                                binding.tvAverageTimeTaken.text = timeGreater
                            } else if (difference1 < 60 * 60 * 1000) {
                                val timeGreater: String =
                                    String.format(
                                        "Time taken by you is %dm %ds $value than the average time taken",
                                        TimeUnit.MILLISECONDS.toMinutes(difference1),
                                        TimeUnit.MILLISECONDS.toSeconds(difference1) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(difference1))
                                    )
                                binding.tvAverageTimeTaken.text = timeGreater
                            } else if (difference1 > 60 * 60 * 1000) {
                                val timeGreater: String =
                                    String.format(
                                        "Time taken by you is %dh %dm %ds $value than the average time taken",
                                        TimeUnit.MILLISECONDS.toHours(difference1),
                                        TimeUnit.MILLISECONDS.toMinutes(difference1) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(difference1)),
                                        TimeUnit.MILLISECONDS.toSeconds(difference1) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(difference1))
                                    )
                                binding.tvAverageTimeTaken.text = timeGreater
                            }
                            binding.tvAverageTimeTaken.visibility = View.VISIBLE
                        } else {
                            binding.tvAverageTimeTaken.visibility = View.GONE
                        }
                        binding.rlTimeTaken.visibility = View.VISIBLE
                    } else {
                        binding.rlTimeTaken.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(data.accuracy) && !TextUtils.isEmpty(data.averageAccuracy)) {
                        // Full accuracy with at least ten correct answers triggers the congrats
                        // sheet; an empty correct count is treated as 0.
                        if (java.lang.Double.parseDouble(data.accuracy) == 100.0 && Integer.parseInt(
                                if (!TextUtils.isEmpty(data.correctCount)) data.correctCount else "0"
                            ) >= 10
                        ) {
                            showCongratsDialog(this@QuizScoreFragment)
                        }
                        binding.tvAccuracy.text = data.accuracy + "%"
                        binding.rlAccuracy.visibility = View.VISIBLE
                        // Accuracy difference in percentage points, printed with the same
                        // more-or-less wording as the score difference.
                        val accuracyDifference =
                            (java.lang.Double.parseDouble(data.accuracy) - java.lang.Double.parseDouble(
                                data.averageAccuracy
                            ))
                        if (accuracyDifference > 0) {
                            binding.tvAverageAccuracy.visibility = View.VISIBLE
                            binding.tvAverageAccuracy.text =
                                getString(R.string.ur_percentage_is) + " " + twoDecimalFormat.format(
                                    accuracyDifference
                                ) + "% " + getString(R.string.more_than_avg_accuracy)
                        } else if (accuracyDifference < 0) {
                            binding.tvAverageAccuracy.text =
                                getString(R.string.ur_percentage_is) + " " + twoDecimalFormat.format(
                                    Math.abs(accuracyDifference)
                                ) + "% " + getString(R.string.less_than_avg_accuracy)
                            binding.tvAverageAccuracy.visibility = View.VISIBLE
                        } else if (accuracyDifference == 0.0) {
                            binding.tvAverageAccuracy.visibility = View.GONE
                        }
                    } else {
                        binding.rlAccuracy.visibility = View.GONE
                    }
                    // Already rated results hide the star rating; otherwise the inline stars show
                    // and Rating_Shown is logged. llFeedback stays hidden in both cases.
                    if (data.isRated) {
                        binding.llFeedback.visibility = View.GONE
                        binding.starRating.root.visibility = View.GONE
                    } else {
                        binding.llFeedback.visibility = View.GONE
                        binding.starRating.root.visibility = View.VISIBLE
                        val bundle1 = Bundle()
                        bundle1.putString("Screen_Name", "Quiz Result Screen")
                        analytics.logEvent("Rating_Shown", bundle1)
                    }
                    // Requests the rank list, then runs the improve section with the scorePercent
                    // and attemptPercent set above.
                    fetchRankList(this@QuizScoreFragment)
                    showImproveSection()
                }
            }
        }

        /**
         * First failure while attached: initialPage goes to 2 and the request repeats on the UI
         * thread. Detached, or failing at page 2: the spinner stops and the error shows, with the
         * search icon for status 900 and the connection message with formatErrorCode's tag
         * otherwise.
         */
        override fun onError(error: APIError) {

            if (initialPage < 2) {
                if (isAdded && this@QuizScoreFragment.activity != null) {
                    requireActivity().runOnUiThread {
                        initialPage += 1
                        loadTestResult("")
                    }
                } else {
                    (binding.placeholder.popularRecycler as ProgressWheel).stopSpinning()
                    (binding.placeholder.popularRecycler as ProgressWheel).setVisibility(View.GONE)
                    binding.placeholder.rootLayout.visibility = View.VISIBLE
                    if (error.statusCode == 900) {
                        binding.placeholder.searchIcon.visibility = View.VISIBLE
                    } else {
                        binding.placeholder.hintText.text =
                            getString(R.string.please_check_internet) + " " + formatErrorCode(
                                error.message
                            )
                        binding.placeholder.searchIcon.visibility = View.GONE
                    }
                }
            } else if (initialPage == 2) {
                // At page 2 the failure is final for this fragment; only the error is shown.
                if (error.statusCode == 900) {
                    binding.placeholder.searchIcon.visibility = View.VISIBLE
                } else {
                    binding.placeholder.hintText.text =
                        getString(R.string.please_check_internet) + " " + formatErrorCode(error.message)
                    binding.placeholder.searchIcon.visibility = View.GONE
                }
                (binding.placeholder.popularRecycler as ProgressWheel).stopSpinning()
                (binding.placeholder.popularRecycler as ProgressWheel).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Leaderboard list adapter. Rows come from item_view_leaderboard, and the current user's row
     * is drawn in the black typeface.
     */
    inner class LeaderboardAdapter(
        @JvmField val items: ArrayList<LeaderboardEntry>?,
        itemClickCallback: ItemClickCallback?,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Holder views are lateinit and are assigned in onCreateViewHolder right after
         * construction.
         */
        inner class LeaderboardRowHolder(view: View) : RecyclerView.ViewHolder(view) {
            lateinit var rankView: TextView
            lateinit var nameView: TextView
            lateinit var scoreView: TextView
            lateinit var pictureView: ImageView
        }

        /**
         * A null list shows no rows.
         */
        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        /**
         * Fills rank, score and name as strings from the entry.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val rowHolder = holder as LeaderboardRowHolder
            val user = items!![position]

            // The current user is matched by comparing the profile's user id, as a string, with
            // the entry's id ignoring case; userProfile must be non-null.
            if (userProfile!!.getUserId().toString()
                    .equals(items[position].getUserId(), ignoreCase = true)
            ) {
                rowHolder.rankView.typeface = blackTypeface
                rowHolder.scoreView.typeface = blackTypeface
                rowHolder.nameView.typeface = blackTypeface
            } else {
                rowHolder.rankView.typeface = regularTypeface
                rowHolder.scoreView.typeface = regularTypeface
                rowHolder.nameView.typeface = regularTypeface
            }
            rowHolder.rankView.text = user.getRank()
            val score = user.getScore()
            rowHolder.scoreView.text = score
            val name = user.getName()
            rowHolder.nameView.text = name
            if (!TextUtils.isEmpty(user.getImage())) { // set image if present
                // http: becomes https: and spaces become + in the image URL before Picasso loads
                // it.
                val url = user.getImage().replace("http:", "https:")
                val request = Picasso.get().load(url.replace(" ", "+"))
                request.placeholder(R.mipmap.user_icon_placeholder)
                request.fit()
                request.centerCrop()
                request.into(rowHolder.pictureView, null)
            }
        }

        /**
         * Inflates item_view_leaderboard with the host activity's inflater and stores the four
         * child views in the holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(this@QuizScoreFragment.activity).inflate(R.layout.item_view_leaderboard,
                    parent,
                    false)
            val leaderboardRowHolder = LeaderboardRowHolder(view)
            leaderboardRowHolder.rankView = view.findViewById(R.id.tvRank)
            leaderboardRowHolder.nameView = view.findViewById(R.id.tvName)
            leaderboardRowHolder.scoreView = view.findViewById(R.id.tvScore)
            leaderboardRowHolder.pictureView = view.findViewById(R.id.ivProfilePic)
            return leaderboardRowHolder
        }
    }

    companion object {

        /**
         * Static and shared by all instances; the scroll listener casts it to
         * TestResultScoreListener to reach the result activity.
         */
        @JvmField
        var resultHost: ScoreHost? = null
        /**
         * Static listener told onEmptyList when a result is not declared yet; it may be null.
         */
        @JvmField
        var scoreCallback: EmptyStateListener? = null

        /**
         * Draws the three-bar comparison of You, Topper and Average for decimal values. Bars sit
         * at x 1, 2 and 3 and take their colours in that order, and a GraphMarkerView labelled
         * with type shows a tapped value. Values are not drawn on the bars and the legend is
         * disabled.
         */
        @JvmStatic
        fun drawFloatBarChart(fragment: QuizScoreFragment, you: Float, topper: Float, average: Float, type: String?) {

            // animateY replays an 800 ms linear rise each time a filter draws.
            fragment.binding.accuracyChart.barChart.animateY(800, Easing.Linear)

            val boldTypeface = Typeface.createFromAsset(fragment.activity!!.assets, "fonts/lato_regular.ttf")

            // The x positions 1, 2 and 3 line up with the labels array below.
            val yVals1 = ArrayList<BarEntry>()
            yVals1.add(BarEntry(1f, you))
            yVals1.add(BarEntry(2f, topper))
            yVals1.add(BarEntry(3f, average))

            // Bar colours in x order: blue_mu_purchase_new for You, baby_pink for Topper,
            // dark_pink for Average.
            val colorsRed = ArrayList<Int>()
            colorsRed.add(fragment.resources.getColor(R.color.blue_mu_purchase_new))
            colorsRed.add(fragment.resources.getColor(R.color.baby_pink))
            colorsRed.add(fragment.resources.getColor(R.color.dark_pink))

            fragment.binding.accuracyChart.barChart.description.isEnabled = false

            fragment.binding.accuracyChart.barChart.setDrawBorders(false)
            fragment.binding.accuracyChart.barChart.setPinchZoom(false)

            fragment.binding.accuracyChart.barChart.setDrawBarShadow(false)
            fragment.binding.accuracyChart.barChart.setDrawGridBackground(false)

            fragment.binding.accuracyChart.barChart.setMaxVisibleValueCount(3)

            // set custom marker view
            val mv: MarkerView = GraphMarkerView(fragment.activity!!, R.layout.item_view_graph_marker, type)

            mv.setChartView(fragment.binding.accuracyChart.barChart)
            fragment.binding.accuracyChart.barChart.setMarker(mv)

            fragment.binding.accuracyChart.barChart.performClick()

            val set1 = BarDataSet(yVals1, "")

            set1.colors = colorsRed
            set1.setDrawValues(false)
            // Highlighting stays on so a tap selects a bar and the marker appears; highLightAlpha
            // 10 keeps the highlight overlay faint.
            set1.isHighlightEnabled = true
            set1.highLightAlpha = 10

            // LargeValueFormatter shortens large numbers, here and on the left axis.
            val data = BarData(set1)
            data.setValueFormatter(LargeValueFormatter())
            data.setValueTypeface(boldTypeface)
            // A bar width of 0.6 leaves 0.4 of each x unit as the gap between bars.
            data.barWidth = 0.6f

            fragment.binding.accuracyChart.barChart.setData(data)

            val legend = fragment.binding.accuracyChart.barChart.legend
            legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            legend.orientation = Legend.LegendOrientation.HORIZONTAL
            legend.setDrawInside(false)
            legend.textColor = ContextCompat.getColor(fragment.activity!!, R.color.almost_black)
            legend.typeface = boldTypeface
            legend.yOffset = 10f
            legend.xOffset = Utils.convertDpToPixel(10f)

            legend.xEntrySpace = 10f
            legend.textSize = 12f

            // The legend is disabled, so the legend settings above do not show.
            legend.isEnabled = false

            // IndexAxisValueFormatter maps x to an array index, so index 0 is a blank and x 1, 2
            // and 3 read You, Topper and Average.
            val values = arrayOf(" ", "You", "Topper", "Average")

            val xAxis = fragment.binding.accuracyChart.barChart.xAxis
            // spaceMin and spaceMax pad the x range on both sides so the outer bars are not cut at
            // the chart edge.
            xAxis.spaceMax = 1.9f

            xAxis.valueFormatter = IndexAxisValueFormatter(values)

            xAxis.textColor = ContextCompat.getColor(fragment.requireActivity(), R.color.black_white)
            xAxis.typeface = boldTypeface
            xAxis.granularity = 1f
            xAxis.isGranularityEnabled = true
            xAxis.setDrawGridLines(false)
            xAxis.setCenterAxisLabels(false)
            xAxis.setDrawGridLinesBehindData(false)
            xAxis.setDrawAxisLine(true)
            xAxis.yOffset = 5.2f
            xAxis.textSize = 10f
            // This second typeface assignment replaces the one above, so the x labels use
            // Typeface.DEFAULT_BOLD.
            xAxis.typeface = Typeface.DEFAULT_BOLD
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.spaceMin = 1.8f

            val leftAxis = fragment.binding.accuracyChart.barChart.axisLeft
            leftAxis.valueFormatter = LargeValueFormatter()
            leftAxis.setDrawGridLines(false)
            leftAxis.setDrawLabels(true)
            leftAxis.gridLineWidth = Utils.convertDpToPixel(2f)
            leftAxis.setDrawZeroLine(true)
            leftAxis.gridColor = fragment.resources.getColor(R.color.progress_bar_background)
            // spaceTop adds 30 percent of headroom above the tallest bar.
            leftAxis.spaceTop = 30f
            // A negative You value lowers the axis 10 below it, so −4 starts the axis at −14;
            // Topper and Average are not considered.
            if(you >= 0.0)
                leftAxis.axisMinimum = 0f
            else
                leftAxis.axisMinimum = you-10f
            leftAxis.textColor = ContextCompat.getColor(fragment.activity!!, R.color.almost_black)

            fragment.binding.accuracyChart.barChart.axisRight.isEnabled = false

            fragment.binding.accuracyChart.barChart.description.isEnabled = false

            // invalidate redraws the chart with the new data and settings.
            fragment.binding.accuracyChart.barChart.invalidate()
        }

        /**
         * Integer variant for the attempted, correct and incorrect counts; the values become float
         * entries and the y axis always starts at 0.
         */
        @JvmStatic
        fun drawIntBarChart(fragment: QuizScoreFragment, you: Int, topper: Int, average: Int, type: String?) {

            fragment.binding.accuracyChart.barChart.animateY(800, Easing.Linear)

            val boldTypeface =
                Typeface.createFromAsset(fragment.activity!!.assets, "fonts/lato_regular.ttf")

            val yVals1 = ArrayList<BarEntry>()
            yVals1.add(BarEntry(1f, you.toFloat()))
            yVals1.add(BarEntry(2f, topper.toFloat()))
            yVals1.add(BarEntry(3f, average.toFloat()))

            val colorsRed = ArrayList<Int>()
            colorsRed.add(fragment.resources.getColor(R.color.blue_mu_purchase_new))
            colorsRed.add(fragment.resources.getColor(R.color.baby_pink))
            colorsRed.add(fragment.resources.getColor(R.color.dark_pink))

            fragment.binding.accuracyChart.barChart.description.isEnabled = false

            fragment.binding.accuracyChart.barChart.setDrawBorders(false)
            fragment.binding.accuracyChart.barChart.setPinchZoom(false)

            fragment.binding.accuracyChart.barChart.setDrawBarShadow(false)
            fragment.binding.accuracyChart.barChart.setDrawGridBackground(false)

            fragment.binding.accuracyChart.barChart.setMaxVisibleValueCount(3)

            // set custom marker view
            val mv: MarkerView = GraphMarkerView(fragment.activity!!, R.layout.item_view_graph_marker, type)

            mv.setChartView(fragment.binding.accuracyChart.barChart)
            fragment.binding.accuracyChart.barChart.setMarker(mv)

            fragment.binding.accuracyChart.barChart.performClick()

            val set1 = BarDataSet(yVals1, "")

            set1.colors = colorsRed
            set1.setDrawValues(false)
            set1.isHighlightEnabled = true
            set1.highLightAlpha = 10

            val data = BarData(set1)
            data.setValueFormatter(LargeValueFormatter())
            data.setValueTypeface(boldTypeface)
            data.barWidth = 0.6f

            fragment.binding.accuracyChart.barChart.setData(data)

            val legend = fragment.binding.accuracyChart.barChart.legend
            legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            legend.orientation = Legend.LegendOrientation.HORIZONTAL
            legend.setDrawInside(false)
            legend.textColor = ContextCompat.getColor(fragment.activity!!, R.color.almost_black)
            legend.typeface = boldTypeface
            legend.yOffset = 10f
            legend.xOffset = Utils.convertDpToPixel(10f)

            legend.xEntrySpace = 10f
            legend.textSize = 12f

            legend.isEnabled = false

            val values = arrayOf(" ", "You", "Topper", "Average")

            val xAxis = fragment.binding.accuracyChart.barChart.xAxis
            xAxis.valueFormatter = IndexAxisValueFormatter(values)
            xAxis.textColor = ContextCompat.getColor(fragment.requireActivity(), R.color.black_white)
            xAxis.typeface = boldTypeface
            xAxis.granularity = 1f
            xAxis.isGranularityEnabled = true
            xAxis.setDrawGridLines(false)
            xAxis.setCenterAxisLabels(false)
            xAxis.setDrawGridLinesBehindData(false)
            xAxis.setDrawAxisLine(true)
            xAxis.yOffset = 5.2f
            xAxis.textSize = 10f
            xAxis.typeface = Typeface.DEFAULT_BOLD
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.spaceMin = 1.8f
            xAxis.spaceMax = 1.9f

            val leftAxis = fragment.binding.accuracyChart.barChart.axisLeft
            leftAxis.valueFormatter = LargeValueFormatter()
            leftAxis.setDrawGridLines(false)
            leftAxis.setDrawLabels(true)
            leftAxis.gridLineWidth = Utils.convertDpToPixel(2f)
            leftAxis.setDrawZeroLine(true)
            leftAxis.gridColor = fragment.resources.getColor(R.color.progress_bar_background)
            leftAxis.spaceTop = 30f
            // Unlike the float version, the minimum never moves below 0.
            leftAxis.axisMinimum = 0f
            leftAxis.textColor = ContextCompat.getColor(fragment.activity!!, R.color.almost_black)

            fragment.binding.accuracyChart.barChart.axisRight.isEnabled = false

            fragment.binding.accuracyChart.barChart.description.isEnabled = false

            fragment.binding.accuracyChart.barChart.invalidate()
        }

        /**
         * Opens the rating sheet for star value stars, with the header hidden and the feedback title
         * shown. Each star tap is routed through its own listener.
         */
        @JvmStatic
        fun setupRatingSheet(fragment: QuizScoreFragment, dialog: BottomSheetDialog, stars: Float, binding: QuizScoreBinding) {
            // Styles the shared sheet for its star state: no background, padding in pixels, and
            // the sheet fully expanded.
            binding.root.background = null
            binding.root.setPadding(25, 40, 0, 0)
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            binding.tvRatingTitle.visibility = View.INVISIBLE
            binding.tvFeedbackTitle.visibility = View.VISIBLE
            binding.llHeader.visibility = View.GONE
            // Stars are painted before the sheet opens, and each star is then rewired to its own
            // listener with the same binding, fragment and dialog.
            fragment.updateRatingStars(stars, binding)
            binding.ivStar1.setOnClickListener(NormalSpeedClickListener(binding, fragment, dialog))
            binding.ivStar2.setOnClickListener(DoubleSpeedClickListener(binding, fragment, dialog))
            binding.ivStar3.setOnClickListener(QuizRating3Listener(binding, fragment, dialog))
            binding.ivStar4.setOnClickListener(QuizRating4Listener(binding, fragment, dialog))
            binding.ivStar5.setOnClickListener(QuizRating5Listener(binding, fragment, dialog))
            dialog.show()
        }

        /**
         * Renders a practice result from the attempts. It counts correct, wrong, answered and
         * unattempted questions, fills the count and progress views, totals score and max marks,
         * picks the suggestion tier, stores scorePercent and runs showImproveSection, then merges
         * the server averages when resultStats is non-null.
         */
        @JvmStatic
        fun populateResults(fragment: QuizScoreFragment, resultStats: ResultStats?) {
            // Responses can arrive after the fragment left; nothing is touched then.
            if (!fragment.isAdded) return
            // Both loaders check for null before requesting, so this !! only meets a non-null
            // list.
            val attempts = fragment.attempts!!
            (fragment.binding.placeholder.popularRecycler as ProgressWheel).stopSpinning()
            fragment.binding.placeholder.popularRecycler.visibility = View.GONE
            fragment.binding.placeholder.rootLayout.visibility = View.GONE

            // In test mode a correct answer needs status 99 with test status 5; otherwise status 5
            // alone counts. Wrong answers follow the same rule with 55.
            var me_score = 0
            for (question in attempts) {
                if (if (fragment.isTestMode) question.getStatus() == 99 && question.getTestStatus() == 5 else question.getStatus() == 5) me_score++
            }

            var me_wrong = 0
            for (question in attempts) {
                if (if (fragment.isTestMode) question.getStatus() == 99 && question.getTestStatus() == 55 else question.getStatus() == 55) me_wrong++
            }

            // answered counts status 99, 5 or 55 in either mode and is the divisor for accuracy
            // and for the average time per question.
            var answered = 0
            for (question in attempts) {
                if (question.getStatus() == 99 || question.getStatus() == 5 || question.getStatus() == 55) answered++
            }

            // Example outside test mode: statuses 5, 5, 55 and 9 give 2 correct, 1 wrong, 3
            // answered and 1 unattempted.
            var unattempted = 0
            for (question in attempts) {
                if (if (fragment.isTestMode) question.getStatus() != 99 else question.getStatus() == 9 || question.getStatus() == 99999) unattempted++
            }

            // Counts under ten get a leading zero, as in ResultCallback.
            var score_string = "$me_score"
            if (me_score < 10) score_string = "0$score_string"
            val spannableString = SpannableString(score_string)
            fragment.binding.tvCorrectPercentage.text = spannableString
            fragment.binding.marksScored.tvCorrectCount.text = score_string

            val wrong_raw = "$me_wrong"
            val wrong_string = if (me_wrong < 10) "0$wrong_raw" else wrong_raw
            val spannableString4 = SpannableString(wrong_string)
            fragment.binding.tvIncorrectPercentage.text = spannableString4
            fragment.binding.marksScored.tvIncorrectCount.text = spannableString4

            // Attempted here means correct plus wrong, not the answered count.
            val attemptedCount = me_wrong + me_score
            // Example: 3 attempted of 4 prints "75.00%". An empty list divides 0 by 0 in float and
            // prints NaN.
            fragment.binding.tvAttemptPerc.text = String.format(
                "%.2f",
                attemptedCount.toFloat() / attempts.size * 100f
            ) + "%"

            fragment.binding.tvAverageAttemptPerc.text = "You have attempted " + attemptedCount + "/" + attempts.size + " questions"

            var xtra_string = "$unattempted"
            if (unattempted < 10) xtra_string = "0$xtra_string"
            val spannableString6 = SpannableString(xtra_string)
            fragment.binding.tvUnattemptedPercentage.text = spannableString6
            fragment.binding.marksScored.tvUnattemptedCount.text = xtra_string

            val total = (attemptedCount + unattempted).toDouble()
            // Primary progress is the attempted share and secondary the correct share: 3 and 2 of
            // 4 give 75 and 50. A total of 0 gives NaN, which toInt turns into 0.
            fragment.binding.marksScored.pbAttempted.progress = (attemptedCount / total * 100.0).toInt()
            fragment.binding.marksScored.pbAttempted.secondaryProgress = (me_score / total * 100.0).toInt()

            val accuracy: Long
            if (answered != 0) {
                // Integer percent: 2 correct of 3 answered gives 66; no answers give 0.
                accuracy = me_score * 100L / answered
            } else {
                accuracy = 0L
            }

            // The accuracy row always shows for practices; its comparison line waits for the
            // server stats below.
            fragment.binding.rlAccuracy.visibility = View.VISIBLE
            fragment.binding.tvAccuracy.text = "$accuracy%"

            fragment.binding.tvAverageAccuracy.visibility = View.GONE

            var maxMarks = 0.0
            var scoreSum = 0.0
            for (question in attempts) {
                // scoreSum sums the test score in test mode and the plain score otherwise. maxMarks sums only
                // the marks strings that Double.parseDouble accepts. A question with unparseable
                // marks still adds its score to scoreSum but adds nothing to maxMarks.
                scoreSum = (if (fragment.isTestMode) question.getTestScore() else question.getScore()) + scoreSum
                // Only marks that Double.parseDouble accepts are added
                if (Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                        question.getMarks())) {
                    maxMarks += question.getMarks().toDouble()
                }
            }
            // totalScore keeps the Double.toString form, e.g. "12.0", while maxScore is formatted,
            // e.g. "20"; both feed the share text.
            fragment.totalScore = scoreSum.toString()
            val format = fragment.twoDecimalFormat
            fragment.maxScore = format.format(maxMarks)

            // The combined score line is only replaced when some marks were counted; the marks
            // card below is always written.
            if (maxMarks != 0.0) {
                val aspireText = format.format(scoreSum) + " / " + format.format(maxMarks)
                val sb = SpannableString(aspireText)
                // For "12 / 20" the 1.2× size spans "12 /" and the black font "12 ".
                sb.setSpan(RelativeSizeSpan(1.2f), 0, aspireText.indexOf("/") + 1, 0)
                sb.setSpan(CustomTypefaceSpan(fragment.blackTypeface), 0, aspireText.indexOf("/"), 0)
                fragment.binding.tvTotalScore.text = sb
            }
            // The marks card shows the formatted sum and max even when max is 0, as "0" and "/0".
            fragment.binding.marksScored.tvScore.text = format.format(scoreSum)
            fragment.binding.marksScored.tvMaxScore.text = "/" + format.format(maxMarks)

            // Full marks compare the formatted strings, so 19.999 and 20 both print "20" and count
            // as full. The incorrect-questions card is then hidden and isFullMarks stored.
            if (format.format(scoreSum) == format.format(maxMarks)) {
                fragment.binding.cvIncorrectQuestions.visibility = View.GONE
                fragment.prefs.edit().putBoolean("isFullMarks", true).apply()
            }

            // 12 of 20 gives 60. With maxMarks equal to 0 the result is NaN when scoreSum is 0 and infinite
            // otherwise. Any scoreSum of 0 or below prints "0%" regardless of maxMarks.
            val scorePercentage = scoreSum * 100.0 / maxMarks
            if (scoreSum <= 0.0) {
                fragment.binding.tvPercentage.text = "0%"
            } else {
                fragment.binding.tvPercentage.text = format.format(scorePercentage) + "%"
            }

            // From the learn screen, a practice at 60% or more adds quizId once to the JSON list
            // PRACTICE_UNIQUE_LIST in the default preferences; a quiz already listed is not added
            // again.
            if (scorePercentage >= 60.0 && fragment.sourceScreen.equals("LEARN", ignoreCase = true)) {
                val sh = PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity())
                val gson = Gson()
                val quizId = fragment.quizId
                // The list is a JSON array of strings; an absent key is read as empty.
                val jsontemp = sh.getString("PRACTICE_UNIQUE_LIST", null)
                val items: List<String?>
                if (jsontemp != null) {
                    items = gson.fromJson(jsontemp, object : TypeToken<List<String?>>() {}.type)
                } else {
                    items = emptyList()
                }
                val tempList = ArrayList(items)
                if (!tempList.contains(quizId)) {
                    tempList.add(quizId)
                    sh.edit().putString("PRACTICE_UNIQUE_LIST", gson.toJson(tempList)).apply()
                }
                tempList.toString()
            }

            fragment.binding.LLattemptInst.visibility = View.VISIBLE
            // Integer percent of unattempted questions; an empty attempts list makes this integer
            // division throw, so at least one question is needed here.
            val unattemptedPercent = unattempted * 100 / attempts.size
            fragment.binding.tvSuggestionHeader.text = "Hey, " + fragment.userName + "!"
            if (unattemptedPercent < 50) {
                when {
                    scorePercentage >= 90.0 -> {
                        // Non-paid users who have not received the scholarship yet get the banner
                        // at 90% or more, and the 70% tier repeats the same check.
                        if (!fragment.isPaidUser && !fragment.prefs.getBoolean("got_scholarship", false)) fragment.showScholarshipBanner()
                        fragment.binding.tvSuggestionHeader.text = "Brilliant attempt"
                        fragment.binding.tvSuggestionText.text =
                            fragment.userName + fragment.getString(R.string.brilliant_attempt)
                        fragment.binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest5)
                    }
                    scorePercentage >= 70.0 -> {
                        val isbestistro = fragment.prefs.getBoolean("got_scholarship", false)
                        if (!fragment.isPaidUser && !fragment.prefs.getBoolean("got_scholarship", false)) fragment.showScholarshipBanner()
                        fragment.binding.tvSuggestionHeader.text = "Good work"
                        fragment.binding.tvSuggestionText.text =
                            fragment.userName + fragment.getString(R.string.just_a_little_away)
                        fragment.binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest4)
                    }
                    scorePercentage >= 50.0 -> {
                        fragment.binding.tvSuggestionHeader.text = "Not a bad attempt"
                        fragment.binding.tvSuggestionText.text =
                            fragment.userName + fragment.getString(R.string.not_a_bad_attempt)
                        fragment.binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest3)
                    }
                    // The 20% tier and the lowest tier keep the "Hey, name!" header set above.
                    scorePercentage >= 20.0 -> {
                        fragment.binding.tvSuggestionText.text = fragment.getString(R.string.people_who_keep_trying)
                        fragment.binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest2)
                    }
                    else -> {
                        fragment.binding.tvSuggestionText.text = fragment.getString(R.string.dont_wry_abt_this)
                        fragment.binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest6)
                    }
                }
            } else {
                fragment.binding.tvSuggestionText.text = fragment.getString(R.string.attempt_more_to_improve_score)
                fragment.binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest1)
            }
            // scorePercent is stored before showImproveSection, which reads it.
            fragment.scorePercent = scorePercentage
            fragment.showImproveSection()
            // Server figures: average and top score in the rank slot, then the percentile, then
            // accuracy, percentage and time compared with their averages. A missing average falls
            // back to a fixed message chosen by band.
            if (resultStats != null) {
                val avgScore = resultStats.getAverageScore()
                val topScore = resultStats.getTopScore()
                if (!TextUtils.isEmpty(avgScore) && !TextUtils.isEmpty(topScore)) {
                    // The rank slot shows "average/top" here, e.g. "11.5/19", with the average
                    // enlarged and black.
                    val aspireText = "$avgScore/$topScore"
                    val sb = SpannableString(aspireText)
                    sb.setSpan(RelativeSizeSpan(1.27f), 0, aspireText.indexOf("/"), 0)
                    sb.setSpan(CustomTypefaceSpan(fragment.blackTypeface), 0, aspireText.indexOf("/"), 0)
                    fragment.binding.tvRank.text = sb
                    fragment.binding.rlRank.visibility = View.VISIBLE
                } else fragment.binding.rlRank.visibility = View.GONE
                val rank = resultStats.getPercentile()
                if (!TextUtils.isEmpty(rank)) {
                    fragment.binding.tvPercentile.text = rank
                    // The percentile must parse as a Double; "80" prints 20% ahead.
                    val betterThan = 100.0 - rank.toDouble()
                    fragment.binding.tvAveragePercentile.text = CommonUtil.fromHtml(
                        "<b>" + format.format(betterThan) + "%</b> of all students are ahead of you")
                    fragment.binding.rlPercentile.visibility = View.VISIBLE
                } else fragment.binding.rlPercentile.visibility = View.GONE

                var diff: Double

                val avgAccuracy = resultStats.getAverageAccuracy()
                if (!TextUtils.isEmpty(avgAccuracy)) {
                    // accuracy is the integer percent from above: 66 against an average of "70.5"
                    // gives −4.5 and the less-than text with 4.5.
                    diff = accuracy - avgAccuracy.toDouble()
                    if (diff > 0.0) {
                        fragment.binding.tvAverageAccuracy.visibility = View.VISIBLE
                        fragment.binding.tvAverageAccuracy.text = fragment.getString(R.string.ur_percentage_is) + " " + format.format(diff) + "% " + fragment.getString(R.string.more_than_avg_accuracy)
                    } else if (diff < 0.0) {
                        fragment.binding.tvAverageAccuracy.text = fragment.getString(R.string.ur_percentage_is) + " " + format.format(Math.abs(diff)) + "% " + fragment.getString(R.string.less_than_avg_accuracy)
                        fragment.binding.tvAverageAccuracy.visibility = View.VISIBLE
                    } else if (diff == 0.0) fragment.binding.tvAverageAccuracy.visibility = View.GONE
                } else {
                    // No average accuracy: 40 or less, under 80, or 80 and up pick the three
                    // messages.
                    if (accuracy <= 40L) fragment.binding.tvAverageAccuracy.text =
                        "Attempt more carefully & you will improve your accuracy" else if (accuracy < 80L) fragment.binding.tvAverageAccuracy.text =
                        "Good Accuracy! Let's make it even better next time." else fragment.binding.tvAverageAccuracy.text =
                        "This is a great accuracy. Keep it up!"
                    fragment.binding.tvAverageAccuracy.visibility = View.VISIBLE
                }

                val avgPercentage = resultStats.getAveragePercentage()
                if (!TextUtils.isEmpty(avgPercentage)) {
                    // scorePercentage minus the average: 60 against "55" prints 5% more.
                    diff = scorePercentage - avgPercentage.toDouble()

                    if (diff > 0.0) {
                        fragment.binding.tvAveragePercentage.visibility = View.VISIBLE
                        fragment.binding.tvAveragePercentage.text = "Your percentage is " + format.format(diff) + "% more than the average percentage"
                    } else if (diff < 0.0) {
                        fragment.binding.tvAveragePercentage.text = "Your percentage is " + format.format(Math.abs(diff)) + "% less than the average percentage"
                        fragment.binding.tvAveragePercentage.visibility = View.VISIBLE
                    } else if (diff == 0.0) {
                        fragment.binding.tvAveragePercentage.visibility = View.GONE
                    }
                } else {
                    // No average percentage: 40 or less, between 40 and 80, or 80 and up pick the
                    // three messages; NaN fails every comparison and gets the last one.
                    if (scorePercentage <= 40.0) fragment.binding.tvAveragePercentage.text =
                        "Learn more & re-attempt to improve your percentage." else if (scorePercentage > 40.0 && scorePercentage < 80.0) fragment.binding.tvAveragePercentage.text =
                        "This is a good score but you can do better." else fragment.binding.tvAveragePercentage.text =
                        "Great Score! Keep up the good work."
                    fragment.binding.tvAveragePercentage.visibility = View.VISIBLE
                }

                val avgTime = resultStats.getAverageTime()
                if (!TextUtils.isEmpty(avgTime)) {
                    // timeTaken is in milliseconds from the arguments; the average is parsed from
                    // a string and the difference truncated to Long.
                    val timeDiff = (fragment.timeTaken - avgTime.toDouble()).toLong()

                    if (timeDiff > 0L) {
                        // Same hour, minute and second formatting as ResultCallback, with a colon
                        // after "is".
                        if (timeDiff < 60000L) {
                            fragment.binding.tvAverageTimeTaken.text = String.format("Time taken by you is: %ds greater than the average time taken",
                                TimeUnit.MILLISECONDS.toSeconds(timeDiff))
                        } else if (timeDiff < 3600000L) {
                            val unit = TimeUnit.MILLISECONDS
                            val minutes = unit.toMinutes(timeDiff)
                            val toSeconds = unit.toSeconds(timeDiff)
                            fragment.binding.tvAverageTimeTaken.text = String.format("Time taken by you is: %dm %ds greater than the average time taken",
                                minutes,
                                toSeconds - TimeUnit.MINUTES.toSeconds(unit.toMinutes(timeDiff)))
                        } else if (timeDiff > 3600000L) {
                            val unit = TimeUnit.MILLISECONDS
                            val hours = unit.toHours(timeDiff)
                            val toMinutes = unit.toMinutes(timeDiff)
                            val minutes = toMinutes - TimeUnit.HOURS.toMinutes(unit.toHours(timeDiff))
                            val toSeconds = unit.toSeconds(timeDiff)
                            fragment.binding.tvAverageTimeTaken.text = String.format("Time taken by you is: %dh %dm %ds greater than the average time taken",
                                hours, minutes,
                                toSeconds - TimeUnit.MINUTES.toSeconds(unit.toMinutes(timeDiff)))
                        }
                        fragment.binding.tvAverageTimeTaken.visibility = View.VISIBLE
                    } else if (timeDiff < 0L) {
                        val timeT = Math.abs(timeDiff)
                        if (timeT < 60000L) {
                            fragment.binding.tvAverageTimeTaken.text = String.format("Time taken by you is: %ds less than the average time taken",
                                TimeUnit.MILLISECONDS.toSeconds(timeT))
                        } else if (timeT < 3600000L) {
                            val unit = TimeUnit.MILLISECONDS
                            val minutes = unit.toMinutes(timeT)
                            val toSeconds = unit.toSeconds(timeT)
                            fragment.binding.tvAverageTimeTaken.text = String.format("Time taken by you is: %dm %ds less than the average time taken",
                                minutes,
                                toSeconds - TimeUnit.MINUTES.toSeconds(unit.toMinutes(timeT)))
                        } else if (timeT > 3600000L) {
                            val unit = TimeUnit.MILLISECONDS
                            val hours = unit.toHours(timeT)
                            val toMinutes = unit.toMinutes(timeT)
                            val minutes = toMinutes - TimeUnit.HOURS.toMinutes(unit.toHours(timeT))
                            val toSeconds = unit.toSeconds(timeT)
                            fragment.binding.tvAverageTimeTaken.text = String.format("Time taken by you is: %dh %dm %ds less than the average time taken",
                                hours, minutes,
                                toSeconds - TimeUnit.MINUTES.toSeconds(unit.toMinutes(timeT)))
                        }
                        fragment.binding.tvAverageTimeTaken.visibility = View.VISIBLE
                    } else {
                        fragment.binding.tvAverageTimeTaken.visibility = View.GONE
                    }
                } else if (answered != 0) {
                    // No average time but some answers: the average per question in whole seconds,
                    // e.g. 300000 ms over 12 answers is 25000 ms, shown as 25s.
                    val avgTime2 = fragment.timeTaken / answered
                    fragment.binding.tvAverageTimeTaken.text =
                        "You have taken average " + TimeUnit.MILLISECONDS.toSeconds(avgTime2) + "s per question"
                    fragment.binding.tvAverageTimeTaken.visibility = View.VISIBLE
                } else {
                    fragment.binding.tvAverageTimeTaken.visibility = View.GONE
                }
            } else {
                // Without server stats every comparison row is hidden; the locally computed values
                // stay.
                fragment.binding.rlRank.visibility = View.GONE
                fragment.binding.rlPercentile.visibility = View.GONE
                fragment.binding.tvAverageAccuracy.visibility = View.GONE
                fragment.binding.tvAveragePercentage.visibility = View.GONE
            }

            // Time taken from the arguments: 3725000 ms prints "1h 2m 5s", and 0 hides the row.
            val avgTimeTaken = fragment.timeTaken
            if (avgTimeTaken != 0L) {
                if (avgTimeTaken < 60000L) {
                    fragment.binding.tvTimeTaken.text = String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(avgTimeTaken))
                } else if (avgTimeTaken < 3600000L) {
                    val unit = TimeUnit.MILLISECONDS
                    val minutes = unit.toMinutes(avgTimeTaken)
                    val toSeconds = unit.toSeconds(avgTimeTaken)
                    fragment.binding.tvTimeTaken.text = String.format("%dm %ds", minutes,
                        toSeconds - TimeUnit.MINUTES.toSeconds(unit.toMinutes(avgTimeTaken)))
                } else if (avgTimeTaken > 3600000L) {
                    val unit = TimeUnit.MILLISECONDS
                    val hours = unit.toHours(avgTimeTaken)
                    val toMinutes = unit.toMinutes(avgTimeTaken)
                    val minutes = toMinutes - TimeUnit.HOURS.toMinutes(unit.toHours(avgTimeTaken))
                    val toSeconds = unit.toSeconds(avgTimeTaken)
                    fragment.binding.tvTimeTaken.text = String.format("%dh %dm %ds", hours, minutes,
                        toSeconds - TimeUnit.MINUTES.toSeconds(unit.toMinutes(avgTimeTaken)))
                }
                fragment.binding.rlTimeTaken.visibility = View.VISIBLE
            } else fragment.binding.rlTimeTaken.visibility = View.GONE

            // Practice results never show the rating blocks or the leaderboards.
            fragment.binding.root.findViewById<View>(R.id.lll).visibility = View.GONE
            fragment.binding.starRating.root.visibility = View.GONE
            fragment.binding.llLeaderBoard.visibility = View.GONE
            fragment.binding.llFriendLeaderBoard.visibility = View.GONE
        }

        /**
         * Requests the quiz's top scorers. token and apiKey are not sent; they are only handed to
         * TopScorersCallback with the fragment.
         */
        @JvmStatic
        fun fetchTopScorers(fragment: QuizScoreFragment, token: String?, apiKey: String?) {
            val builder = CommonParams.Builder()
            builder.add(fragment.userCache!!.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(fragment.quizId, "QuizId")
            val params1 = CommonParams(builder)
            fragment.userCache!!.getToken()
            RestClient.getApiService().getTestTopScorers(params1.getMap())
                .enqueue(
                    TopScorersCallback(fragment, fragment.activity, params1.toString(), token, apiKey)
                )
        }

        /**
         * Schedules a practice-incorrect reminder that opens TestActivity in incorrect mode for
         * this quiz. id is both the PendingIntent request code and the notification id, so
         * scheduling the same id again with FLAG_UPDATE_CURRENT reuses the earlier pending intent
         * and the new alarm replaces the old one.
         */
        @JvmStatic
        fun scheduleIncorrectReminder(fragment: QuizScoreFragment, activity: FragmentActivity, text: String?, time: Int, id: Int) {
            val params = Bundle()
            params.putString("quizId", fragment.quizId)
            params.putString("courseId", fragment.courseId)
            params.putString("subCourseId", fragment.subCourseId)
            params.putBoolean("isIncorrect", true)
            // The opened screen gets the quiz, course and sub-course ids with isIncorrect set.
            val intent1 = Intent(activity, TestActivity::class.java)
            intent1.putExtras(params)
            val notificationIntent = Intent(activity, MyNotificationPublisher::class.java)
            notificationIntent.putExtra("quizId", fragment.quizId)
            notificationIntent.putExtra("courseId", fragment.courseId)
            notificationIntent.putExtra("intent", intent1)
            notificationIntent.putExtra("title", "Re-attempt incorrect questions | " + fragment.quizName)
            notificationIntent.putExtra("text", text)
            notificationIntent.putExtra("icon", R.drawable.test_noti)
            notificationIntent.putExtra("notification_id", id)
            notificationIntent.putExtra("offlineNotificationTypeID", "3554")
            notificationIntent.putExtra("offlineNotificationName", "Notif_trig_improve_weakness")
            val pendingIntent =
                PendingIntent.getBroadcast(activity, id, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            val c = Calendar.getInstance()
            // time is an Int of milliseconds added to the Long clock, so values up to
            // Int.MAX_VALUE, about 24.8 days, fit; 604800000 is seven days.
            c.timeInMillis = System.currentTimeMillis() + time
            // Only the hour is replaced: the reminder fires at hour 10 of the target day with the
            // current minutes and seconds. Example: one day ahead from 18:40 gives 10:40 the next
            // day.
            c[Calendar.HOUR_OF_DAY] = 10
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The same exact-or-inexact choice as in scheduleNotification.
                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                    alarmManager[AlarmManager.RTC_WAKEUP, c.timeInMillis] = pendingIntent
                } else {
                    alarmManager!!.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        c.timeInMillis,
                        pendingIntent
                    )
                }
            } else if (alarmManager != null) {
                alarmManager[AlarmManager.RTC_WAKEUP, c.timeInMillis] = pendingIntent
            }
        }

        /**
         * Shows the congrats sheet at most once per fragment, only with showPopup set and a live
         * activity, and posts dismissDialogTask on handler 5000 ms later. handler is used with !!,
         * so onCreateView must have run; exceptions while showing are ignored.
         */
        @JvmStatic
        fun showCongratsDialog(fragment: QuizScoreFragment) {
            val b = BottomSheetDialog(
                fragment.requireActivity()
            )
            val dialog = LayoutInflater.from(fragment.activity).inflate(R.layout.dialog_congrats, null)
            val iv = dialog.findViewById<ImageView>(R.id.ivIconImage)
            val tv = dialog.findViewById<TextView>(R.id.tvContentTitle)
            b.setContentView(dialog)
            // SheetDismissListener receives the fragment and runs when the sheet closes.
            b.setOnDismissListener(SheetDismissListener(fragment))
            try {
                if (!fragment.requireActivity().isFinishing && !fragment.popupShown && fragment.showPopup && !fragment.activity!!.isDestroyed) {
                    fragment.popupShown = true
                    b.show()
                    fragment.handler!!.postDelayed(fragment.dismissDialogTask, 5000)
                }
            } catch (ignored: Exception) {
            }
        }

        /**
         * Requests the rank list for the quiz and its categoryId; ResultCallback sets categoryId
         * just before calling this.
         */
        @JvmStatic
        fun fetchRankList(fragment: QuizScoreFragment) {
            val builder = CommonParams.Builder()
            builder.add(fragment.userCache!!.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(fragment.quizId, "quizId")
            builder.add(fragment.categoryId, "catId")
            val params1 = CommonParams(builder)
            RestClient.getApiService().getAllTestRanksList(params1.getMap())
                .enqueue(RankListCallback(fragment, fragment.requireActivity()))
        }
    }

    /**
     * Empty type of resultHost; the scroll listener casts the stored object to
     * TestResultScoreListener.
     */
    interface ScoreHost

    /**
     * Chart marker for the comparison bars. label is the filter's type string and decides how the
     * tapped value is formatted.
     */
    class GraphMarkerView(activity: FragmentActivity, layoutResource: Int,
                          @JvmField val label: String?
    ) : MarkerView(activity, layoutResource) {
        /**
         * Looked up in the inflated marker layout at construction; the casts throw if the layout
         * lacks these TextViews.
         */
        @JvmField val titleView: TextView = findViewById<View>(R.id.tvMainTitle) as TextView
        @JvmField val subtitleView: TextView = findViewById<View>(R.id.tvSubTitle) as TextView

        // Called every time the marker is redrawn, to update its content
        @SuppressLint("SetTextI18n")
        override fun refreshContent(entry: Entry, highlight: Highlight) {
            val title = label

            titleView.text = title
            // Data set index 1 prints a percentile; the bar charts here hold a single data set at
            // index 0, so they use the formats below.
            if (highlight.dataSetIndex == 1) {
                subtitleView.text = "Percentile: " + entry.y
            } else {
                // state is true when every digit after the point is '0' (char code 48): 75.0
                // prints "75" and 75.5 stays "75.5". String.chars needs API 24, so older devices
                // keep the decimals.
                val test = entry.y.toString()
                val index = test.indexOf(".")
                val state: Boolean
                if (index != -1) {
                    val decimals = test.substring(index + 1)
                    state = if (Build.VERSION.SDK_INT >= 24) {
                        decimals.chars().allMatch { k: Int -> k == 48 }
                    } else {
                        false
                    }
                } else {
                    state = false
                }
                // Accuracy appends a percent sign; Attempt, Correct and Incorrect print the
                // truncated integer; Time formats seconds; any other label prints the value,
                // trimmed when its decimals are all zero.
                if (Objects.equals(title, "Accuracy")) {
                    val value = entry.y
                    subtitleView.text = String.format(
                        "%s", if (state) value.toString()
                            .substring(0, entry.y.toString().indexOf(".")) else value
                    ) + "%"
                } else if (!Objects.equals(title, "Attempt") && !Objects.equals(title, "Correct") && !Objects.equals(
                        title, "Incorrect")) {
                    if (Objects.equals(title, "Time")) {
                        // Seconds back to milliseconds: 61.0 gives 61000, printed as "1m 1s".
                        val time = (entry.y * 1000.0f).toLong()

                        // Under a minute prints seconds, under an hour minutes and seconds, and
                        // above an hour hours, minutes and seconds.
                        if (time < 60000L) {
                            subtitleView.text = String.format("%ds",
                                TimeUnit.MILLISECONDS.toSeconds(time))
                        } else if (time < 3600000L) {
                            val unit = TimeUnit.MILLISECONDS
                            val minutes = unit.toMinutes(time)
                            val toSeconds = unit.toSeconds(time)
                            subtitleView.text = String.format("%dm %ds", minutes,
                                toSeconds - TimeUnit.MINUTES.toSeconds(unit.toMinutes(time)))
                        } else if (time > 3600000L) {
                            val unit = TimeUnit.MILLISECONDS
                            val hours = unit.toHours(time)
                            val toMinutes = unit.toMinutes(time)
                            val minutes = toMinutes - TimeUnit.HOURS.toMinutes(unit.toHours(time))
                            val toSeconds = unit.toSeconds(time)
                            subtitleView.text = String.format("%dh %dm %ds", hours, minutes,
                                toSeconds - TimeUnit.MINUTES.toSeconds(unit.toMinutes(time)))
                        }
                    } else {
                        val value = entry.y
                        subtitleView.text = String.format(
                            "%s", if (state) value.toString()
                                .substring(0, entry.y.toString().indexOf(".")) else value
                        )
                    }
                } else {
                    // Counting labels print y truncated to an integer: 12.0 gives "12".
                    subtitleView.text = "" + entry.y.toInt()
                }
            }
            // The base call runs after the texts are set, so the marker is laid out with the new
            // content.
            super.refreshContent(entry, highlight)
        }

        override fun getOffset(): MPPointF {
            // Centres the marker horizontally on the bar top and lifts it by its own height plus
            // 30 pixels.
            return MPPointF((-(width / 2)).toFloat(), (-(height + 30)).toFloat())
        }
    }
}
