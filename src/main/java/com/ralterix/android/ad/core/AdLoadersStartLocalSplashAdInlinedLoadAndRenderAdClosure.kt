/*
 * Suspending closure that runs one load for the activity; a success is passed to onAdLoaded first
 * and then rendered with renderCallback, while an error renders nothing and only calls
 * onAdFinished.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.splash.LocalSplashAd
import kotlinx.coroutines.CoroutineScope

/**
 * [AdLoadersStartSplashAdInlinedLoadAndRenderAdClosure] 的本地开屏版本。
 */
internal class AdLoadersStartLocalSplashAdInlinedLoadAndRenderAdClosure(
    private val loader: AdLoader,
    private val activity: Activity,
    private val onAdLoaded: (Ad) -> Unit,
    private val renderer: AdRenderer<LocalSplashAd, AdRenderCallback>,
    private val renderCallback: AdRenderCallback,
    private val onAdFinished: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val state = loader.load(activity)) {
            is AdLoadState.Success -> {
                // This cast throws if the loader succeeds with any ad that is not a LocalSplashAd.
                val localSplashAd = state.ad as LocalSplashAd
                onAdLoaded(localSplashAd)
                renderer.render(localSplashAd, renderCallback)
            }

            is AdLoadState.Error -> {
                onAdFinished()
            }
        }
    }
}
