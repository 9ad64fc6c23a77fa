/*
 * Runs a suspending Retrofit call and turns every outcome into a DataResult instead of an
 * exception. A 2xx response becomes Success with the possibly null body, and any other status
 * becomes an Error carrying that HTTP code. Coroutine cancellation is rethrown so the calling
 * scope still stops. An ApiException is passed to MainActivity when it is the current activity,
 * and other exceptions map to code -1.
 */
package com.lanlator.mangoai.http

import com.lanlator.mangoai.http.exception.ApiException
import com.lanlator.mangoai.page.main.MainActivity
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException
import unnamed.AppActivityHolder
import unnamed.DataResult
import unnamed.Error
import unnamed.Success

abstract class BaseApiResponse {

    suspend fun <T : Any> safeApiCall(call: suspend () -> Response<T>): DataResult<T?> =
        try {
            val response = call()
            if (response.isSuccessful) {
                Success(response.body(), null)
            } else {
                failure(response.code(), response.message())
            }
        } catch (e: CancellationException) {
            // Rethrown so cancelling the coroutine is not reported as a failure result.
            throw e
        } catch (e: Exception) {
            if (e is ApiException) {
                // Let the main screen react to the API error code
                val activity = AppActivityHolder.activity
                // Only MainActivity reacts; with another activity the caller just gets the failure.
                if (activity != null) {
                    (activity as? MainActivity)?.processCode(e.errorCode)
                }
                // The caller still gets the error code, whichever activity is current.
                failure(e.errorCode, e.message ?: e.toString())
            } else {
                failure(-1, e.message ?: e.toString())
            }
        }

    companion object {
        /**
         * Only the code goes into the Error; the message argument does not appear in the result.
         */
        @JvmStatic
        fun <T : Any> failure(code: Int, message: String): DataResult<T?> =
            Error(null, code)
    }
}
