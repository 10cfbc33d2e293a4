/*
 * Reads a Retrofit response's status code and returns Unit without using it.
 */
package com.valmerix.fragment

import retrofit2.Response

internal object ResponseCodeLogger : Function1<Response<*>, Unit> {
    override fun invoke(response: Response<*>) {
        response.code()
    }
}
