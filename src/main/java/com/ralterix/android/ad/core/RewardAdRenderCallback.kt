/*
 * Extends the render callback with invalidation and reward events. The three overrides only
 * forward to the parent's default behaviour.
 */
package com.ralterix.android.ad.core

interface RewardAdRenderCallback : AdRenderCallback {

    /**
     * 失效，加载失败的时候回调
     */
    fun onInvalid(code: Int)

    /**
     * 发放奖励
     */
    fun onReward()

    override fun onAdShow(ad: Ad, w: Int, h: Int) {
        super.onAdShow(ad, w, h)
    }

    override fun onAdClicked(ad: Ad) {
        super.onAdClicked(ad)
    }

    override fun onAdShowFail(code: Int, message: String?) {
        super.onAdShowFail(code, message)
    }
}
