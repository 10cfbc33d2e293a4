package com.valmerix.Course

import com.valmerix.datamodels.ContentItem

class TestAttemptedChecker(
    private val tests: List<ContentItem>,
    private val viewModel: CourseViewModeln
) {
    /**
     * Posts false for an empty list too; e.g. 3 of 4 attempted posts true, 4 of 4 posts false.
     */
    fun check() {
        val list = ArrayList<ContentItem>()
        for (node in tests) {
            if (node.isAttempted()) {
                list.add(node)
            }
        }
        // True only when some, but not all, tests have been attempted
        val performed = list.size > 0 && list.size != tests.size
        viewModel.testAttempted.postValue(performed)
    }
}
