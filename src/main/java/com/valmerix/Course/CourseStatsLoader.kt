/*
 * Fetches course stats and publishes them to courseStatsFlow, substituting a default CourseStats
 * when the body is null.
 */
package com.valmerix.Course

import com.valmerix.datamodels.CourseStats

class CourseStatsLoader(
    private val viewModel: CourseViewModeln,
    private val params: HashMap<String, String>
) {
    suspend fun load() {
        val response = viewModel.mainRepository.getCourseStats(params)
        viewModel.courseStatsFlow.value = response.body() ?: CourseStats()
    }
}
