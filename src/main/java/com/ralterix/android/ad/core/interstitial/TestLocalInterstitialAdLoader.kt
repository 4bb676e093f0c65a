/*
 * Loads one local insert ad by the given id and skips the AdLoopPlayCache check. It maps a
 * repository success to a LocalInterstitialAd and an error to ErrorInternalApi with the repository
 * message.
 */
package com.ralterix.android.ad.core.interstitial

import android.app.Activity
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.utils.AdLog

class TestLocalInterstitialAdLoader(private val id: String) : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState {
        AdLog.d("CJAdSdk.AdLoad.Feed", "start to local insert ad with id $id.")
        return when (val result = Repositories.adRepository.loadInsertAd(id)) {
            is Result.Success -> {
                AdLog.d("CJAdSdk.AdLoad.Feed", "local insert ad with id $id load success.")
                AdLoadState.Success(LocalInterstitialAd(result.data))
            }
            is Result.Error -> {
                AdLog.d(
                    "CJAdSdk.AdLoad.Feed",
                    "local random insert ad with id $id load failed, code ${result.error.errorCode}, message ${result.error.errorMessage}"
                )
                // The repository error code appears only in the log. Any Result that is neither
                // Success nor Error throws IllegalStateException.
                AdLoadState.Error(ErrorCode.ErrorInternalApi, result.error.errorMessage)
            }
            else -> throw IllegalStateException("should not reached.")
        }
    }
}
