/*
 * Preloads one interstitial without any business callback: a new InterstitialAdLoader is awaited,
 * and a successful ad is added to the shared AdLoaders.adPool for later use. Any other result is
 * only logged, and nothing is reported back to the caller.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.interstitial.InterstitialAdLoader
import com.ralterix.android.ad.utils.AdLog
import kotlinx.coroutines.CoroutineScope

/** 插屏预加载：加载一条插屏放入 adPool，不触发业务回调。 */
internal class AdLoadersPreloadInterstitialAdClosure(
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loader = InterstitialAdLoader(false)
        when (val r = loader.load(activity)) {
            is AdLoadState.Success -> {
                AdLoaders.adPool.add(r.ad)
                AdLog.d("CJAdSdk.AdLoad", "preload InterstitialAd success.")
            }
            else -> AdLog.d("CJAdSdk.AdLoad", "preload InterstitialAd failed.")
        }
    }
}
