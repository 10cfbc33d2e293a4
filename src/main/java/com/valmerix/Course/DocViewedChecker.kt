/*
 * Posts to the view model's docViewed whether the given documents are only partly viewed, counting
 * those whose status is "1".
 */
package com.valmerix.Course

import com.valmerix.datamodels.ContentItem

class DocViewedChecker(
    private val documents: List<ContentItem>,
    private val viewModel: CourseViewModeln
) {
    fun check() {
        val list = ArrayList<ContentItem>()
        for (node in documents) {
            if (node.getViewedStatus().equals("1")) {
                list.add(node)
            }
        }
        // True only when some, but not all, documents have been viewed
        if (list.size > 0 && list.size != documents.size) {
            viewModel.docViewed.postValue(true)
        } else {
            // An empty documents list also posts false.
            viewModel.docViewed.postValue(false)
        }
    }
}
