/*
 * Routes reward-ad events to two lambdas on the calling thread: onReward for rewards and onInvalid
 * for failures. Closing the ad notifies neither lambda.
 */
package com.ralterix.android.ad.core

class AdLoadersStartLocalRewardAdRenderCallback(
    private val onReward: () -> Unit,
    private val onInvalid: (Int) -> Unit,
) : RewardAdRenderCallback {

    override fun onReward() {
        onReward.invoke()
    }

    override fun onInvalid(code: Int) {
        if (code == 200) { // 错误码 200 也按获得奖励处理
            onReward.invoke()
        } else {
            onInvalid.invoke(code)
        }
    }

    override fun onAdClosed(ad: Ad) {}

}
