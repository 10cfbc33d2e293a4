package com.valmerix.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.Course.ActionClickListener2
import com.valmerix.Course.ActionClickListener3
import com.valmerix.IdRes
import com.valmerix.LayoutIds
import com.valmerix.StringRes
import com.valmerix.StyleIds
import com.valmerix.DrawableRes
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.ActivationStepClickListener
import com.valmerix.adapter.CourseAdapter
import com.valmerix.adapter.CourseCategoryAdapter
import com.valmerix.adapter.ContentAdapter4
import com.valmerix.adapter.DiscussAdapter2
import com.valmerix.adapter.MultiClickListener
import com.valmerix.callback.HomeCallback
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.BlockDataResponse
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.QuestionItem
import com.valmerix.datamodels.ResultResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Home tab fragment. Each load method fills one section of the screen and hides that section when
 * its response is empty.
 */
@SuppressLint("ApplySharedPref", "ClickableViewAccessibility")
open class LearnFragment : Fragment(), HomeActivity.ExitInterceptor, View.OnClickListener,
    Serializable, com.payu.india.Interfaces.c, PaymentRelatedDetailsListener,
    RadioGroup.OnCheckedChangeListener {

    lateinit var binding: FragmentLearnBinding
    lateinit var courseAdapter: CourseCategoryAdapter

    private lateinit var activity: FragmentActivity
    lateinit var listener: HomeCallback
    lateinit var courses2: ArrayList<Course>
    lateinit var courses: ArrayList<Course>
    lateinit var userCacheManager: UserCacheManager
    var gson: Gson = Gson()
    var isBannerReady = false
    var isDataReady = false
    var isFabVisible = false
    var countDownTimer: CountDownTimer? = null
    var elapsedMillis: Long = 0
    lateinit var dialog: AlertDialog
    lateinit var learnAdapter: CourseAdapter
    lateinit var analytics: FirebaseAnalytics
    lateinit var endMonth: String
    lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var headerView: View
    /**
     * Insertion order matters: the exit sheet picks the first key here whose flag in prefs is
     * still false as the next step.
     */
    lateinit var activationStates: LinkedHashMap<String, Boolean>
    lateinit var prefs: SharedPreferences
    lateinit var bannerItems2: ArrayList<QuestionItem>
    lateinit var bannerAdapter: DiscussAdapter2
    lateinit var activationItems: ArrayList<BlockDataResponse.BlockItem>
    var isCourseEnabled: Boolean = false
    var hasAction: Boolean = false
    /**
     * -1 means not yet read from bannerPrefs; updateLevelCard loads it once and then keeps it
     * reduced modulo 10.
     */
    var correctAnswerCount: Int = -1
    private lateinit var context: Context
    lateinit var bannerPrefs: SharedPreferences
    lateinit var gridLayoutManager: GridLayoutManager
    var isFirstLoad: Boolean = false
    lateinit var emptyStateView: View
    lateinit var fragmentHelper: LearnFragmentHelper
    val notificationIds = ArrayList<Any>()
    lateinit var recentContents2: ArrayList<Content>
    lateinit var recentAdapter: ContentAdapter4


    final override fun handleExit() {
        // The sheet needs a live activity for its theme and inflater, so nothing is saved or shown
        // once the fragment is detached.
        if (!isAdded || getActivity() == null) return
        // Saved under the same key that loadStartedBlocks writes, so this overwrites it with the
        // current in-memory block list.
        val json: String = Gson().toJson(activationItems)
        saveListData("get_started_block", json)
        bottomSheetDialog = BottomSheetDialog(getActivity()!!, StyleIds.AppBottomSheetDialogTheme2)
        val sheetView: View = LayoutInflater.from(getActivity()!!).inflate(LayoutIds.dialog_exit_activation, null)
        val tvContentTitle = sheetView.findViewById<TextView>(IdRes.tvContentTitle)
        val btnContinue = sheetView.findViewById<TextView>(IdRes.tvContinue)
        val btnQuit = sheetView.findViewById<TextView>(IdRes.tvQuit)
        val btnGo = sheetView.findViewById<TextView>(IdRes.tvGo)
        val tvMessage = sheetView.findViewById<TextView>(IdRes.tvMessage)

        binding.placeholder.actionButton.setOnClickListener(this)
        binding.placeholder.actionCard.setOnClickListener(this)
        // Everything below runs 500 ms later, so the activity can be gone by then; show() checks
        // for that again.
        Handler().postDelayed({
            tvContentTitle.setText("Leaving so soon?")
            val step = countCompletedItems()
            // Remaining steps. Without server blocks it is states minus completed, e.g. 6 - 4 = 2.
            // Otherwise it is block count minus the first block's completed count, e.g. 7 - 5 = 2.
            var totalStep = if (activationItems == null || activationItems.size == 0) activationStates.size - step else activationItems.size - activationItems[0].getCompletedCount()
            // A total of 1 gives "1 Step" and 3 gives "3 Steps". Zero or less never reaches this
            // branch's counts.
            if (totalStep != 0) {
                tvMessage.setText("You are just One Step away from profile activation!"
                        .replace("One Step", if (totalStep == 1) "1 Step" else "$totalStep Steps"))
            } else {
                tvMessage.setText(activity.resources.getString(StringRes.you_are_all_set))
            }
            var nextStep = ""
            var type = ""
            var index = 2
            val it = activationStates.keys
            // If a prefs read throws, nextStep keeps whatever was found so far, possibly "", which
            // maps to index 0.
            try {
                for (key in it) {
                    if (!prefs.getBoolean(key, false)) {
                        nextStep = key
                        break
                    }
                }
            } catch (_: Exception) {
            }
            // "user_activation_attempt_test" keeps the default index 2. Any unknown or empty key
            // gets index 0.
            when (nextStep) {
                "user_activation_read_doc" -> {
                    type = "Document"
                    index = 1
                }

                "user_activation_dynamic_test" -> {
                    type = "Dynamic Test"
                    index = 5
                }

                "user_activation_watch_video" -> {
                    type = "Video"
                    index = 3
                }

                "user_activation_course" -> {
                    type = "Course"
                    index = 4
                }

                "user_activation_attempt_test" -> {
                    type = "Test"
                    analytics.logEvent("Test_leavingSoon_popup_view", null)
                }

                "user_activation_explore_course" -> {
                    index = 6
                    type = "Explore Course"
                }

                else -> index = 0
            }
            btnGo.let {
                // Without server blocks the button always offers generic activation through action
                // 8.
                if (activationItems == null || activationItems.size == 0) {
                    it.setText(activity.resources.getString(StringRes.complete_activation))
                    it.setOnClickListener(ActionClickListener2(this, 8))
                } else {
                    var idx = -1
                    // Picks the first incomplete block of type 7; -1 when there is none.
                    idx =
                        if (activationItems?.any { it.getType().toInt() == 7 && it.isCompleted() == false } == true) {
                            activationItems?.indexOfFirst { it.getType().toInt() == 7 && it.isCompleted() == false } ?: -1
                        } else {
                            -1
                        }
                    // The popup listener is used only when that block's URL points at
                    // "learnapp.example". Otherwise the button falls back to the next local step.
                    if (idx != -1 && !TextUtils.isEmpty(activationItems[idx].getUrl()) && activationItems[idx].getUrl()
                            ?.contains("learnapp.example") == true
                    ) {
                        val url = activationItems[idx].getUrl() ?: ""
                        it.setText(activationItems[idx].getButtonText())
                        it.setOnClickListener(LearnPopupClickListener(this, idx, type, url))
                    } else if (!TextUtils.isEmpty(nextStep)) {
                        try {
                            // The string resource is looked up by the step key itself. A missing
                            // name gives 0, getString(0) throws, and the catch shows "continue
                            // learning".
                            val resId =
                                resources.getIdentifier(nextStep, "string", activity.packageName)
                            // The listener is attached before the text, so the button still acts
                            // even if the text lookup fails.
                            it.setOnClickListener(
                                ActivationStepClickListener(
                                    this,
                                    index,
                                    2,
                                    type
                                )
                            )
                            it.setText(getString(resId))
                            if (TextUtils.isEmpty(it.getText().toString())) it.setText(getActivity()!!.getString(StringRes.continue_learning))
                        } catch (_: Exception) {
                            if (getActivity() != null) it.setText(getActivity()!!.getString(StringRes.continue_learning))
                        }
                    }
                }
            }

            val listWithFalseFirst = ArrayList(activationStates.keys)
            val listWithTrueFirst = ArrayList(activationStates.keys)
            for (key in listWithFalseFirst) {
                if (prefs.getBoolean(key, false)) {
                    listWithTrueFirst.remove(key)
                    listWithTrueFirst.add(0, key)
                }
            }
            btnContinue.setOnClickListener(ActionClickListener3(this, 7))
            btnQuit.setOnClickListener(MultiClickListener(3, this, type))

            bottomSheetDialog.setContentView(sheetView)
            // The order of these two calls matters. Passing true to setCanceledOnTouchOutside also
            // makes the dialog cancelable again, so the final state is cancelable.
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setCanceledOnTouchOutside(true)
            try {
                // Showing a dialog on a finishing or destroyed activity throws. The view event is
                // logged only when the sheet is actually shown.
                if (getActivity() != null && !getActivity()!!.isFinishing && !getActivity()!!.isDestroyed) {
                    val bundle = Bundle()
                    bundle.putString("type", type)
                    analytics.logEvent("Act_checklist_Exitpop_view", bundle)
                    bottomSheetDialog.show()
                }
            } catch (_: Exception) {
            }
        }, 500)
    }

    fun setupGridToggle() {
        binding.ivGridToggle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Here isFirstLoad true means the list layout is showing. This branch switches to
                // a 3-column grid and flips the flag.
                if (isFirstLoad) {
                    analytics.logEvent("LearnScr_myCourses_grid_view", null)
                    binding.ivGridToggle.setImageDrawable(activity.getDrawable(DrawableRes.ic_list_icon))
                    binding.rvEnrolledCourses.setLayoutManager(GridLayoutManager(activity, 3))
                    // isGridMode is flipped, not set, so it stays in step only while every click
                    // passes through this toggle.
                    courseAdapter.isGridMode = !courseAdapter.isGridMode
                    courseAdapter.notifyDataSetChanged()
                    val params = binding.cvViewMore1.layoutParams as LinearLayout.LayoutParams
                    // The negative top margin pulls the "view more" card up over the list's
                    // bottom. Grid mode uses -180 and list mode -235.
                    params.setMargins(0, -180, 0, 0)
                    binding.cvViewMore1.layoutParams = params
                    isFirstLoad = false
                } else {
                    val params = binding.cvViewMore1.layoutParams as LinearLayout.LayoutParams
                    params.setMargins(0, -235, 0, 0)
                    courseAdapter.isGridMode = !courseAdapter.isGridMode
                    binding.ivGridToggle.setImageDrawable(activity.getDrawable(DrawableRes.ic_grid_icon))
                    isFirstLoad = true
                    androidx.appcompat.widget.P.s(1, binding.rvEnrolledCourses)
                    courseAdapter.notifyDataSetChanged()
                }
            }
        })
    }


    fun updateLevelCard(isActive: Boolean) {
        if (isActive) {
            // The card updates on every third elapsed value, e.g. 0, 3, 6, or whenever the
            // activation bar is full.
            if (elapsedMillis % 3 == 0L || binding.streakActivation.progressBar.progress == 100) {
                toggleCorrectQuestionOrder()
                if (binding.streakProgress.content.visibility == View.VISIBLE) {
                    binding.correctQuestions.card.visibility = View.GONE
                }
                if (correctAnswerCount == -1) {
                    correctAnswerCount = bannerPrefs.getInt("correct_answers", 0)
                }
                // Only progress within the current level counts. For example, 23 correct answers
                // gives 3, so 10 - 3 = 7 more are needed. An exact multiple of 10 gives 10.
                correctAnswerCount %= 10
                var toLevelUp = 10 - correctAnswerCount
                android.support.v4.media.session.h.n(
                    "Give ",
                    toLevelUp,
                    " more Correct Answers in Tests to Level Up!",
                    binding.correctQuestions.text
                )
                binding.correctQuestions.card.setOnClickListener(
                    ActionClickListener2(
                        this,
                        7
                    )
                )
            } else {
                binding.streakActivation.card.visibility = View.VISIBLE
                binding.streakProgress.content.visibility = View.GONE
                binding.correctQuestions.card.visibility = View.GONE
            }
        } else {
            binding.streakActivation.card.visibility = View.GONE
        }
    }

    fun loadEnrolledCourses() {
        // With no courses yet, a spinner placeholder shows until EnrolledCoursesResolver handles
        // the result.
        if (courses.size == 0) {
            binding.placeholder.errorLayout.visibility = View.VISIBLE
            binding.placeholder.Desc.text = CommonUtil.getEmptyCoursesText(getActivity())
            binding.placeholder.progressWheel.startSpinning()
            binding.placeholder.progressWheel.visibility = View.VISIBLE
            binding.placeholder.contentContainer.visibility = View.GONE
        }

        val builder = androidx.appcompat.graphics.drawable.d.g("apiKey", "YOUR_API_KEY")
        builder.add(userCacheManager.getUserId(), "UserId")
        // 1 asks the server to include per-course progress.
        builder.add(1, "ShowCourseProgress")
        val params = androidx.appcompat.widget.P.h(userCacheManager, builder, "token", builder)
        RestClient.getSecondaryApiService().getEnrolledCourses(params.asMap())
            .enqueue(EnrolledCoursesResolver(this, getActivity(), params.toString()))
    }

    fun loadStaticContent() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        var params = CommonParams(builder)
        RestClient.getApiService().getUserStaticContent(params.asMap()).enqueue(object :
            ResponseResolver<ResultResponse>(getActivity(), "Get_UserStaticContent_CatId", params.toString()) {
            override fun success(result: ResultResponse) {
                // Entries with both title and description empty are removed from the response list
                // itself before it is copied.
                val it = result.getItems().iterator()
                while (it.hasNext()) {
                    val item = it.next()
                    if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getDescription()))
                        it.remove()
                }
                bannerItems2.clear()
                if (result.getItems() == null || result.getItems().size == 0) {
                    binding.llFeaturedContent.visibility = View.GONE
                } else {
                    bannerItems2.addAll(result.getItems())
                    bannerAdapter.notifyDataSetChanged()
                    binding.llFeaturedContent.visibility = View.VISIBLE
                }
            }

            // On failure the featured section keeps its current items and visibility.
            override fun failure(error: APIError) {
            }
        })
    }

    fun loadStartedBlocks() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)
        RestClient.getApiService().startedBlockList(params.asMap()).enqueue(object :
            ResponseResolver<BlockDataResponse?>(getActivity(), "startedBlockList", params.toString()) {
            override fun success(data: BlockDataResponse?) {
                // The response can arrive after the fragment is detached, when binding and the
                // adapters must not be touched.
                if (!isAdded) return
                if (data == null || data.getBlockItems() == null || data.getBlockItems().isEmpty()) {
                    binding.userActivation.card.visibility = View.GONE
                    return
                }
                val json: String = Gson().toJson(data.getBlockItems())
                saveListData("get_started_block", json)
                activationItems.clear()
                activationItems.addAll(data.getBlockItems())
                // Items from tutorialvideos are appended on every success, so repeated loads
                // accumulate them.
                notificationIds.addAll(data.tutorialvideos)
                // Moves the child at index 2 to index 6 of the shortened list. For example, c0..c7
                // becomes c0,c1,c3,c4,c5,c6,c2,c7. After the removal at least 6 children must
                // remain, or addView throws. Each call moves whatever view is at index 2 at that
                // moment.
                val getStartedItem: View = binding.llContainer.getChildAt(2)
                binding.llContainer.removeViewAt(2)
                binding.llContainer.addView(getStartedItem, 6)
                learnAdapter.notifyDataSetChanged()
                updateUserActivation(this@LearnFragment)
                // Updates the activation card first, then refreshes the adapter after a delay.
                notifyAdapterDelayed()
            }

            override fun failure(error: APIError) {
            }
        })
    }

    fun loadOfflineNotifications() {
        val builder = CommonParams.Builder()
        androidx.appcompat.view.menu.d.g(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY")
        val params = androidx.compose.animation.f.g(builder, "catId", "0", builder)
        RestClient.getApiService().getOfflineNotifications(params.asMap()).enqueue(
            OfflineNotificationResolver(
                this,
                getActivity(),
                params.toString()
            )
        )
    }

    fun loadRecentlyViewed() {
        val builder = androidx.appcompat.graphics.drawable.d.g("apiKey", "YOUR_API_KEY")
        val params = androidx.appcompat.widget.P.h(userCacheManager, builder, "token", builder)
        RestClient.getApiService().getRecentlyViewedContent(params.asMap())
            .enqueue(object : ResponseResolver<ArrayList<Content>?>(
                getActivity(),
                "Recent_ViewedContent", params.toString()
            ) {
                override fun failure(error: APIError) {
                    // A failed refresh hides the section only when nothing is already cached;
                    // earlier results stay visible.
                    if (recentContents2 == null || recentContents2.size == 0)
                        binding.recentlyViewed.visibility = View.GONE
                }

                override fun success(result: ArrayList<Content>?) {
                    if (!isAdded) return
                    if (result == null || result.size == 0) {
                        binding.recentlyViewed.visibility = View.GONE
                    } else {
                        // The raw result is cached for later use.
                        saveListData("recently_viewed", gson.toJson(result))
                        recentContents2.clear()
                        recentContents2.addAll(result)
                        // More than one item fills a two-row horizontal grid
                        if (recentContents2.size > 1) {
                            val lastIndex = recentContents2.size - 1
                            // Two rows scroll sideways, so 5 items take 3 columns. A single item
                            // uses one row instead of leaving a blank second row.
                            gridLayoutManager = GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false)
                        } else {
                            gridLayoutManager = GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false)
                        }
                        binding.rvRecentlyViewed.setLayoutManager(gridLayoutManager)
                        binding.recentlyViewed.visibility = View.VISIBLE
                        analytics.logEvent("LearnScr_continue_where_you_left_view", null)
                        recentAdapter.notifyDataSetChanged()
                    }
                }
            })
    }
}
