/*
 * Singleton relay that forwards each reward callback event to the callback stored last by the
 * renderer, and silently drops events while none is set.
 */
package com.ralterix.android.ad.core.reward

import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.RewardAdRenderCallback

object LocalRewardRenderCallbackDelegate : RewardAdRenderCallback {

    var renderCallback: RewardAdRenderCallback? = null

    override fun onAdShow(ad: Ad, w: Int, h: Int) {
        // Width and height are passed on as 0 whatever values arrive.
        renderCallback?.onAdShow(ad, 0, 0)
    }

    override fun onAdShowFail(errCode: Int, errMsg: String?) {
        renderCallback?.onAdShowFail(errCode, errMsg)
    }

    override fun onAdClicked(ad: Ad) {
        renderCallback?.onAdClicked(ad)
    }

    override fun onAdClosed(ad: Ad) {
        renderCallback?.onAdClosed(ad)
    }

    override fun onReward() {
        renderCallback?.onReward()
    }

    override fun onInvalid(code: Int) {
        renderCallback?.onInvalid(code)
    }
}
