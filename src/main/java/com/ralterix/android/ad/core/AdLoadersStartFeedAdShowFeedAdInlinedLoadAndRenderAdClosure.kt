package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.feed.FeedAd
import kotlinx.coroutines.CoroutineScope

/**
 * 信息流通用流程：加载一条 FeedAd 并立即 render。
 * Success 时由 [renderCallback] 接收 onShow/onClosed；Error 时调用 [onAdFinished]。
 */
internal class AdLoadersStartFeedAdShowFeedAdInlinedLoadAndRenderAdClosure(
    private val adLoader: AdLoader,
    private val activity: Activity,
    private val onAdLoaded: (Ad) -> Unit,
    private val renderer: AdRenderer<FeedAd, AdRenderCallback>,
    private val renderCallback: AdRenderCallback,
    private val onAdFinished: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val r = adLoader.load(activity)) {
            is AdLoadState.Success -> {
                val ad = r.ad as FeedAd
                onAdLoaded(ad)
                renderer.render(ad, renderCallback)
            }
            is AdLoadState.Error -> {
                onAdFinished()
            }
        }
    }
}
