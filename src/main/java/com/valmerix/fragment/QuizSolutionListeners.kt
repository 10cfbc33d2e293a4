package com.valmerix.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.databinding.SolutionSheetBinding
import com.valmerix.datamodels.Question
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.ProgressWheel

// The click, scroll and answer handlers of the solutions page (QuizSolutionFragment).

/** Shows three more expanded solutions each time the expanded list is scrolled to its end. */
class ExpandedSolutionsListener(private val fragment: QuizSolutionFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val adapter = fragment.expandedAdapter ?: return
        if (fragment.layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1 &&
            fragment.expandedCount < fragment.displayedSolutions.size) {
            fragment.expandedCount = minOf(fragment.expandedCount + 3, fragment.displayedSolutions.size)
            adapter.expandedCount = fragment.expandedCount
            recyclerView.post { adapter.refresh() }
        }
    }
}

/** A tap in the expanded list does what the same tap does in the collapsed list. */
class ExpandedItemClickCallback(private val fragment: QuizSolutionFragment) : ItemClickCallback2 {
    override fun onItemClick(position: Int, view: View) {
        fragment.solutionsAdapter.listener.onItemClick(position, view)
    }
}

/** "Previous" in the solution sheet: the question before the one showing. */
class PreviousQuestionClickListener(private val fragment: QuizSolutionFragment, private val sheet: SolutionSheetBinding) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.clickedIndex > 0) {
            fragment.clickedIndex--
            fragment.bindItem(fragment.clickedIndex, sheet)
        }
    }
}

/** "Next" in the solution sheet: the question after the one showing. */
class NextQuestionClickListener(private val fragment: QuizSolutionFragment, private val sheet: SolutionSheetBinding) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.clickedIndex < fragment.displayedSolutions.size - 1) {
            fragment.clickedIndex++
            fragment.bindItem(fragment.clickedIndex, sheet)
        }
    }
}

/**
 * Answer of getQuizSolutions: the test's questions with the user's answers, in question order; the
 * filters get their counts and "All" is checked, which fills the list (with the practice header).
 */
class QuizSolutionsResolver(private val fragment: QuizSolutionFragment, activity: FragmentActivity?, params: String?) :
    ResponseResolver<ArrayList<Question>>(activity, "Test_Solutions", params) {
    override fun success(solutions: ArrayList<Question>) {
        if (!fragment.isAdded) return
        val placeholder = fragment.binding.placeholder
        (placeholder.popularRecycler as ProgressWheel).stopSpinning()
        placeholder.popularRecycler.visibility = View.GONE
        if (solutions.isEmpty()) {
            placeholder.hintText.setText(R.string.no_solutions_found)
            return
        }
        placeholder.rootLayout.visibility = View.GONE
        solutions.sortBy { it.questionNumber }
        fragment.fetchedSolutions = solutions
        fragment.updateFilterCounts(solutions.count { it.result == 5 }, solutions.count { it.result == 55 },
            solutions.count { it.result == 9 || it.result == 99999 })
        fragment.allSolutions.clear()
        fragment.allSolutions.addAll(solutions)
        fragment.binding.rgFilter2.clearCheck()
        fragment.binding.rbAll2.isChecked = true
    }

    override fun onError(error: APIError) {
        if (!fragment.isAdded) return
        (fragment.binding.placeholder.popularRecycler as ProgressWheel).stopSpinning()
        fragment.binding.placeholder.hintText.text = error.message
    }
}
