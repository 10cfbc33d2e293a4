package com.valmerix.Course

import com.valmerix.datamodels.BundleIdEntry
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The course screen's plan card (showPlanCard) from the user's bought plans, by the Learn tab's rule
 * (LearnFragment.updateStreakCard): the plan of the course's exam decides, else the first plan near
 * its end; less than 21 whole days left shows the days left (type 2), ended less than 60 days ago the
 * renew card (type 9), anything else no card.
 */
class CoursePlanCard(private val viewModel: CourseViewModeln) {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private val dayMs = 24 * 60 * 60 * 1000L

    fun show(bundles: List<BundleIdEntry>?, categoryId: String?) {
        val sorted = bundles.orEmpty().sortedBy { it.id }
        val bundle = sorted.firstOrNull { it.categoryId.toString() == categoryId }
            ?: sorted.firstOrNull { planType(timeLeft(it)) != 0 }
        val left = bundle?.let { timeLeft(it) }
        // the days are set first: the card reads them when the type changes
        if (left != null) viewModel.planExpiryDays = (left / dayMs).toInt()
        viewModel.planType.value = planType(left)
    }

    private fun planType(left: Long?): Int = when {
        left == null -> 0
        left >= 0 && left / dayMs < 21 -> 2
        left < 0 && left + 60 * dayMs >= 0 -> 9
        else -> 0
    }

    /** Milliseconds until the plan ends (negative once ended), or null without a readable date. */
    private fun timeLeft(bundle: BundleIdEntry): Long? = try {
        bundle.expiryDate?.let { dateFormat.parse(it) }?.let { it.time - System.currentTimeMillis() }
    } catch (e: ParseException) {
        null
    }
}
