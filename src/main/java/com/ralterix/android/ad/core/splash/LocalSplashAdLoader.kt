/*
 * Loads a locally stored splash ad. load first asks AdLoopPlayCache whether a local splash may be
 * shown now; if not, it returns an Error with code 200 and never queries the repository. Otherwise
 * it awaits loadRandomSplash. A Success becomes a LocalSplashAd, and an Error becomes
 * ErrorInternalApi with the repository's message. Any other Result subtype throws
 * IllegalStateException through error().
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache
import com.ralterix.android.ad.utils.AdLog

private const val AdLogLoadTag = "CJAdSdk.AdLoad.Feed"

class LocalSplashAdLoader : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState {
        return if (!AdLoopPlayCache.canLoadLocalSplash()) {
            AdLog.d(AdLogLoadTag, "local splash ad can not load this time. skip.")
            AdLoadState.Error(200, "local splash ad can not load this time. skip.")
        } else {
            AdLog.d(AdLogLoadTag, "start to local random splash ad.")
            when (val res = Repositories.adRepository.loadRandomSplash()) {
                is Result.Success -> {
                    AdLoadState.Success(LocalSplashAd(res.data))
                        .also {
                            AdLog.d(AdLogLoadTag, "local random splash ad load success.")
                        }
                }

                is Result.Error -> {
                    AdLoadState.Error(ErrorCode.ErrorInternalApi, res.error.errorMessage)
                        .also {
                            AdLog.d(
                                AdLogLoadTag,
                                "local random random splash ad load failed, code ${res.error.errorCode}, message ${res.error.errorMessage}"
                            )
                        }
                }

                else -> error("should not reached.")
            }
        }
    }
}
