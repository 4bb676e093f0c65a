/*
 * Forwards splash ad events to the caller's lambdas through activity.runOnUiThread, which runs the
 * block at once on the UI thread and posts it otherwise. A show failure and a close both end in
 * onAdFinished, so the caller handles either outcome in one place.
 */
package com.ralterix.android.ad.core

import android.annotation.SuppressLint
import android.app.Activity

/**
 * 本地开屏的默认渲染回调，负责把广告事件切回 UI 线程。
 */
class AdLoadersStartLocalSplashAdRenderCallback internal constructor(
    @SuppressLint("StaticFieldLeak")
    private val activity: Activity,
    private val onAdShow: () -> Unit,
    private val onAdFinished: () -> Unit,
) : AdRenderCallback {
    override fun onAdClicked(ad: Ad) {
        super.onAdClicked(ad)
    }

    override fun onAdShow(ad: Ad, width: Int, height: Int) {
        super.onAdShow(ad, 0, 0)
        activity.runOnUiThread {
            onAdShow.invoke()
        }
    }

    override fun onAdShowFail(code: Int, message: String?) {
        super.onAdShowFail(code, message)
        activity.runOnUiThread {
            onAdFinished()
        }
    }

    override fun onAdClosed(ad: Ad) {
        activity.runOnUiThread {
            onAdFinished()
        }
    }
}
