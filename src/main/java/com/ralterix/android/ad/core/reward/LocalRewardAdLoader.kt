/*
 * Loads a reward ad from local video content rather than from the ad SDK. It stops early when the
 * network is down or when AdLoopPlayCache's frequency check refuses. Otherwise it asks the ad
 * repository for a random video and wraps a success in LocalRewardAd, which LocalRewardAdRenderer
 * can then show.
 */
package com.ralterix.android.ad.core.reward

import android.app.Activity
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.NetworkUtils

class LocalRewardAdLoader : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {

        // The network check runs first, so an offline user gets a toast before the frequency check
        // or the repository is touched.
        if (!NetworkUtils.isNetworkConnected()) {
            AdLoaders.toast(activity, "当前网络状态不佳")
            return AdLoadState.Error(ErrorCode.ErrorNetworkInvalid, "当前网络状态不佳")
        }

        // 判断频次，是否可以继续加载本地视频资源
        if (!AdLoopPlayCache.canLoadLocalReward()) {
            AdLog.d("CJAdSdk.AdLoad.Feed", "local reward video can not load this time. skip.")
            return AdLoadState.Error(200, "local reward ad can not load this time. skip.")
        }

        AdLog.d("CJAdSdk.AdLoad.Feed", "start to local random reward video.")
        // Only Success and Error are mapped; any other Result subtype throws instead of returning
        // a state.
        return when(val result = Repositories.adRepository.loadRandomVideo()) {
            is Result.Success -> {
                AdLog.d("CJAdSdk.AdLoad.Feed", "local random reward video load success.")
                AdLoadState.Success(LocalRewardAd(result.data))
            }
            is Result.Error -> {
                AdLoadState.Error(ErrorCode.ErrorInternalApi, result.error.errorMessage)
            }
            else -> throw IllegalStateException("should not reached.")
        }
    }
}
