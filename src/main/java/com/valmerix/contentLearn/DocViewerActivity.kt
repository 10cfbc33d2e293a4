package com.valmerix.contentLearn

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.util.Log
import android.view.ActionMode
import android.view.MenuItem
import android.view.View
import android.webkit.ValueCallback
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.Course.ActionClickListener
import com.valmerix.Course.CourseActionClickListener
import com.valmerix.Course.CourseOptionClickListener
import com.valmerix.Course.MultiActionClickListener
import com.valmerix.Course.MultiActionClickListener6
import com.valmerix.R
import com.valmerix.activity.DialogClickListener
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapter.ContentPageAdapter
import com.valmerix.adapter.MultiClickListener
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ActivityDocViewerBinding
import com.valmerix.databinding.BottomPdfFeedbackBinding
import com.valmerix.databinding.BtmSheetBinding
import com.valmerix.databinding.DocContentBinding
import com.valmerix.databinding.DocFormatSheetBinding
import com.valmerix.databinding.DocInviteSheetBinding
import com.valmerix.databinding.DocLimitBinding
import com.valmerix.databinding.DocLoadingBinding
import com.valmerix.databinding.DocMorePopupBinding
import com.valmerix.databinding.InfinityOldAdBinding
import com.valmerix.databinding.ReportProblemBinding
import com.valmerix.databinding.SeekBarBinding2
import com.valmerix.databinding.YouFoundProblemBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.Question
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.ContentViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * A document of a course (extras conId, contentType, cntTitle, courseId, sourceId / ChapterName /
 * testSize of its chapter): its HTML page in a WebView, with text size, reading mode, highlights,
 * read aloud, save, share, report, reminder and up next. Without a subscription 19 documents and
 * videos a day open (ContentDetailsObserver counts them).
 */
