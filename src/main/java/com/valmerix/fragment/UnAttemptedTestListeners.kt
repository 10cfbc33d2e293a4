package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestResultActivity
import com.valmerix.datamodels.Test
import io.reactivex.rxjava3.functions.Consumer

// The list handlers of the tests tab (UnAttemptedTestFragment).

/** The attempted list reached its last row: offers the next page while more are expected. */
class TestListScrollListener(private val fragment: UnAttemptedTestFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (fragment.hasMorePages && manager.findLastVisibleItemPosition() == fragment.attemptedTests.size - 1) {
            fragment.binding.tvVIewMore.visibility = View.VISIBLE
        }
    }
}

/**
 * The tab scrolled to its bottom: offers the next page while more are expected.
 * previousFirstVisibleItem keeps the first visible row of the last call.
 */
class TestsScrollChangeListener(
    private val fragment: UnAttemptedTestFragment,
    private val previousFirstVisibleItem: IntArray,
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val manager = fragment.binding.mRecyclerView.layoutManager as? LinearLayoutManager
        if (manager != null) previousFirstVisibleItem[0] = manager.findFirstVisibleItemPosition()
        val child = v.getChildAt(0) ?: return
        if (fragment.hasMorePages && scrollY >= child.measuredHeight - v.measuredHeight) {
            fragment.binding.tvVIewMore.visibility = View.VISIBLE
        }
    }
}

/** A failed page of attempted tests: no more pages are asked for; with none loaded the empty state shows. */
class AttemptedTestErrorHandler(private val fragment: UnAttemptedTestFragment, private val type: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        fragment.hasMorePages = false
        if (!fragment.isAdded) return
        fragment.binding.tvVIewMore.visibility = View.GONE
        fragment.showEmptyState(fragment.attemptedTests.isEmpty())
    }
}

/**
 * "View answers" of an attempted test: opens its result and solutions; free users are offered the
 * plans for the exam (category, superCategory) instead.
 */
class ViewAnswerClickListener(
    private val fragment: UnAttemptedTestFragment,
    private val dialog: BottomSheetDialog,
    private val test: Test,
    private val category: String?,
    private val superCategory: String?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val activity = fragment.activity ?: return
        if (fragment.isFreeUser) {
            val bundle = Bundle()
            bundle.putString("catId", category)
            bundle.putString("catName", superCategory)
            bundle.putString("source", "Attempted Tests")
            bundle.putBoolean("loader_icon_Invisible", true)
            fragment.startActivity(Intent(activity, PaymentBaseActivity::class.java).putExtras(bundle))
            return
        }
        val intent = Intent(activity, TestResultActivity::class.java)
        intent.putExtra("quizId", test.testId)
        intent.putExtra("quizName", test.testName)
        intent.putExtra("courseId", test.courseId)
        intent.putExtra("subCourseId", test.chapterId)
        fragment.startActivity(intent)
    }
}

/** "Attempt again": subscribers take the test again; free users are offered the plans. */
class ReattemptClickListener(
    private val fragment: UnAttemptedTestFragment,
    private val dialog: BottomSheetDialog,
    private val test: Test,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val activity = fragment.activity ?: return
        if (fragment.isFreeUser) {
            val bundle = Bundle()
            bundle.putString("source", "Attempted Tests")
            bundle.putString("id", "qid=" + test.testId)
            bundle.putString("loader", "Attempt Again \nFeature of ValmeRix Infinity Package")
            bundle.putBoolean("loader_icon_Invisible", true)
            fragment.startActivity(Intent(activity, PaymentBaseActivity::class.java).putExtras(bundle))
            return
        }
        val intent = Intent(activity, TestActivity::class.java)
        intent.putExtra("quizId", test.testId)
        intent.putExtra("courseId", test.courseId)
        intent.putExtra("subCourseId", test.chapterId)
        fragment.startActivity(intent)
    }
}

/** The empty state's "Attempt a test": back to the unattempted tests. */
class AttemptTestClickListener(private val fragment: UnAttemptedTestFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.tvUnattempted.performClick()
    }
}
