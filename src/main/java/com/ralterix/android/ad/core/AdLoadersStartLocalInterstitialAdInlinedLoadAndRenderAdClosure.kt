/*
 * Suspending function object that loads one ad for the Activity. On success, it reports the ad to
 * onAdLoaded before rendering it with renderCallback. On a load error, it just calls onAdFinished,
 * so the caller learns the flow ended without rendering.
 */
package com.ralterix.android.ad.core

import android.app.Activity

import com.ralterix.android.ad.core.interstitial.LocalInterstitialAd

import kotlinx.coroutines.CoroutineScope

class AdLoadersStartLocalInterstitialAdInlinedLoadAndRenderAdClosure(
    private val loader: AdLoader,
    private val activity: Activity,
    private val onAdLoaded: (Ad) -> Unit,
    private val renderer: AdRenderer<LocalInterstitialAd, AdRenderCallback>,
    private val renderCallback: AdRenderCallback,
    private val onAdFinished: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only Success and Error act here; any other AdLoadState runs no callback, so onAdFinished
        // is not called for it.
        when (val result = loader.load(activity)) {
            is AdLoadState.Success -> {
                val ad = result.ad as LocalInterstitialAd
                onAdLoaded.invoke(ad)
                renderer.render(ad, renderCallback)
            }

            is AdLoadState.Error -> {
                onAdFinished.invoke()
            }

            else -> {}
        }
    }
}
