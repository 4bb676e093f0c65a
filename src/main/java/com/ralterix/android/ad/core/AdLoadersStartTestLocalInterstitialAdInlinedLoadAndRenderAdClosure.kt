/*
 * Same suspending load-then-render step for interstitial ads: success goes to onAdLoaded and then
 * the renderer, while an error goes to onAdFinished.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAd
import kotlinx.coroutines.CoroutineScope

/**
 * 加载并渲染本地插屏广告。
 */
class AdLoadersStartTestLocalInterstitialAdInlinedLoadAndRenderAdClosure(
    private val adLoader: AdLoader,
    private val activity: Activity,
    private val onAdLoaded: (ad: Ad) -> Unit,
    private val renderer: AdRenderer<LocalInterstitialAd, AdRenderCallback>,
    private val renderCallback: AdRenderCallback,
    private val onAdFinished: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        when (val adLoadState = adLoader.load(activity)) {
            is AdLoadState.Success -> {
                val localInterstitialAd = adLoadState.ad as LocalInterstitialAd
                // Runs before render, so onAdLoaded sees the ad before any callback the renderer
                // fires.
                onAdLoaded(localInterstitialAd)

                renderer.render(localInterstitialAd, renderCallback)
            }

            is AdLoadState.Error -> {
                // The error path never renders, so onAdFinished is the caller's only signal.
                onAdFinished()
            }
        }
    }
}
