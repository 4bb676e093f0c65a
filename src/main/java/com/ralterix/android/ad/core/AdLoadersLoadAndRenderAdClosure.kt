package com.ralterix.android.ad.core

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * 通用流程：加载一条广告，成功后回调 [onAdLoaded] 并立即 render；
 * 失败时以错误码回调 [onAdLoadFailed]。
 */
internal class AdLoadersLoadAndRenderAdClosure(
    private val adLoader: AdLoader,
    private val activity: Activity,
    private val onAdLoaded: (com.ralterix.android.ad.core.Ad) -> Unit,
    private val renderer: AdRenderer,
    private val renderCallback: AdRenderCallback,
    private val onAdLoadFailed: (Int) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val r = adLoader.load(activity)) {
            is AdLoadState.Success -> {
                val ad = r.ad
                onAdLoaded(ad)
                renderer.render(ad, renderCallback)
            }
            is AdLoadState.Error -> {
                onAdLoadFailed(r.code)
            }
        }
    }
}
