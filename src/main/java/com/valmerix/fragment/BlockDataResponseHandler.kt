/*
 * Processes a block-data HTTP response for LearnFragment, and only when the status is 200 and the
 * fragment is still attached. A non-empty block list replaces the fragment's activationItems. The
 * first letter of each link then decides which block types are already covered, and entries of
 * those types are removed. The remaining list is saved on an IO coroutine, the notification ids
 * are refreshed from the response's tutorial videos, and the adapter, checklist and activation
 * tasks are updated in that order. An empty or null list hides the get-started block instead.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.BlockDataResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

class BlockDataResponseHandler(private val fragment: LearnFragment) : (Response<*>?) -> Unit {
    override fun invoke(responseObj: Response<*>?) {
        // A null response throws here, before any check, and a detached fragment skips all work.
        if (responseObj!!.code() == 200 && fragment.isAdded) {
            val response = responseObj.body() as BlockDataResponse?
            val blocks = response?.blockItems
            var isLinkNotNullTpf: Boolean
            var isLinkNotNullVc: Boolean
            var isLinkNotNullQ: Boolean
            if (!blocks.isNullOrEmpty()) {
                isLinkNotNullVc = false
                isLinkNotNullQ = false
                isLinkNotNullTpf = false
                fragment.activationItems.clear()
                fragment.activationItems.addAll(blocks)
                // The first letter of a block's link marks which block types are already covered
                for (blockItem in blocks) {
                    // An empty or null link yields null and sets no flag; a null item throws.
                    val typeLetter = blockItem!!.url?.firstOrNull()
                    // Each flag only goes from false to true, so once any link sets it, later
                    // links cannot clear it.
                    if (!isLinkNotNullTpf && typeLetter != null &&
                        (typeLetter.equals('t', true) || typeLetter.equals('p', true) || typeLetter.equals('f', true))
                    ) {
                        isLinkNotNullTpf = true
                    }
                    if (!isLinkNotNullVc && typeLetter != null && (typeLetter.equals('v', true) || typeLetter.equals('c', true))) {
                        isLinkNotNullVc = true
                    }
                    if (!isLinkNotNullQ && typeLetter != null && typeLetter.equals('q', true)) {
                        isLinkNotNullQ = true
                    }
                }
                val iterator: MutableListIterator<BlockDataResponse.BlockItem> =
                    fragment.activationItems.listIterator()
                // The three type values differ, so each item is removed at most once, and remove
                // is never called twice for one next. For example, links starting "v" and "q" drop
                // the type "3" and type "2" entries and keep type "1".
                while (iterator.hasNext()) {
                    val blockItem = iterator.next()
                    if (blockItem.type == "1" && isLinkNotNullTpf) {
                        iterator.remove()
                    }
                    if (blockItem.type == "3" && isLinkNotNullVc) {
                        iterator.remove()
                    }
                    if (blockItem.type == "2" && isLinkNotNullQ) {
                        iterator.remove()
                    }
                }
                // The background save gets its own copy rather than the fragment's list, which
                // later responses clear and refill.
                val blocksCopy = ArrayList(fragment.activationItems)
                CoroutineScope(Dispatchers.IO).launch {
                    SaveGetStartedBlock(
                        fragment,
                        blocksCopy
                    ).save()
                }
                // Videos are cleared before they are appended, so a repeated response never adds
                // them again.
                fragment.notificationIds.clear()
                // The response is non-null here because the non-empty blocks came from it.
                fragment.notificationIds.addAll(response!!.tutorialvideos)
                fragment.learnAdapter?.notifyDataSetChanged()
                fragment.setupChecklist()
                LearnFragment.updateActivationTasks(fragment)
            } else {
                fragment.hideGetStartedBlock()
            }
        }
    }
}
