/*
 * Shows the practice chapters of one course. onCreate reads courseId and courseName from the
 * intent extras, starts loadChapters, and fills a shortcut card when default SharedPreferences
 * record a last viewed chapter of this same course. loadChapters sends the request; on success it
 * appends the chapters and builds a ChapterTestAdapter over the activity's chapter, id and test
 * collections, and on failure a dialog offers a retry through RetryDialogListener, which calls
 * loadChapters again. practiceOpenCount is read from preferences on create and again on every
 * resume.
 */
package com.valmerix.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.adapter.ChapterTestAdapter
import com.valmerix.commondialog.CommonDialogHolder
import com.valmerix.databinding.PracticeReviseBinding
import com.valmerix.datamodels.PracticeChaptersResponse
import com.valmerix.datamodels.Question
import com.valmerix.datamodels.Test
import com.valmerix.model.ChapterModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.util.Objects

class PracticeReviseActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    private lateinit var binding: PracticeReviseBinding

    private lateinit var userCacheManager: UserCacheManager
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * These two are created empty and passed by reference to ChapterTestAdapter; this class never
     * adds to them.
     */
    private var testsByChapterId: HashMap<String, ArrayList<Test>>? = null
    private var chapterIdList: ArrayList<String>? = null
    private var chapterAdapter: ChapterTestAdapter? = null
    var prefs: SharedPreferences? = null
    private var chapters: ArrayList<ChapterModel>? = null
    private var courseId = ""
    private var courseName = ""
    private var bundleId = ""
    /**
     * Mirrors the practiceOpenCount preference and is reread on resume, so changes made on another
     * screen are picked up on return.
     */
    var practiceOpenCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PracticeReviseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        userCacheManager = UserCacheManager(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        testsByChapterId = HashMap()
        chapterIdList = ArrayList()
        chapters = ArrayList()
        binding.toolbar.backButton.setOnClickListener(ViewClickHandler(this, 3))

        val chapterLayoutManager = LinearLayoutManager(this)
        binding.chapterList.layoutManager = chapterLayoutManager

        // Without extras no request is made and courseId stays empty, which then decides the
        // shortcut check below.
        if (intent.extras != null) {
            courseId = intent.extras!!.getString("courseId", "")
            courseName = intent.extras!!.getString("courseName", "")
            binding.toolbar.titleText.text = courseName
            binding.toolbar.titleText.visibility = View.VISIBLE
            binding.toolbar.backButton.visibility = View.VISIBLE

            loadChapters(courseId, courseName)
        }

        practiceOpenCount = prefs!!.getInt("practiceOpenCount", 0)

        val adTextKey: String = CommonUtil.AD_TEXT_KEY
        // Computed once here, so the shortcut card's listener keeps this value for the life of the
        // activity.
        val isSubscribed: Boolean = CommonUtil.isSubscribed(userCacheManager, courseId)

        // The shortcut card appears only when a chapter id was saved and the saved course id
        // equals this screen's course.
        if (prefs!!.getString("latestViewedChapterId", "") != "" && courseId == prefs!!.getString("latestViewedCourseId", "")) {
            binding.tvChapters.visibility = View.VISIBLE
            binding.tvPractice.visibility = View.VISIBLE
            binding.chapterItem.root.visibility = View.VISIBLE
            binding.chapterItem.chapterName.text =
                prefs!!.getString("latestViewedChapterName", "")
            // Shows 15 questions per test, for example 4 saved tests give "60+ Practice
            // Questions", and a missing value counts as 1, giving "15+".
            binding.chapterItem.questionCount.text =
                "" + prefs!!.getInt("latestViewedChapterTests", 1) * 15 + "+ Practice Questions"
            val type1 = PracticeChapterTypeToken().type
            // Saved practice progress for the last viewed chapter, stored under the chapter id
            val questionIds: ArrayList<Question>? = Gson()
                    .fromJson(prefs!!.getString(prefs!!.getString("latestViewedChapterId", ""), ""), type1)

            // Gson returns null when nothing is stored under the chapter id, so the button offers
            // a fresh start; any saved list switches it to Continue.
            if (null == questionIds) {
                binding.chapterItem.practiceButton.text = "Practice"
                binding.chapterItem.practiceButton.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white_black
                    )
                )
                binding.chapterItem.practiceButton
                    .setBackgroundResource(R.drawable.btn_common_rounded_corner_blue_4)
            } else {
                binding.chapterItem.practiceButton.setBackgroundResource(R.drawable.blue_border_whitecard)
                binding.chapterItem.practiceButton.setTextColor(ContextCompat.getColor(this, R.color.btn_blue))
                binding.chapterItem.practiceButton.text = "Continue"
            }

            binding.chapterItem.practiceButton.setOnClickListener(
                PracticeReviseClickListener(isSubscribed, this)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Reread here because another screen may have changed the stored count while this one was
        // paused.
        practiceOpenCount = prefs!!.getInt("practiceOpenCount", 0)
    }

    /**
     * Safe to call more than once, as the retry dialog does, but each success appends to chapters
     * instead of replacing them and builds a fresh adapter over the same shared collections.
     */
    fun loadChapters(courseId: String?, courseName: String?) {
        val params = CommonParams.Builder()
        // Builder.add takes the value first and the parameter name second.
        params.add("YOUR_API_KEY", "apiKey")
        params.add(userCacheManager.token, "token")
        params.add(courseId, "courseId")
        val param = CommonParams(params)
        Objects.toString(param.map)
        val bundle = Bundle()
        bundle.putString("apiname", "getUnAttemptedTestWithCourseId")
        bundle.putString("userid", "" + userCacheManager.userId)
        RestClient.getApiService()
            .getPracticeChaptersWithCourseId(param.map)
            .enqueue(object : ResponseResolver<PracticeChaptersResponse?>(this, true, "", "") {
                override fun onError(error: APIError) {
                    val commonDialogHolder = CommonDialogHolder(this@PracticeReviseActivity)
                    commonDialogHolder.show(getString(R.string.error), "Something went wrong!\n Try again.", getString(R.string.okay), getString(R.string.cancel), true,
                        RetryDialogListener(this@PracticeReviseActivity, courseId, courseName))
                }

                override fun success(responseBody: PracticeChaptersResponse?) {
                    // A null body throws here; a null or empty chapter list leaves the screen
                    // without an adapter.
                    responseBody!!.chapters?.let {
                        if (it.size > 0) {
                            chapters!!.addAll(it)
                            // bundleId must be set before the adapter is built, since the adapter
                            // receives it.
                            bundleId = responseBody.bundleId
                            val adTextKey: String = CommonUtil.AD_TEXT_KEY
                            val isSubscribed: Boolean =
                                CommonUtil.isSubscribed(userCacheManager, courseId)
                            val chapterAdapter = ChapterTestAdapter(
                                this@PracticeReviseActivity,
                                testsByChapterId,
                                chapterIdList,
                                chapters,
                                courseId,
                                bundleId,
                                isSubscribed
                            )
                            // The local adapter shadows the field, so it is copied into the field
                            // before being attached to the list.
                            this@PracticeReviseActivity.chapterAdapter = chapterAdapter
                            binding.chapterList.adapter = this@PracticeReviseActivity.chapterAdapter
                        }
                    }
                }
            })
    }
}
