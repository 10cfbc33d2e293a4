/*
 * Runs CertificateRequest on the IO dispatcher and hands the resulting link to the callback; a
 * null response or missing data yields an empty string.
 */
package com.valmerix.Course

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CertificateLinkFetcher(
    private val callback: (String) -> Unit,
    private val viewModel: CourseViewModeln,
    private val params: HashMap<String, String>
) {
    suspend fun fetch() {
        val response = withContext(Dispatchers.IO) {
            CertificateRequest(viewModel, params).request()
        }
        val link = response?.getData() ?: ""
        callback(link)
    }
}