@AndroidEntryPoint
class DocViewerActivity : Hilt_DocViewerActivity(), ActivityCallbacks.ActivityCallbackListener {
    /**
     * Built on first access and kept in this activity's ViewModelStore, so the loaded content
     * outlives a rotation.
     */
    val mContVModel: ContentViewModel by ViewModelLazy(
        ContentViewModel::class, ViewModelStoreGetter(this), DefaultViewModelFactoryGetter(this), CreationExtrasGetter(this)
    )
    /**
     * Tag of the error log written when the time spent can't be saved.
     */
    val logTag = "DocViewerActivity"
    lateinit var binding: ActivityDocViewerBinding
    var contentBinding: DocContentBinding? = null
    var headerBinding: InfinityOldAdBinding? = null
    /** The reading text size in percent (50 to 225, steps of 25). */
    var textSize: Int = 100
    /** The reading theme: 1 light, 2 dark. */
    var readingMode: Int = 1
    /** The header that collapses while reading (this layout keeps it fixed). */
    var motionLayout: MotionLayout? = null
    /**
     * The launcher must be registered while the activity is being built, before it starts. Its
     * result is ignored.
     */
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    /** The course the document was opened from. */
    var courseId: String? = null
    /** The highlights made (a JSON array of {startOffset, endOffset}), kept with the offline copy. */
    var contentId: String? = null
    /** The highlights removed (a JSON array), kept with the offline copy. */
    var catId: String? = ""
    /** The offline copy, when the document has one. */
    var currentContent: ContentDetails? = null
    /** The chapter (id) the document was opened from, and its number of tests. */
    var bookmarkView: String = ""
    /**
     * Holds the int extra "testSize", or 0 when it is missing.
     */
    var bundleId: Int? = 0
    var prefs: SharedPreferences? = null
    /**
     * Set when loadSavedContent finds an offline copy.
     */
    var hasSavedContent = false
    var pageCount = 0
    var currentZoom = 0
    /**
     * Set on the first scroll, and showFeedbackCountDown then no longer starts its countdown.
     */
    var hintShown = false
    var isEnabled = true
    var transitionStartTime = 0L
    /**
     * Assigned by the download dialogs. Reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alertDialog: AlertDialog
    lateinit var bridgeHelper: ActivityCallbacks
    private var filterPopup: PopupWindow? = null
    /**
     * Every delayed task of the screen is posted here, so onDestroy can drop them all with one
     * call.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Audio focus is requested and released with this one instance, because abandoning focus
     * matches the listener that asked for it.
     */
    private val audioFocusListener = AudioFocusLogger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        contentBinding = binding.contentLayout
        headerBinding = binding.header
        headerBinding!!.docStrip.visibility = View.VISIBLE
        DialogUtil.appContext = this
        // The view model's analytics, cache and preferences are filled before any observer or load
        // runs, because those loads read them.
        mContVModel.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mContVModel.userCacheManager = UserCacheManager(this)
        mContVModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        prefs = mContVModel.defaultPreferences
        bridgeHelper = ActivityCallbacks(this, this)
        // Without extras, the view model keeps its defaults and conId stays as it was.
        intent.extras?.let { extras ->
            mContVModel.conId = extras.getLong("conId", 0L)
            mContVModel.contentType = extras.getString("contentType", "t")
            mContVModel.contentTitle = extras.getString("cntTitle", "") ?: ""
            mContVModel.guid = extras.getString("guidWithType", "") ?: ""
            // baseCourseId wins over courseId when both are present.
            courseId = extras.getString("baseCourseId") ?: extras.getString("courseId")
            mContVModel.directCourseId = extras.getString("directCourseId")
            bookmarkView = extras.getString("sourceId", "") ?: ""
            mContVModel.subCouName = extras.getString("ChapterName", "") ?: ""
            bundleId = extras.getInt("testSize", 0)
        }
        binding.tvDocTitle.text = mContVModel.contentTitle
        setUpPage()
        setClickListeners()
        mContVModel.contentExtraDetails.observe(this, LambdaObserver(ContentDetailsObserver(this)))
        mContVModel.upNextListResponse.observe(this) { if (it != null) showUpNext(it) }
        // The unlock banner shows only for an explicit false, so a value that is not yet known
        // (null) keeps it hidden.
        mContVModel.isActiveSubscriptionOfCourseID.observe(this) {
            binding.unlockAdView.visibility = if (it == false) View.VISIBLE else View.GONE
        }
        mContVModel.savedContent.observe(this) { saved ->
            mContVModel.savedContent.removeObservers(this)
            if (saved != null) {
                hasSavedContent = true
                currentContent = saved
                contentId = saved.text
                catId = saved.text1 ?: ""
            }
            // A network load is preferred even when an offline copy exists. The copy is used only
            // offline, and with neither, the screen closes after the no-internet message.
            if (CommonUtil.isNetworkAvailable(this)) {
                lifecycleScope.launch { ContentDetailsCoroutine(this@DocViewerActivity).load() }
            } else if (saved != null) {
                mContVModel.contentDetails.value = saved
            } else {
                CommonUtil.showNoInternet(this)
                finish()
            }
        }
        mContVModel.contentDetails.observe(this) { details ->
            if (details == null) {
                binding.loadingLayout.popularExamText.text = mContVModel.api_error
                binding.loadingLayout.primaryButton.visibility = View.VISIBLE
                return@observe
            }
            // Removed on the first real details, so ExtraDetailsCoroutine is launched once.
            mContVModel.contentDetails.removeObservers(this)
            // The server's title replaces the one from the extras, unless it is null.
            mContVModel.contentTitle = details.title ?: mContVModel.contentTitle
            binding.tvDocTitle.text = mContVModel.contentTitle
            lifecycleScope.launch { ExtraDetailsCoroutine(this@DocViewerActivity).load() }
        }
        // Starts the chain above; the savedContent observer takes over from here.
        mContVModel.loadSavedContent(mContVModel.conId.toString(), this)
    }

    private fun setUpPage() {
        val webView = binding.pdfWebView
        // JavaScript is needed for PAGE_SCRIPT, the highlights and the colors that
        // applyReadingMode sets through evaluateJavascript.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = ContentWebViewClient(this)
        webView.webChromeClient = CustomWebChromeClient()
        webView.setOnTouchListener(ClickTimeTouchListener(Ref.LongRef(), this))
        binding.scrollView.setOnScrollChangeListener { v: View, _: Int, y: Int, _: Int, _: Int ->
            val range = (binding.scrollView.getChildAt(0).height - v.height).coerceAtLeast(1)
            // For example, content 5000 px high in a 1000 px view gives a range of 4000, so y 1000
            // reads 25%. Overscroll is capped at 0 and 100.
            val progress = (y * 100 / range).coerceIn(0, 100)
            runOnUiThread(ProgressUpdateRunnable(this, progress))
            binding.pageNumberView.text = "$progress%"
            binding.cvPageNo.visibility = View.VISIBLE
            hintShown = true
            // One runnable is posted per scroll event, so a fast scroll queues many of them, each
            // due two seconds later.
            handler.postDelayed(DocViewerRunnable(this, 1), 2000L)
        }
    }

    private fun setClickListeners() {
        // Both bindings must already be set, which onCreate does before calling this.
        val content = contentBinding!!
        val header = headerBinding!!
        binding.ivBack.setOnClickListener(DocViewerClickListener2(this, 0))
        binding.ivShareTop.setOnClickListener(DocViewerButtonClickListener(this, 1))
        // The header icon and this icon share one popup, which getFilterPopup builds once.
        binding.actionIcon.setOnClickListener { getFilterPopup().showAsDropDown(it) }
        header.headerActionIcon.setOnClickListener { getFilterPopup().showAsDropDown(it) }
        header.ivTts.setOnClickListener(DocViewerClickListener(this, 1))
        binding.ivPlayTts.setOnClickListener(DocViewerClickListener(this, 1))
        header.adSaveImage.setOnClickListener(SaveClickListener(this, 1))
        content.saveLayout.setOnClickListener(SaveClickListener(this, 1))
        header.infinityOption.setOnClickListener(PlansClickListener(this, 1))
        content.tvViewPlans.setOnClickListener(PlansClickListener(this, 1))
        binding.unlockAdView.setOnClickListener(ContentPageClickListener(this, 2))
        binding.cvPageNo.setOnClickListener(ContentPageClickListener(this, 1))
        content.tvOffline.setOnClickListener(DocViewerButtonClickListener(this, 2))
        content.tvShare.setOnClickListener(ShareClickListener(this, 1))
        // The calendar asks for the link with request code 2 and action 2, which requestWebUrl
        // treats as adding to the calendar.
        content.tvCalendar.setOnClickListener { requestWebUrl(0, 2, 2) }
        content.tvReminder.setOnClickListener { showReminderDialog() }
        content.tvReport.setOnClickListener { showReportDialog() }
        content.testCourseBinding.sendButton.setOnClickListener(DocViewerClickListener2(this, 1))
        content.testCourseBinding.feedbackEditText.addTextChangedListener(ButtonStateWatcher(this))
        content.testCourseBinding.promoBinding.promoText.setOnClickListener(DocViewerClickListener2(this, 2))
        content.testCourseBinding.promoBinding.promoClose.setOnClickListener(ContentPageClickListener(this, 3))
        binding.loadingLayout.primaryButton.setOnClickListener(DocViewerButtonClickListener(this, 0))
        content.rvUpNext.layoutManager = LinearLayoutManager(this)
    }

    /** Shows the document (its access and the day's limit passed): the page, its highlights, its reading. */
    override fun todoForContent(contentDetails: ContentDetails?) {
        // Null details leave the loading views as they are.
        if (contentDetails == null) return
        // The content is wrapped in a page whose head holds PAGE_SCRIPT, so the highlight helpers
        // exist once the body is parsed. Null content gives an empty body.
        binding.pdfWebView.loadDataWithBaseURL(
            null, "<html><head><script>$PAGE_SCRIPT</script></head><body>" + (contentDetails.content ?: "") + "</body></html>",
            "text/html", "utf-8", null
        )
        binding.loadingLayout.loadingView.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.pdfWebView.visibility = View.VISIBLE
        // Zoom and colors are applied after each load, because loading a new page resets the body
        // styles.
        applyTextSize()
        applyReadingMode()
        handler.postDelayed(DocViewerRunnable(this, 0), 500L)
        handler.post(ContentPageTask(this, 0))
        // The promo stays hidden once "content_promo_done" is set in the default preferences.
        if (mContVModel.defaultPreferences.getBoolean("content_promo_done", false)) {
            contentBinding!!.testCourseBinding.promoBinding.root.visibility = View.GONE
        }
        // Reading time starts when the page shows, so the loading time isn't counted.
        mContVModel.startReadingTime = System.currentTimeMillis()
        ChapterViewSaver(this).run()
        lifecycleScope.launch { ContentAttemptBroadcaster(this@DocViewerActivity).run() }
        lifecycleScope.launch { SaveOfflineCoroutine(this@DocViewerActivity).save() }
        // Marks the document as read in the course, under directCourseId.
        mContVModel.updateReadStatusInCourse(contentDetails.contentId, contentResolver, mContVModel.directCourseId)
        bridgeHelper.deepLink = mContVModel.deepLinkCal ?: ""
    }

    /** The day's limit is shown: the loading views give way to it. */
    fun onTransitionEnd() {
        binding.loadingLayout.loadingView.visibility = View.GONE
        binding.progressView.visibility = View.GONE
    }

    fun getPageBinding(): DocLoadingBinding = binding.loadingLayout

    /** Applies [textSize] to the document. */
    fun applyTextSize() {
        // textZoom is a percentage. 100 is the page's own size, so 150 shows text one and a half
        // times larger.
        binding.pdfWebView.settings.textZoom = textSize
    }

    /** Applies [readingMode] to the document. */
    fun applyReadingMode() {
        // Mode 2 is dark and any other value is light.
        val dark = readingMode == 2
        // The view's background is set as well as the body's, so the area around short content
        // matches the page.
        binding.pdfWebView.setBackgroundColor(if (dark) 0xFF121212.toInt() else 0xFFFFFFFF.toInt())
        binding.pdfWebView.evaluateJavascript(
            "document.body.style.background='${if (dark) "#121212" else "#FFFFFF"}';document.body.style.color='${if (dark) "#EEEEEE" else "#212121"}';", null
        )
    }

    /** The options: text size and reading mode. */
    fun handleMenuOptionClick() {
        val sheet = BottomSheetDialog(this)
        val format = DocFormatSheetBinding.inflate(layoutInflater)
        val seekBarBinding = SeekBarBinding2(
            format.root, format.cvSmaller, format.cvLarger, format.cvMode, format.tvTextSize, format.seekBar, format.tvLight, format.tvDark
        )
        // Maps the size onto the seek bar in steps of 25 from 50: 50 gives 0, 100 gives 2 and 225
        // gives 7.
        format.seekBar.progress = (textSize - 50) / 25
        format.cvLarger.setOnClickListener(ActionClickListener(6, this, seekBarBinding))
        format.cvSmaller.setOnClickListener(CourseOptionClickListener(9, this, seekBarBinding))
        format.tvLight.setOnClickListener(MultiActionClickListener6(4, this, sheet))
        format.tvDark.setOnClickListener(CourseActionClickListener(6, this, sheet))
        sheet.setContentView(format.root)
        // Showing a dialog over a finishing or destroyed activity would throw, so the sheet is
        // skipped then.
        if (!isFinishing && !isDestroyed) sheet.show()
    }

    /** The more-options popup: the options sheet and the plans. */
    fun getFilterPopup(): PopupWindow {
        // Built once and cached, so later taps reuse the same window and its listeners.
        filterPopup?.let { return it }
        val more = DocMorePopupBinding.inflate(layoutInflater)
        more.tvFormat.setOnClickListener(ShareClickListener(this, 0))
        more.tvPlans.setOnClickListener(PlansClickListener(this, 0))
        // A focusable popup takes key input, so the back key closes it.
        return PopupWindow(more.root, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
            .also { filterPopup = it }
    }

    /** A tap on the page shows or hides the strip of read aloud, save and share. */
    fun toggleDownloadButtons() {
        val strip = headerBinding!!.docStrip
        strip.visibility = if (strip.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    fun getUpNext(courseId: String?) {
        // A cached up-next list is shown again without a request.
        if (mContVModel.upNextList.size > 0) {
            mContVModel.upNextListResponse.value = mContVModel.upNextList
        } else if (!TextUtils.isEmpty(courseId) && !courseId.equals("0") && !courseId.equals("-1")) {
            val builder = CommonParams.Builder()
            builder.add(mContVModel.userCacheManager?.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(courseId, "CourseId")
            // The content id is taken from the loaded details and is null before they arrive.
            builder.add(mContVModel.contentDetails.value?.contentId, "ContentId")
            val params = builder.build()
            lifecycleScope.launch { mContVModel.getUpNextResponse(this@DocViewerActivity, params.map) }
        }
    }

    private fun showUpNext(list: ArrayList<ContentPageList>) {
        // A new adapter is set each time a list arrives.
        contentBinding!!.rvUpNext.adapter = ContentPageAdapter(this, list, UpNextItemClickListener(this))
    }

    /** Opens the payment screen, recording [source]. */
    fun goToPaymentScreen(source: String) {
        // No message goes along, so the payment screen gets a null "loader".
        openPaymentActivity(this, source, null)
    }

    /** Asks the server for the document's link; [action] 1 shares it (mode 0 any app, 1 WhatsApp), 2 adds it to the calendar. */
    fun requestWebUrl(mode: Int, requestCode: Int, action: Int = 1) {
        // The progress text follows the action: 2 means the calendar, and any other value means
        // sharing.
        ProgressDialogHelper.showProgressWithMessage(this, if (action == 2) "Adding to Calendar..." else "Sharing this document...")
        val builder = CommonParams.Builder()
        builder.add(mContVModel.userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(mContVModel.conId, "Id")
        builder.add(12, "type")
        builder.add(mContVModel.userCacheManager?.userId, "userId")
        builder.add(mContVModel.defaultPreferences.getString("catId", ""), "catId")
        // The request code goes to the server as linkType and also to DeepLinkCallback, along with
        // mode and action.
        builder.add(requestCode, "linkType")
        val params = CommonParams(builder)
        RestClient.getApiService().createWebUrl(params.map).enqueue(DeepLinkCallback(this, requestCode, mode, params.toString(), action))
    }

    /** Shares [link]: 1 through WhatsApp when it is there, otherwise any app. */
    fun shareToApp(mode: Int, link: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, mContVModel.contentTitle + "\n" + link)
        // setPackage changes send itself, and resolveActivity checks that WhatsApp is installed.
        // Mode 0 skips that check.
        if (mode == 1 && send.setPackage("com.whatsapp").resolveActivity(packageManager) != null) {
            startActivity(send)
        } else {
            // The package is cleared first, so the chooser lists every app that takes plain text.
            startActivity(Intent.createChooser(send.setPackage(null), getString(R.string.share)))
        }
    }

    /** Invite friends: share the document's link, through WhatsApp, or close. */
    fun showInviteFriendsDialog() {
        val sheet = BottomSheetDialog(this)
        val invite = DocInviteSheetBinding.inflate(layoutInflater)
        invite.tvInviteShare.setOnClickListener(MultiClickListener(1, this, sheet))
        invite.tvInviteWhatsApp.setOnClickListener(com.valmerix.Course.MultiActionClickListener4(3, this, sheet))
        invite.tvInviteCancel.setOnClickListener(com.valmerix.activity.MultiActionClickListener4(5, this, sheet))
        sheet.setContentView(invite.root)
        if (!isFinishing && !isDestroyed) sheet.show()
    }

    /** Offline reading is for subscribers: upgrade, or invite friends. */
    fun showUnsubscribedDialog() {
        val limit = DocLimitBinding.inflate(layoutInflater)
        limit.limitLayout.visibility = View.VISIBLE
        limit.messageText.setText(R.string.doc_download_unsubscribed)
        limit.negativeButton.setOnClickListener(DownloadClickListener(this, 0))
        limit.positiveButton.setText(R.string.doc_invite_friends)
        limit.positiveButton.setOnClickListener(DownloadClickListener(this, 1))
        // alertDialog holds whichever of the two download dialogs was built last.
        alertDialog = AlertDialog.Builder(this).setView(limit.root).create()
        if (!isFinishing && !isDestroyed) alertDialog.show()
    }

    /** The offline copy is kept with the document (SaveOfflineCoroutine); this tells the user. */
    fun showDownloadSubscribedDialog() {
        // The save is launched before the message, so the copy is stored whether or not the dialog
        // shows.
        lifecycleScope.launch { SaveOfflineCoroutine(this@DocViewerActivity).save() }
        alertDialog = AlertDialog.Builder(this).setMessage(R.string.doc_offline_saved)
            .setPositiveButton(android.R.string.ok, null).create()
        alertDialog.setOnDismissListener(OfflineDismissListener(this))
        if (!isFinishing && !isDestroyed) alertDialog.show()
    }

    /** Read aloud for a subscriber; others are offered the plans ([title] names what unlocks). */
    fun showUnlockTtsSheet(type: Int, title: String) {
        val sheet = BottomSheetDialog(this)
        val limit = DocLimitBinding.inflate(layoutInflater)
        limit.limitLayout.visibility = View.VISIBLE
        limit.titleText.text = title
        limit.messageText.setText(R.string.content_limit_message)
        // The tab name is "tts" plus the type, so type 1 gives "tts1". One Ref is shared by both
        // buttons, so they see the same name.
        val tabName = Ref.ObjectRef<String>().apply { element = "tts$type" }
        limit.negativeButton.setOnClickListener(com.valmerix.Course.MultiActionClickListener4(4, this, tabName))
        limit.positiveButton.setOnClickListener(MultiActionClickListener(this, tabName, sheet))
        sheet.setContentView(limit.root)
        if (!isFinishing && !isDestroyed) sheet.show()
    }

    fun initTts() {
        // The engine starts asynchronously. ContentPageTask 2 runs on the UI thread only when it
        // reports SUCCESS; a failure does nothing.
        mContVModel.tts = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) runOnUiThread(ContentPageTask(this, 2))
        }
    }

    /** Reads the document's text aloud. */
    fun prepareAndSpeak() {
        // The HTML is turned into plain text, so tags are not read aloud. Null content gives an
        // empty text.
        mContVModel.ttsText = HtmlCompat.fromHtml(mContVModel.contentDetails.value?.content ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        // QUEUE_FLUSH drops any speech still queued. The utterance id is "doc" plus conId, for
        // example "doc42".
        mContVModel.tts?.speak(mContVModel.ttsText, TextToSpeech.QUEUE_FLUSH, null, "doc" + mContVModel.conId)
    }

    fun stopTts() {
        // Focus is given back with the same listener it was requested with.
        mContVModel.tts?.stop()
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(audioFocusListener)
    }

    fun updateIconTint(playing: Boolean) {
        if (playing) headerBinding?.ivTts?.setColorFilter(0xFF1565C0.toInt()) else headerBinding?.ivTts?.clearColorFilter()
        // The icon stays clickable in both states.
        headerBinding?.ivTts?.isClickable = true
    }

    /** Report a problem: with the document or with its text, then the details. */
    private fun showReportDialog() {
        val sheet = BottomSheetDialog(this)
        val report = ReportProblemBinding.inflate(layoutInflater)
        // The video option is relabeled, because the same sheet serves documents here.
        report.videoOption.text = getString(R.string.doc_report_problem)
        report.videoOption.setOnClickListener(ContentClickListener(sheet, this, report, 0))
        report.textOption.setOnClickListener(ReportOrSupportClickListener(sheet, this, report, 0))
        sheet.setContentView(report.root)
        if (!isFinishing && !isDestroyed) sheet.show()
    }

    /**
     * The report sheet's second step: the user describes the problem ([issueType] names what is
     * wrong); ProblemReportClickListener sends it.
     */
    fun showReportDetailsBottomSheet(isTextReport: Boolean, issueType: String) {
        val details = YouFoundProblemBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(details.root)
        // The title joins the prompt and the issue type with a space.
        details.titleText.text = getString(R.string.please_help_us_correct_this_) + " " + issueType
        details.cancelButton.setOnClickListener(DismissDialogClickListener(dialog, 1))
        details.submitButton.setOnClickListener(ProblemReportClickListener(details, isTextReport, dialog, this))
        if (!isFinishing && !isDestroyed) dialog.show()
    }

    /** A daily reminder for this document: a time slot or the wheels, then set. */
    private fun showReminderDialog() {
        // The hour, minute and marker are mutable holders, so the slot listeners and the set
        // button share and change the same values.
        val hour = AtomicInteger()
        val minute = AtomicInteger()
        val amPm = arrayOfNulls<String>(1)
        val sheet = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2)
        val reminder = BtmSheetBinding.inflate(layoutInflater)
        reminder.tvTitle.text = getString(R.string.doc_remind_daily)
        val now = Date()
        // The "h" pattern gives the hour from 1 to 12. For example, 14:05 gives hour 2, minute 5,
        // and the locale's PM marker in amPm.
        hour.set(SimpleDateFormat("h", Locale.getDefault()).format(now).toInt())
        minute.set(SimpleDateFormat("mm", Locale.getDefault()).format(now).toInt())
        amPm[0] = SimpleDateFormat("a", Locale.getDefault()).format(now)
        val slots = reminder.timeSlots.slotsContainer as RelativeLayout
        // Each child of the slots container gets its own listener, all holding the same values.
        for (i in 0 until slots.childCount) {
            slots.getChildAt(i).setOnClickListener(TimeSlotClickListener(reminder, this, hour, minute, amPm))
        }
        reminder.btnCancel.setOnClickListener(DismissDialogClickListener(sheet, 0))
        reminder.btnSetReminder.setOnClickListener(ReminderSetClickListener(hour, reminder, minute, amPm, sheet, this))
        sheet.setContentView(reminder.root)
        if (!isFinishing && !isDestroyed) sheet.show()
    }

    /** After a while of reading, asks for a rating (PDFs a little later). */
    fun showFeedbackCountDown(content: ContentDetails?) {
        // No countdown starts without content or once the user has scrolled.
        if (content == null || hintShown) return
        // Content of type "p" (any case) waits 180 s; everything else waits 90 s. The task is
        // dropped only by onDestroy.
        handler.postDelayed({ showFeedbackSheet() }, if (content.contentType.equals("p", true)) 180000L else 90000L)
    }

    private fun showFeedbackSheet() {
        // The delayed call can fire after the screen has closed, so it does nothing then.
        if (isFinishing || isDestroyed) return
        // The Ref lets both listeners reach the same sheet.
        val sheet = Ref.ObjectRef<BottomSheetDialog>().apply { element = BottomSheetDialog(this@DocViewerActivity) }
        val feedback = BottomPdfFeedbackBinding.inflate(layoutInflater)
        feedback.rgRating.setOnCheckedChangeListener(FeedbackRadioListener(this, feedback, sheet))
        feedback.submitButton.setOnClickListener(DialogClickListener(this, feedback, sheet))
        sheet.element.setContentView(feedback.root)
        sheet.element.show()
    }

    /** Sends the user's rating of the document with [comment]. */
    fun apiCallForRating(field: EditText, comment: String, showProgress: Boolean) {
        // Without a fileGuid nothing is sent, and the rating is not cached either.
        if (TextUtils.isEmpty(mContVModel.contentDetails.value?.fileGuid)) return
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(mContVModel.userCacheManager?.getToken(), "token")
        builder.add(mContVModel.contentDetails.value?.fileGuid, "fileGuid")
        builder.add(mContVModel.contentRating, "rating")
        builder.add(comment, "feedback")
        val params = CommonParams(builder)
        // The content is marked as rated before the request, so it stays marked even when the
        // request fails.
        cacheRatingForContent()
        RestClient.getApiService().updateContentRating(params.map).enqueue(object : ResponseResolver<Int?>(
            this, showProgress, "UpdateContentRating", params.toString()
        ) {
            override fun success(data: Int?) {
                field.setText("")
                // The thank-you dialog shows only when a comment was written.
                if (!TextUtils.isEmpty(comment) && !isFinishing && !isDestroyed) DialogUtil.Dialogs.showFeedbackDialog()
            }

            // A failed rating shows nothing.
            override fun onError(error: APIError) {}
        })
    }

    fun cacheRatingForContent() {
        // The stored set is copied before adding, because the set that getStringSet returns must
        // not be changed. Adding a conId already in the set leaves it unchanged.
        val rated = HashSet(mContVModel.defaultPreferences.getStringSet("content_rated_list", HashSet<String>())!!)
        rated.add(mContVModel.conId.toString())
        mContVModel.defaultPreferences.edit().putStringSet("content_rated_list", rated).apply()
    }

    /** Sends the time spent reading (ms) to the server. */
    fun apiCallToSaveTimeSpent(milliSeconds: Long) {
        val builder = CommonParams.Builder()
        builder.add(mContVModel.userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(mContVModel.conId, "conId")
        builder.add(milliSeconds, "milliSeconds")
        builder.add("Document", "click_src")
        val params = CommonParams(builder)
        RestClient.getApiService().saveTimeSpentContent(params.map).enqueue(object : ResponseResolver<ResponseBody?>(
            this, "Content_SaveTimeSpent", params.toString()
        ) {
            override fun success(body: ResponseBody?) {}
            override fun onError(error: APIError) {
                // A failure is only logged.
                Log.e(logTag, "time spent not saved: " + error.message)
            }
        })
    }

    /**
     * The format is day/month/year, with digits fixed by the US locale.
     */
    fun getCurrentDate(): String = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date())

    override fun onResume() {
        super.onResume()
        // The clock restarts on each resume, so time spent away from the screen is left out.
        mContVModel.startReadingTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // The time since the last resume or page display is sent, but only while the page is
        // shown. For example, 30 s of reading sends 30000.
        if (pdfShown()) handler.post(TimeSpentTask(this, System.currentTimeMillis() - mContVModel.startReadingTime))
    }

    private fun pdfShown() = binding.pdfWebView.visibility == View.VISIBLE

    override fun onDestroy() {
        // Queued tasks are dropped first, so no delayed sheet or runnable touches the destroyed
        // screen. A TimeSpentTask still in the queue goes with them.
        handler.removeCallbacksAndMessages(null)
        mContVModel.tts?.shutdown()
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(audioFocusListener)
        // Cleared after shutdown, so later ?. calls on tts do nothing.
        mContVModel.tts = null
        super.onDestroy()
    }

    /** Selected text gets Highlight and Remove highlight. */
    override fun onActionModeStarted(mode: ActionMode) {
        super.onActionModeStarted(mode)
        // Adds the two items to the action mode menu that text selection opens.
        mode.menu.add("Highlight").setOnMenuItemClickListener(ActionMenuClickListener(this, false))
        mode.menu.add("Remove highlight").setOnMenuItemClickListener(ActionMenuClickListener(this, true))
    }

    /** A text-selection menu item: reads the selection's offsets from the page and keeps them. */
    inner class ActionMenuClickListener(val context: Context, private val undo: Boolean) : MenuItem.OnMenuItemClickListener {
        @Suppress("UNCHECKED_CAST")
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            // The choice of callback depends only on undo: removing or adding a highlight.
            val callback = if (undo) UndoHighlightCallback(this@DocViewerActivity, this) else HighlightCallback(this@DocViewerActivity, this)
            // The script returns {startOffset, endOffset}, which arrives as a JSON string.
            // Returning true consumes the menu tap.
            binding.pdfWebView.evaluateJavascript("selectionOffsets()", callback as ValueCallback<String>)
            return true
        }
    }

    /**
     * This screen has nothing to do for these callbacks of ActivityCallbacks.
     */
    override fun onScreenCaptured(path: String) {}
    override fun showAds() {}
    override fun showQuestion(question: Question) {}
    override fun showRatingLayout() {}
    override fun updateBanckendWithNotificationPermission(disabled: Boolean) {}

    /**
     * In PAGE_SCRIPT, offsets count characters across the body's text nodes in document order. For
     * example, with nodes of 10 and 20 characters, range 5..15 marks 5..10 of the first node and
     * 0..5 of the second. unhightLightR just marks the ranges again in the given color.
     * buildContentUrl appends embedded=true with "&" when the URL already has a query, otherwise
     * with "?".
     */
    companion object {
        /** The page's helpers: mark ranges of its text (hightLightR / unhightLightR) and read the selection's offsets. */
        const val PAGE_SCRIPT = "function textNodes(){var w=document.createTreeWalker(document.body,NodeFilter.SHOW_TEXT),n,a=[];while(n=w.nextNode())a.push(n);return a;}" +
            "function mark(s,e,c){var p=0;textNodes().forEach(function(n){var l=n.length,a=Math.max(s-p,0),b=Math.min(e-p,l);if(a<b){var r=document.createRange();r.setStart(n,a);r.setEnd(n,b);var m=document.createElement('span');m.style.backgroundColor=c;r.surroundContents(m);}p+=l;});}" +
            "function hightLightR(rs,c){rs.forEach(function(r){mark(r.startOffset,r.endOffset,c);});}" +
            "function unhightLightR(rs,c){hightLightR(rs,c);}" +
            "function selectionOffsets(){var r=window.getSelection().getRangeAt(0),p=document.createRange();p.selectNodeContents(document.body);p.setEnd(r.startContainer,r.startOffset);var s=p.toString().length;return {startOffset:s,endOffset:s+r.toString().length};}"

        /** The page's address for a viewer, used when the document's own page comes out empty. */
        fun buildContentUrl(url: String): String = url + (if (url.contains("?")) "&" else "?") + "embedded=true"

        /** Opens the plans (payment screen), recording [source]; [message] tells what unlocks. */
        fun openPaymentActivity(activity: DocViewerActivity, source: String, message: String?) {
            val bundle = Bundle()
            bundle.putString("source", source)
            // The message travels under the key "loader".
            bundle.putString("loader", message)
            // The course falls back from courseId to directCourseId, then to "0".
            bundle.putString("courseId", activity.courseId ?: activity.mContVModel.directCourseId ?: "0")
            bundle.putInt("bundleId", activity.mContVModel.currentBundleId)
            bundle.putBoolean("isInfinity", activity.mContVModel.isInfinity)
            activity.startActivity(Intent(activity, PaymentBaseActivity::class.java).putExtras(bundle))
        }
    }
}
