/*
 * Loads a random local insert ad from the repository, but only when AdLoopPlayCache allows a local
 * insert at this time. Otherwise it returns an error without calling the repository. A repository
 * success becomes a LocalInterstitialAd, and a repository error becomes ErrorInternalApi with the
 * repository's message.
 */
package com.ralterix.android.ad.core.interstitial

import android.app.Activity
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache
import com.ralterix.android.ad.utils.AdLog

class LocalInterstitialAdLoader : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState = if (!AdLoopPlayCache.canLoadLocalInsert()) {
        AdLog.d("CJAdSdk.AdLoad.Feed", "local insert ad can not load this time. skip.")
        // The skip uses the literal code 200 instead of an ErrorCode constant.
        AdLoadState.Error(200, "local insert ad can not load this time. skip.")
    } else {
        AdLog.d("CJAdSdk.AdLoad.Feed", "start to local random insert ad.")
        when (val result = Repositories.adRepository.loadRandomInsert()) {
            is Result.Success -> {
                AdLog.d("CJAdSdk.AdLoad.Feed", "local random insert ad load success.")
                AdLoadState.Success(LocalInterstitialAd(result.data))
            }
            is Result.Error -> {
                AdLog.d(
                    "CJAdSdk.AdLoad.Feed",
                    "local random random insert ad load failed, code ${result.error.errorCode}, message ${result.error.errorMessage}"
                )
                // The repository's own error code is only logged, so callers see only
                // ErrorInternalApi.
                AdLoadState.Error(ErrorCode.ErrorInternalApi, result.error.errorMessage)
            }
            else -> throw IllegalStateException("should not reached.")
        }
    }
}
