/*
 * Posts reward-ad events to the caller's lambdas through activity.runOnUiThread, so onAdShow,
 * onReward and onInvalid all run on the UI thread. Clicks and show failures only take the
 * interface defaults, and closing the ad notifies no lambda.
 */
package com.ralterix.android.ad.core

import android.annotation.SuppressLint
import android.app.Activity

/**
 * 激励视频的默认渲染回调，把广告事件切回 UI 线程。
 */
class AdLoadersStartRewardAdRenderCallback internal constructor(
    @SuppressLint("StaticFieldLeak")
    private val activity: Activity,
    private val onAdShow: () -> Unit,
    private val onReward: () -> Unit,
    private val onInvalid: (Int) -> Unit,
) : RewardAdRenderCallback {
    override fun onAdClicked(ad: Ad) {
        super.onAdClicked(ad)
    }

    override fun onAdShowFail(code: Int, message: String?) {
        super.onAdShowFail(code, message)
    }

    override fun onAdShow(ad: Ad, width: Int, height: Int) {
        activity.runOnUiThread {
            onAdShow.invoke()
        }
    }

    override fun onReward() {
        activity.runOnUiThread {
            onReward.invoke()
        }
    }

    /**
     * The code check runs inside the posted block, so code 200 reaches onReward on the UI thread,
     * while a code such as 3 reaches onInvalid(3).
     */
    override fun onInvalid(code: Int) {
        activity.runOnUiThread {
            // 错误码 200 视为可发奖励
            if (code == 200) {
                onReward.invoke()
            } else {
                onInvalid.invoke(code)
            }
        }
    }

    override fun onAdClosed(ad: Ad) {
    }
}
