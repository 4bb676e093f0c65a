/*
 * Suspending function object that sends device information through the shared ad repository and
 * only logs the outcome. The scope parameter is unused, and an error result is logged with its
 * code and message.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.utils.AdLog
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that reports device information. */
internal class ReportHelperReportSysInfoClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = Repositories.adRepository.reportSysInfo()
        if (response is Result.Success) {
            AdLog.d("CJAdSdk.AdReport", "设备信息上报成功。}")
        } else if (response is Result.Error) {
            AdLog.e("CJAdSdk.AdReport", "设备信息上报失败。 code:${response.error.errorCode}, message ${response.error.errorMessage}")
        }
    }
}
