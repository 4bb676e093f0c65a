/*
 * Suspending function object that loads one reward ad for the Activity and renders it on success.
 * A load error is turned into either onReward or onInvalid, depending on its code.
 */
package com.ralterix.android.ad.core

import android.app.Activity

import com.ralterix.android.ad.core.reward.LocalRewardAd

import kotlinx.coroutines.CoroutineScope

class AdLoadersStartLocalRewardAdInlinedLoadAndRenderAdClosure(
    private val loader: AdLoader,
    private val activity: Activity,
    private val renderer: AdRenderer<LocalRewardAd, RewardAdRenderCallback>,
    private val renderCallback: RewardAdRenderCallback,
    private val onReward: () -> Unit,
    private val onInvalid: (Int) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = loader.load(activity)) {
            is AdLoadState.Success -> {
                val ad = result.ad as LocalRewardAd
                // On success, neither onReward nor onInvalid is called here; both are used only on
                // the Error path.
                renderer.render(ad, renderCallback)
            }

            is AdLoadState.Error -> {
                val code = result.code
                if (code == 200) { // 错误码 200 也按获得奖励处理
                    onReward.invoke()
                } else {
                    // For example, error code 404 reaches onInvalid(404), while code 200 never
                    // does.
                    onInvalid.invoke(code)
                }
            }

            else -> {}
        }
    }
}
