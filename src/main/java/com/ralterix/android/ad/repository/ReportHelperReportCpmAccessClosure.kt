/*
 * Suspending function object that sends the accessCpm key-behaviour report through the shared ad
 * repository and logs the result under the AdReport tag. It ignores its scope argument and changes
 * no state, so a failed report is only logged.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.utils.AdLog
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that reports the accessCpm key behaviour. */
internal class ReportHelperReportCpmAccessClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AdLog.d("CJAdSdk.AdReport", "关键行为[accessCpm]触发，开始关键行为上报。")
        val response = Repositories.adRepository.reportAccessCpm()
        if (response is Result.Success) {
            AdLog.d("CJAdSdk.AdReport", "关键行为[accessCpm] 上报成功。")
        } else if (response is Result.Error) {
            AdLog.e("CJAdSdk.AdReport", "关键行为[accessCpm]上报失败。 code:${response.error.errorCode}, message ${response.error.errorMessage}")
        }
    }
}
