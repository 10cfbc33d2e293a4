/*
 * Loads all course details for one set of filter params into the given view model and is meant to
 * run inside a coroutine. A 200 response resets the retry counter. Unless the server answers "Use
 * Cache", it then stamps the body with the current formatted time and posts it to
 * courseDetailsLiveData. Failed responses and exceptions re-run applyFilters with the same params,
 * sharing retryCount with the view model.
 */
package com.valmerix.Course

import androidx.lifecycle.MutableLiveData
import com.valmerix.datamodels.CourseDetailsObject
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CancellationException

class CourseDetailsFetcher(
    private val viewModel: CourseViewModeln,
    private val params: HashMap<String, String>
) {
    suspend fun fetch() {
        try {
            val response = viewModel.mainRepository.getAllCourseDetails(params)
            if (response.code() == 200) {
                viewModel.retryCount = 0
                // With "Use Cache" in any letter case nothing is posted, so observers keep the
                // previous details.
                if (response.body() != null && !response.body()?.getStatusMessage().equals(
                        "Use Cache",
                        ignoreCase = true
                    )
                ) {
                    val date = Date(System.currentTimeMillis())
                    viewModel.lastUpdated = viewModel.dateFormat.format(date)
                    response.body()?.setLastUpdated(viewModel.lastUpdated)
                    (viewModel.courseDetailsLiveData as MutableLiveData<CourseDetailsObject?>).postValue(response.body())
                }
            } else {
                // Retry up to three times before reporting the failure
                if (viewModel.retryCount < 3) {
                    viewModel.retryCount++
                    viewModel.applyFilters(params)
                } else {
                    // Once retries run out, a 400 also sets popularAdapter to baseCouresId before
                    // screenTracker is set.
                    if (response.code() == 400) {
                        viewModel.popularAdapter.value = viewModel.baseCouresId
                    }
                    viewModel.screenTracker.value = true
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine is not treated as a failure
            // and retried.
            throw e
        } catch (e: Exception) {
            // Exceptions are printed and then retried like a failed response; once retries run
            // out, screenTracker is set.
            e.printStackTrace()
            if (viewModel.retryCount < 3) {
                viewModel.retryCount++
                viewModel.applyFilters(params)
            } else {
                viewModel.screenTracker.value = true
            }
        }
    }
}
