/*
 * Shows the user's question, gives timed loading-step updates and sends the question to the forum
 * AI endpoint; the answer arrives later in AnswerResponseHandler. onCreate builds the view binding
 * by hand from the inflated layout, reads the chat group, chat name and question from the intent
 * extras, and loads the user's avatar. It then queues the request and attaches the click
 * listeners. The request, the three step timers and the avatar load all run after onCreate
 * returns, each with this activity as context. Back navigation returns RESULT_OK with "result_key"
 * set to true.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.Course.CourseClickListener2
import com.valmerix.R
import com.valmerix.databinding.AskValmerixAiBinding
import com.valmerix.datamodels.AnswerResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CircleTransform
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import java.util.ArrayList
import java.util.Objects
import retrofit2.Call

/**
 * Shows the user's question and timed loading steps, then sends the question to the forum AI
 * endpoint and handles the answer in AnswerResponseHandler.
 */
class AskValmerixAi : AppCompatActivity() {
    lateinit var binding: AskValmerixAiBinding
    lateinit var chatGroupId: String
    lateinit var chatName: String
    lateinit var question: String
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var userCacheManager: UserCacheManager
    var pendingText: String? = null
    var steps = ArrayList<String>()
    companion object {
        const val DEFAULT_FLAG = 0

    }

    /**
     * Sets "result_key" to true with RESULT_OK, so the activity that started this screen gets a
     * positive result whenever the user goes back.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putExtra("result_key", true)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent, and its root must be a ConstraintLayout for the
        // binding constructor below.
        val rootView = layoutInflater.inflate(R.layout.activity_ask_valmerix_ai, null, false)
        val rootLayout = rootView as ConstraintLayout
        // Looks up a view of the inflated layout and fails with its resource name when it is missing
        fun findRequiredView(id: Int): View =
            ViewBindings.findChildViewById<View>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val clResponses = findRequiredView(R.id.clResponses) as NestedScrollView
        val ivBackButton = findRequiredView(R.id.ivBackButton) as ImageView
        val ivCopy = findRequiredView(R.id.ivCopy) as ImageView
        // These lookups keep no reference, but the views must still exist in the layout, or
        // findRequiredView throws and onCreate stops.
        findRequiredView(R.id.ivRobot) as RoundedImageView
        val ivUserImage = findRequiredView(R.id.ivUserImage) as RoundedImageView
        val llAsk = findRequiredView(R.id.llAsk) as LinearLayout
        val loaderAnimation = findRequiredView(R.id.loader_animation) as LottieAnimationView
        findRequiredView(R.id.rlLeftSideIcon) as RelativeLayout
        findRequiredView(R.id.toolbar) as ConstraintLayout
        findRequiredView(R.id.tv1) as TextView
        findRequiredView(R.id.tv2) as TextView
        val tvAnsText = findRequiredView(R.id.tvAnsText) as WebView
        val tvAnswerText = findRequiredView(R.id.tvAnswerText) as TextView
        val tvAskQues = findRequiredView(R.id.tvAskQues) as TextView
        val tvLoaderText = findRequiredView(R.id.tvLoaderText) as TextView
        val tvQuesText = findRequiredView(R.id.tvQuesText) as TextView
        val tvShareAi = findRequiredView(R.id.tvShareAi) as TextView
        binding = AskValmerixAiBinding(rootLayout, clResponses, ivBackButton, ivCopy, ivUserImage, llAsk,
            loaderAnimation, tvAnsText, tvAnswerText, tvAskQues, tvLoaderText, tvQuesText, tvShareAi)
        setContentView(binding.root)
        CommonUtil.setupActivity(this)

        userCacheManager = UserCacheManager(this)
        if (intent.extras != null) {
            // Each key missing from present extras falls back to its own default ("48", "UPSC", an
            // empty question). The chat group ID and name are sent with the request as
            // ChatForumCategoryId and Tags.
            chatGroupId = intent.extras!!.getString("chat_group_id", "48")
            chatName = intent.extras!!.getString("chat_name", "UPSC")
            question = intent.extras!!.getString("question", "")
            // The question mark is added only to a question from the extras, so "What is GDP"
            // shows as "What is GDP?". The fallback question below already ends with one.
            binding.tvQuesText.text = "$question?"
        } else {
            chatGroupId = "48"
            chatName = "UPSC"
            question = "Tell about Valmerix?"
            binding.tvQuesText.text = question
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        steps.add("Understanding your question")
        steps.add("Gathering information")
        steps.add("Writing your answer")

        // Get the settings of the WebView
        val webSettings: WebSettings = binding.tvAnsText.settings

        // Enable JavaScript (if needed)
        webSettings.javaScriptEnabled = true

        // Set a WebViewClient to handle page loading
        binding.tvAnsText.webViewClient = WebViewClient()
        // The answer text both opens a context menu and has a custom long-click listener, which
        // gets this activity.
        registerForContextMenu(binding.tvAnswerText)
        binding.tvAnswerText.setOnLongClickListener(AnswerLongClickListener(this))
        // Schedule one update per loading step, 5.5 seconds apart
        val stepsSize = steps.size
        // Each step index is posted once on this thread's Handler, with a delay of index times
        // 5500 ms. For the three steps this gives 0 ms, 5500 ms and 11000 ms. Each updater gets
        // the activity and its index.
        for(index in 0 until stepsSize){
            Handler().postDelayed(
                AskValmerixAiTextUpdater(this, index),
                index * 5500L
            )
        }
        val userInfo = userCacheManager.getUserData()
        if(userInfo != null) {
            val userImageUrl = userInfo.getUserImage()
            if(userImageUrl != null) {
                val userImage = userImageUrl.replace(" ", "+")
                    .replace("http:", "https:")
                val requestCreator = Picasso.get().load(userImage)
                requestCreator.noFade()
                requestCreator.fit()
                requestCreator.placeholder(R.drawable.user_icon_placeholder)
                requestCreator.transform(CircleTransform(0))
                // The placeholder stays until the image loads, and fit() makes Picasso wait until
                // the view has been measured. A null user or image URL leaves the view as it is in
                // the layout.
                requestCreator.into(binding.ivUserImage, null)
            }
        }
        //call api
        val builder = CommonParams.Builder()
        // Each add call takes the value first and the parameter name second. The map built here is
        // what forumPostAi sends.
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(question, "Post")
        builder.add(chatName, "Tags")
        builder.add("1", "forumType")
        builder.add(chatGroupId, "ChatForumCategoryId")
        val params = CommonParams(builder)
        Objects.toString(params.getMap())
        // The time is taken just before the call is created and passed to AnswerResponseHandler
        // together with the text form of the parameters.
        val currentTimeMillis = System.currentTimeMillis()
        val call: Call<AnswerResponse> = RestClient.getApiService().forumPostAi(params.getMap())
        // enqueue returns at once. The response or failure arrives later in AnswerResponseHandler.
        call.enqueue(AnswerResponseHandler(this, currentTimeMillis, params.toString()))
        binding.ivBackButton.setOnClickListener(ActionClickListener3(this, 0))
        firebaseAnalytics.logEvent("AskAI_chatScr_view",null)
        binding.tvAskQues.setOnClickListener(CourseClickListener2(1, this))
        binding.tvShareAi.setOnClickListener(ViewClickListener(this, 0))
    }
}
