package com.valmerix.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.Test

// The orders of the profile's attempted tests (AttemptedTestFragment): its default order and its
// date, score and rank headers (an up arrow is ascending). Dates are "yyyy-MM-dd HH:mm" text.

/** Latest attempt first. */
class AttemptedTestComparator : Comparator<Test> {
    override fun compare(a: Test, b: Test): Int = b.attemptDate.orEmpty().compareTo(a.attemptDate.orEmpty())
}

/** Oldest attempt first. */
class TestDateComparator : Comparator<Test> {
    override fun compare(a: Test, b: Test): Int = a.attemptDate.orEmpty().compareTo(b.attemptDate.orEmpty())
}

/** Lowest score first. */
class TestScoreComparator : Comparator<Test> {
    override fun compare(a: Test, b: Test): Int = a.score.compareTo(b.score)
}

/** Best rank (1) first. */
class TestRankComparator : Comparator<Test> {
    override fun compare(a: Test, b: Test): Int = a.rank.compareTo(b.rank)
}

/** At the end of the loaded rows, with more pages on the server, the view-more link shows. */
class AttemptedListListener(private val fragment: AttemptedTestFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !recyclerView.canScrollVertically(1) && fragment.hasNext) {
            fragment.binding!!.tvViewMoreOthers.visibility = View.VISIBLE
        }
    }
}
