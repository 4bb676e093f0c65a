/*
 * Suspending step that loads one ad from the loader for the activity, then passes it to onAdLoaded
 * and to the renderer with renderCallback; a load error only triggers onAdFinished.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.feed.LocalFeedAd
import kotlinx.coroutines.CoroutineScope

/**
 * 加载并渲染本地信息流广告。
 */
class AdLoadersStartTestLocalFeedIdInlinedLoadAndRenderAdClosure(
    private val adLoader: AdLoader,
    private val activity: Activity,
    private val onAdLoaded: (ad: Ad) -> Unit,
    private val renderer: AdRenderer<LocalFeedAd, AdRenderCallback>,
    private val renderCallback: AdRenderCallback,
    private val onAdFinished: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val adLoadState = adLoader.load(activity)) {
            is AdLoadState.Success -> {
                // A successful load must yield a LocalFeedAd; any other ad type throws
                // ClassCastException here.
                val feedAd = adLoadState.ad as LocalFeedAd
                onAdLoaded(feedAd)

                renderer.render(feedAd, renderCallback)
            }

            is AdLoadState.Error -> {
                onAdFinished()
            }
        }
    }
}
