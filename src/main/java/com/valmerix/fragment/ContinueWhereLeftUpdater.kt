/*
 * Rebuilds the learn fragment's continueContents each time a loaded Content list arrives, merging
 * it with the recent practice items given at construction. Loaded contents and recent items are
 * combined according to which of them are empty, capped at eight entries, and then the continue
 * section is shown in a horizontal layout and the adapter is refreshed. If nothing results, the
 * section is hidden instead and the adapter is not notified. recentItems is only read, never
 * changed.
 */
package com.valmerix.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.RecentItem

class ContinueWhereLeftUpdater(
    private val learnFragment: LearnFragmentNew,
    private val recentItems: ArrayList<RecentItem>
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // A null argument becomes null and is handled like an empty list; a non-null value that is
        // not an ArrayList throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val contents = o as ArrayList<Content>?
        learnFragment.continueContents!!.clear()
        if (!contents.isNullOrEmpty() || recentItems.isEmpty()) {
            if (!contents.isNullOrEmpty() && recentItems.isEmpty()) {
                learnFragment.continueContents!!.clear()
                contents.forEach { content ->
                    learnFragment.continueContents!!.add(content)
                }
            } else if (!contents.isNullOrEmpty() && recentItems.isNotEmpty()) {
                // Alternates loaded contents with recent practice items
                val max = Math.max(contents.size, recentItems.size)
                // Interleaves by index: 3 contents and 1 recent item give c0, r0, c1, c2.
                for (i in 0 until max) {
                    if (i < contents.size) {
                        learnFragment.continueContents!!.add(contents[i])
                    }
                    if (i < recentItems.size) {
                        val content = Content(
                            recentItems[i].title,
                            "PRACTICE",
                            recentItems[i].id.toLong(),
                            recentItems[i].title,
                            "",
                            ""
                        )
                        learnFragment.continueContents!!.add(content)
                    }
                }
            }
        } else {
            // Reached only when contents is null or empty and recentItems is not; each recent item
            // is wrapped as a Content tagged PRACTICE, with its id widened to Long.
            for (recentItem in recentItems) {
                val content = Content(
                    recentItem.title,
                    "PRACTICE",
                    recentItem.id.toLong(),
                    recentItem.title,
                    "",
                    ""
                )
                learnFragment.continueContents!!.add(content)
            }
        }
        if (learnFragment.continueContents.isNullOrEmpty()) {
            learnFragment.binding.continueSection.container.visibility = View.GONE
            return
        }
        // Keeps the first eight in order, so ten entries become entries 0 to 7.
        if (learnFragment.continueContents!!.size > 8) {
            val list = learnFragment.continueContents!!.take(8)
            learnFragment.continueContents!!.clear()
            learnFragment.continueContents!!.addAll(list)
        }
        learnFragment.continueLayoutManager =
            GridLayoutManager(learnFragment.activity, 1, GridLayoutManager.HORIZONTAL, false)
        learnFragment.binding.continueSection.recyclerView.layoutManager = learnFragment.continueLayoutManager
        learnFragment.binding.continueSection.container.visibility = View.VISIBLE
        learnFragment.binding.continueSection.progressView.visibility = View.GONE
        learnFragment.binding.continueSection.headerView.visibility = View.VISIBLE
        learnFragment.binding.continueSection.emptyView.visibility = View.GONE
        learnFragment.firebaseAnalytics!!.logEvent("LearnScr_continue_where_you_left_view", null)
        learnFragment.continueAdapter!!.notifyDataSetChanged()
    }
}
