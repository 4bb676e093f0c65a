/*
 * Loads the ad loop configuration from the ad repository and only logs the outcome. No result is
 * returned or rethrown, so callers see neither success nor failure.
 */
package com.ralterix.android.ad.core

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.utils.AdLog
import kotlinx.coroutines.CoroutineScope

internal class AdSdkLoadAdLoopPlayClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AdLog.d("CJAdSdk.Init", "start to loadAdLoopConfig ")
        val result = Repositories.adRepository.loadAdLoopConfig()
        if (result is Result.Success) {
            AdLog.d("CJAdSdk.Init", "loadAdLoopConfig success")
        } else if (result is Result.Error) {
            // Failures are logged at debug level with their error code and message.
            AdLog.d("CJAdSdk.Init", "loadAdLoopConfig error, code ${result.error.errorCode}, msg ${result.error.errorMessage}")
        }
    }
}
