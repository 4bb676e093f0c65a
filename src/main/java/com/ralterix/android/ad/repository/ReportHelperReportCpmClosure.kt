/*
 * Suspending function object that adds one ad's CPM to the cached running total, reports that CPM,
 * and on success may chain two further reports. The total grows before the request, so CPM from
 * failed reports still counts toward the accessCpm threshold.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.repository.localcache.ReportBehaviorCache
import com.ralterix.android.ad.utils.AdLog
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that reports a CPM value and, on success, may trigger delayed activation
 * and the accessCpm key-behaviour report.
 */
internal class ReportHelperReportCpmClosure(
    private val cpm: Int,
    private val adPlatformId: String,
    private val adPosition: ReportHelper.AdPositionType
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Example: a totalCpm of 60 and a cpm of 50 give 110 here, whether or not the report below
        // succeeds.
        AdLocalCache.totalCpm += cpm
        AdLog.d("CJAdSdk.AdReport", "CPM 开始上报。 参数: platform $adPlatformId, adPositionName ${adPosition.posName}, cpm $cpm , totalCpm ${AdLocalCache.totalCpm}")
        when (val response = Repositories.adRepository.reportCpm(adPlatformId, cpm, adPosition)) {
            is Result.Success -> {
                AdLog.d("CJAdSdk.AdReport", "CPM上报成功！ 参数: platform $adPlatformId, adPositionName ${adPosition.posName}, cpm $cpm , totalCpm ${AdLocalCache.totalCpm}")
                // Only an activatePlan value of exactly 2 calls reportActive, and only after a
                // successful CPM report.
                if (ReportBehaviorCache.activatePlan == 2) {
                    AdLog.d("CJAdSdk.AdReport", "延迟激活方案触发，开始延迟激活。")
                    ReportHelper.reportActive()
                }
                // Fires only while the flag is unset and the total has reached a positive
                // threshold, so a cpmComplete of 0 never triggers it. With a threshold of 100, a
                // total of 110 triggers it and a total of 60 does not.
                if (!AdLocalCache.accessCpmReported && ReportBehaviorCache.cpmComplete > 0 && AdLocalCache.totalCpm >= ReportBehaviorCache.cpmComplete) {
                    ReportHelper.reportCpmAccess()
                }
            }
            is Result.Error -> {
                AdLog.e("CJAdSdk.AdReport", "CPM上报失败。 code:${response.error.errorCode}, message ${response.error.errorMessage}")
            }
            else -> {}
        }
    }
}
