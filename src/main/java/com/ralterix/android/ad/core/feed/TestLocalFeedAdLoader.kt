/*
 * Loads feed ad data for one id from the repository and turns the result into a load state. A
 * success is wrapped in a LocalFeedAd. An error becomes an internal API error that carries the
 * repository's message. Any other result variant throws.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.utils.AdLog

class TestLocalFeedAdLoader(val id: String) : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        AdLog.d("CJAdSdk.AdLoad.Feed", "start to local feed with id $id.")
        val result = Repositories.adRepository.loadFeedAd(id)
        return when (result) {
            is Result.Success -> {
                AdLog.d("CJAdSdk.AdLoad.Feed", "local feed with id $id load success.")
                AdLoadState.Success(LocalFeedAd(result.data))
            }
            is Result.Error -> {
                AdLog.d("CJAdSdk.AdLoad.Feed", "local feed with id $id load failed, code ${result.error.errorCode}, message ${result.error.errorMessage}")
                // The repository's own error code is only logged above; callers always receive
                // ErrorInternalApi with the original message.
                AdLoadState.Error(ErrorCode.ErrorInternalApi, result.error.errorMessage)
            }
            else -> throw IllegalStateException("should not reached.")
        }
    }
}
