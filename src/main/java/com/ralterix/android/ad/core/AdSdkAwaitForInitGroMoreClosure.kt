/*
 * Reacts to the ad switch and the privacy-agreement flag together, passing each merged result to a
 * collect closure along with the context and config.
 */
package com.ralterix.android.ad.core

import android.content.Context
import com.ralterix.android.ad.core.config.AdConfig
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * 合并广告开关与隐私协议同意状态，并收集最新结果
 */
internal class AdSdkAwaitForInitGroMoreClosure(
    private val context: Context,
    private val adConfig: AdConfig
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // combine emits only once both flows have produced a value, and collectLatest cancels an
        // unfinished collect step when a newer pair arrives.
        combine(
            AdSdk.adSwitchFlow(context),
            AdLocalCache.privacyAgreeFlow,
            AdSdkAwaitForInitGroMoreCombineClosure()
        ).collectLatest(AdSdkAwaitForInitGroMoreCollectClosure(context, adConfig))
    }
}
