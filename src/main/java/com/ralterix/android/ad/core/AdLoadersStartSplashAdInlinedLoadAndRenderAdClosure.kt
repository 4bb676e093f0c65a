/*
 * Suspending closure used as a coroutine body: one load call for the activity, then either the
 * success path, which casts to SplashAd, hands the ad to onAdLoaded and only afterwards to the
 * renderer, or the error path, which renders nothing.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.splash.SplashAd
import kotlinx.coroutines.CoroutineScope

/**
 * 加载开屏广告，成功后渲染，失败时回调 onAdFinished。
 */
class AdLoadersStartSplashAdInlinedLoadAndRenderAdClosure(
    private val loader: AdLoader,
    private val activity: Activity,
    private val onAdLoaded: (Ad) -> Unit,
    private val renderer: AdRenderer<SplashAd, AdRenderCallback>,
    private val renderCallback: AdRenderCallback,
    private val onAdFinished: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val state = loader.load(activity)) {
            is AdLoadState.Success -> {
                // A successful load carrying any other ad type makes this cast throw.
                val splashAd = state.ad as SplashAd
                onAdLoaded(splashAd)
                renderer.render(splashAd, renderCallback)
            }

            is AdLoadState.Error -> {
                onAdFinished()
            }
        }
    }
}
