/*
 * Suspending function object that asks the shared ad repository to report next-day retention. It
 * logs either success or the error code and message, ignores any other result type, and changes no
 * state here.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.utils.AdLog
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that reports next-day retention. */
internal class ReportHelperReportReactiveClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = Repositories.adRepository.reportReactive()
        if (response is Result.Success) {
            AdLog.d("CJAdSdk.AdReport", "次留上报成功。")
        } else if (response is Result.Error) {
            AdLog.e("CJAdSdk.AdReport", "次留上报失败。 code:${response.error.errorCode}, message ${response.error.errorMessage}")
        }
    }
}
