/*
 * Wraps a load-then-show flow as a suspend function over a CoroutineScope: the loader is awaited,
 * and a success goes to onAdLoaded and then to the renderer, while an error passes only its code
 * to onAdLoadFailed.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * 通用流程：加载一条广告，成功后回调 [onAdLoaded] 并立即 render；
 * 失败时以错误码回调 [onAdLoadFailed]。
 */
internal class AdLoadersLoadAndRenderAdClosure<AD : Ad, RenderCallback : AdRenderCallback>(
    private val adLoader: AdLoader,
    private val activity: Activity,
    private val onAdLoaded: (AD) -> Unit,
    private val renderer: AdRenderer<AD, RenderCallback>,
    private val renderCallback: RenderCallback,
    private val onAdLoadFailed: (Int) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val r = adLoader.load(activity)) {
            is AdLoadState.Success -> {
                // AD is erased at runtime, so this cast checks nothing; it only types the ad for
                // onAdLoaded and the renderer.
                val ad = r.ad as AD
                // Called before render, so the caller holds the ad before any render callback can
                // fire.
                onAdLoaded(ad)
                renderer.render(ad, renderCallback)
            }
            is AdLoadState.Error -> {
                onAdLoadFailed(r.code)
            }
        }
    }
}
