/*
 * Calls the repository's certificate-link endpoint with params and returns its body, or null when
 * absent.
 */
package com.valmerix.Course

import com.valmerix.retrofit2.CommonResponse

class CertificateRequest(
    private val viewModel: CourseViewModeln,
    private val params: HashMap<String, String>
) {
    suspend fun request(): CommonResponse? {
        return viewModel.mainRepository.getCertificateDownloadLink(params)?.body()
    }
}
