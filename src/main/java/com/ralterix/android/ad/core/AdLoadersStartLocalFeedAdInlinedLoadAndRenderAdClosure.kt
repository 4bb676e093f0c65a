/*
 * Suspending function object that loads one ad through the AdLoader for the given Activity. On
 * success, it passes the ad first to onAdLoaded and then to the renderer with renderCallback. On a
 * load error, it only calls onAdFinished.
 */
package com.ralterix.android.ad.core

import android.app.Activity

import com.ralterix.android.ad.core.feed.LocalFeedAd

import kotlinx.coroutines.CoroutineScope

class AdLoadersStartLocalFeedAdInlinedLoadAndRenderAdClosure(
    private val loader: AdLoader,
    private val activity: Activity,
    private val onAdLoaded: (Ad) -> Unit,
    private val renderer: AdRenderer<LocalFeedAd, AdRenderCallback>,
    private val renderCallback: AdRenderCallback,
    private val onAdFinished: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = loader.load(activity)) {
            is AdLoadState.Success -> {
                // The cast throws ClassCastException if the loader returns a successful ad of any
                // other type.
                val ad = result.ad as LocalFeedAd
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
