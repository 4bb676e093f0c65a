/*
 * Suspending function object that refreshes the blacklist through the shared ad repository and
 * logs the result under the Init tag rather than AdReport.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.utils.AdLog
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that refreshes the blacklist state. */
internal class ReportHelperUpdateBlackIdClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = Repositories.adRepository.updateBlackId()
        when (result) {
            is Result.Success -> {
                // isBlack is read from AdConfigCache after the update call returns, so the log
                // shows the cached value at that moment.
                AdLog.d("CJAdSdk.Init", "更新黑名单成功， isBlack ${AdConfigCache.isBlack}")
            }
            is Result.Error -> {
                AdLog.e("CJAdSdk.Init", "更新黑名单失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}")
            }
            else -> {}
        }
    }
}
