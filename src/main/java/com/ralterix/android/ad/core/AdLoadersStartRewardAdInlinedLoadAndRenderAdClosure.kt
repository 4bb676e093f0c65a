/*
 * Suspending closure that loads a reward ad for the activity and, on success, renders it with the
 * reward render callback. A load error never reaches the renderer: the error code alone decides
 * between granting the reward and reporting the ad as unavailable.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.reward.RewardAd
import kotlinx.coroutines.CoroutineScope

/**
 * - 加载成功时会对 ad 执行 [RewardAd] 的类型转换（与 [AdLoadersStartSplashAdInlinedLoadAndRenderAdClosure] 一致）；
 *   若 loader 返回非 [RewardAd]，转换失败将在运行时抛异常。
 * - 加载失败只回调 [onInvalid] / [onReward]，**不会**触发 `renderCallback.onAdShowFail(...)`。
 * - [AdLoadState.Error.code] == 200 时视为可发奖励，回调 [onReward]。
 *
 * @param onReward 激励已回传，触发自定义奖励
 * @param onInvalid 错误码不为 200 时的广告不可用回调，错误码见 [AdLoadState.Error.code]。
 */
class AdLoadersStartRewardAdInlinedLoadAndRenderAdClosure(
    private val loader: AdLoader,
    private val activity: Activity,
    private val renderer: AdRenderer<RewardAd, RewardAdRenderCallback>,
    private val renderCallback: RewardAdRenderCallback,
    private val onReward: () -> Unit,
    private val onInvalid: (Int) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val state = loader.load(activity)) {
            is AdLoadState.Success -> {
                val rewardAd = state.ad as RewardAd
                renderer.render(rewardAd, renderCallback)
            }

            is AdLoadState.Error -> {
                val code = state.code
                // Example: an error with code 200 calls onReward; code 404 or any other value is
                // passed unchanged to onInvalid.
                if (code == 200) {
                    onReward()
                } else {
                    onInvalid(code)
                }
            }
        }
    }
}
