package com.valmerix.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.valmerix.R
import com.valmerix.activity.CourseAnalysisValueFormatter
import com.valmerix.activity.TestActivity
import com.valmerix.adapterk.CourseStatsAdapter
import com.valmerix.adapterk.WeakTopicAdapter
import com.valmerix.databinding.FragmentAnalysisBinding
import com.valmerix.databinding.StatsRowBinding
import com.valmerix.datamodels.LearnDataModel
import com.valmerix.datamodels.LearningTimeData
import com.valmerix.model.CourseAnalysisData
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.NavigationUtil
import com.valmerix.util.UserCacheManager
import java.text.DecimalFormat

/**
 * My profile's analysis tab (ProfileFragment's first page). A row of the account's courses with
 * ended tests, "All" first, chooses the course; the tab shows its tests taken, average score,
 * accuracy and weak-topic count, its scores by test as a bar chart, and its weak topics with
 * Practice (a practice test of the chapter) and Learn (the course).
 */
class AnalysisFragment : Fragment() {
    lateinit var binding: FragmentAnalysisBinding
    lateinit var statsRow: StatsRowBinding
    lateinit var courseAdapter: CourseStatsAdapter
    lateinit var weakTopicAdapter: WeakTopicAdapter

    /** The tab's scroller; the profile scrolls it back to the top. */
    @JvmField
    var scrollView: NestedScrollView? = null

    /** The chart's values: whole percents, or one decimal. */
    @JvmField
    val decimalFormat = DecimalFormat("0.#")

    /** The chosen course (0: all courses). */
    var courseId = 0

    /** The host screen, the app's settings and the user-level counts (the earn-reward sheet's). */
    @JvmField
    var context: Context? = null
    lateinit var prefs: SharedPreferences
    lateinit var userLevelPrefs: SharedPreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        userLevelPrefs = context.getSharedPreferences("user_level", Context.MODE_PRIVATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAnalysisBinding.inflate(inflater, container, false)
        scrollView = binding.scrollView
        statsRow = StatsRowBinding(binding.llStatsRow, binding.tvTestsTaken, binding.tvAverageScore, binding.tvAccuracy, binding.tvWeakCount)
        courseAdapter = CourseStatsAdapter { course, position -> selectCourse(course, position) }
        binding.rvCourses.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvCourses.adapter = courseAdapter
        weakTopicAdapter = WeakTopicAdapter({ practise(it) }, { learn(it) })
        binding.rvWeakTopics.layoutManager = LinearLayoutManager(requireContext())
        binding.rvWeakTopics.isNestedScrollingEnabled = false
        binding.rvWeakTopics.adapter = weakTopicAdapter
        return binding.root
    }

    /** Each visit loads afresh, so a test ended meanwhile counts. */
    override fun onResume() {
        super.onResume()
        loadCourses()
    }

    private fun params(): CommonParams.Builder {
        val userCache = UserCacheManager(requireContext())
        return CommonParams.Builder().add("API_KEY_PLACEHOLDER", "apiKey").add(userCache.getToken(), "token")
    }

    /** The courses of the account's ended tests, after "All"; the chosen one stays chosen. */
    fun loadCourses() {
        val params = params().build()
        RestClient.getApiService().getCoursesListForStatsFilter(params.getMap())
            .enqueue(object : ResponseResolver<ArrayList<CoursesListForStatsFilterData>?>(activity, "CoursesListForStatsFilter", params.toString()) {
                override fun success(courses: ArrayList<CoursesListForStatsFilterData>?) {
                    if (!isAdded) return
                    val rows = arrayListOf(CoursesListForStatsFilterData())
                    rows.addAll(courses.orEmpty())
                    var position = rows.indexOfFirst { it.couId == courseId }
                    if (position < 0) position = 0
                    courseAdapter.selectedPosition = position
                    courseAdapter.submitList(rows)
                    selectCourse(rows[position], position)
                }

                override fun onError(error: APIError) {
                }
            })
    }

