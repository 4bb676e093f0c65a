/*
 * Loads a feed ad from local storage rather than from a network SDK. A cache check first decides
 * whether a local feed may load this time. Only then is a random FeedBean fetched from the ad
 * repository and wrapped in a LocalFeedAd. A refusal or failure at either step comes back as
 * AdLoadState.Error instead of an exception.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache
import com.ralterix.android.ad.utils.AdLog

/**
 * 本地信息流广告加载器
 */
class LocalFeedAdLoader : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState {
        // When the cache refuses, the repository is never called, and the error uses a literal
        // code rather than one of the ErrorCode constants used below.
        return if (!AdLoopPlayCache.canLoadLocalFeed()) {
            AdLog.d("CJAdSdk.AdLoad.Feed", "local feed ad can not load this time. skip.")
            AdLoadState.Error(
                200,
                "local feed ad can not load this time. skip."
            )
        } else {
            AdLog.d("CJAdSdk.AdLoad.Feed", "start to local random feed.")
            when (val result = Repositories.adRepository.loadRandomFeed()) {
                is Result.Success -> {
                    AdLog.d("CJAdSdk.AdLoad.Feed", "local random feed load success.")
                    AdLoadState.Success(LocalFeedAd(result.data))
                }
                is Result.Error -> {
                    AdLog.d(
                        "CJAdSdk.AdLoad.Feed",
                        "local random feed load failed, code ${result.error.errorCode}, message ${result.error.errorMessage}"
                    )
                    // The repository's own error code reaches only the log; callers see
                    // ErrorInternalApi together with the repository's message.
                    AdLoadState.Error(ErrorCode.ErrorInternalApi, result.error.errorMessage)
                }
                else -> throw IllegalStateException("should not reached.")
            }
        }
    }
}
