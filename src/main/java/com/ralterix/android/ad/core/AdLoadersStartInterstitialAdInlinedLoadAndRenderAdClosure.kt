/*
 * Runs the interstitial load-then-show flow as a suspend function over a CoroutineScope. The
 * loader is awaited, and a success is reported through onAdLoaded and then rendered with
 * renderCallback. An error skips rendering and calls onAdFinished, which receives no error code.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope

/**
 * 插屏通用流程：加载一条插屏并立即 render。
 * Success 时由 [renderCallback] 接收 onShow/onClosed；Error 时调用 [onAdFinished]。
 */
internal class AdLoadersStartInterstitialAdInlinedLoadAndRenderAdClosure(
    private val adLoader: AdLoader,
    private val activity: Activity,
    private val onAdLoaded: (Ad) -> Unit,
    private val renderer: AdRenderer<InterstitialAd, AdRenderCallback>,
    private val renderCallback: AdRenderCallback,
    private val onAdFinished: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val r = adLoader.load(activity)) {
            is AdLoadState.Success -> {
                // An ad that is not an InterstitialAd throws ClassCastException here, before
                // onAdLoaded runs.
                val ad = r.ad as InterstitialAd
                onAdLoaded(ad)
                renderer.render(ad, renderCallback)
            }
            is AdLoadState.Error -> {
                onAdFinished()
            }
        }
    }
}