    /** Chooses a course of the filter and loads its analysis. */
    fun selectCourse(course: CoursesListForStatsFilterData, position: Int) {
        courseId = course.couId ?: 0
        courseAdapter.selectedPosition = position
        courseAdapter.notifyDataSetChanged()
        binding.tvCourseName.text = course.title
        val params = params().add(courseId, "courseId").build()
        RestClient.getApiService().getCourseAnalysis(params.getMap())
            .enqueue(object : ResponseResolver<CourseAnalysisData?>(activity, "CourseAnalysis", params.toString()) {
                override fun success(analysis: CourseAnalysisData?) {
                    if (isAdded && analysis != null && courseId == (course.couId ?: 0)) showAnalysis(analysis)
                }

                override fun onError(error: APIError) {
                }
            })
    }

    /** Shows a course's numbers, its scores chart and weak topics; with no ended test, the empty note. */
    fun showAnalysis(analysis: CourseAnalysisData) {
        val weakTopics = analysis.weakTopics.orEmpty()
        statsRow.textOne.text = getString(R.string.analysis_tests, analysis.testsTaken)
        statsRow.textTwo.text = getString(R.string.analysis_average, decimalFormat.format(analysis.averageScore))
        statsRow.textThree.text = getString(R.string.analysis_accuracy, decimalFormat.format(analysis.accuracy))
        statsRow.textFour.text = getString(R.string.analysis_weak_count, weakTopics.size)
        val scores = analysis.scores.orEmpty()
        val chart: BarChart = binding.barChart
        val dataSet = BarDataSet(scores.mapIndexed { i, score -> BarEntry(i.toFloat(), score.percent) }, getString(R.string.analysis_scores))
        val data = BarData(dataSet)
        data.setValueFormatter(CourseAnalysisValueFormatter(this))
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(scores.map { it.testName.orEmpty() }.toTypedArray())
        chart.data = data
        chart.invalidate()
        binding.tvWeakTopicsLabel.visibility = if (weakTopics.isEmpty()) View.GONE else View.VISIBLE
        weakTopicAdapter.submitList(weakTopics)
        binding.emptyLayout.visibility = if (analysis.testsTaken == 0) View.VISIBLE else View.GONE
    }

    /** Practice: a practice test of the weak topic's chapter. */
    fun practise(item: LearnDataModel.DocItem) {
        val intent = Intent(requireContext(), TestActivity::class.java)
        intent.putExtra("ChapterIdPracticeTest", item.id.toString())
        intent.putExtra("ChapterNamePracticeTest", item.title)
        intent.putExtra("isFromPracticeTest", true)
        startActivity(intent)
    }

    /** Learn: the weak topic's course. */
    fun learn(item: LearnDataModel.DocItem) {
        NavigationUtil.openCourse(requireContext(), item.couId.toString())
    }

    /** The bundles the user is enrolled in, as the enrolled-bundles call listed them. */
    val enrolledBundles = ArrayList<Any?>()

    /** The enrolled bundles' list, while it shows fewer than all (ResetClickListener shows them all). */
    @JvmField
    var bundleAdapter: com.valmerix.adapter.EnrolledBundleAdapter? = null

    companion object {
        /** Shows the account's learning time above the stats (ProfileDataObserver). */
        @JvmStatic
        fun showLearningTime(fragment: AnalysisFragment, data: LearningTimeData) {
            val minutes = data.learningMinutes ?: return
            fragment.binding.tvLearningTime.text = fragment.getString(R.string.analysis_learning_time, minutes)
            fragment.binding.tvLearningTime.visibility = View.VISIBLE
        }

        /** Replaces the enrolled bundles with the listed ones (LearnObserver type 0). */
        @JvmStatic
        fun setEnrolledBundles(fragment: AnalysisFragment, bundles: List<*>) {
            fragment.enrolledBundles.clear()
            fragment.enrolledBundles.addAll(bundles)
        }
    }
}
