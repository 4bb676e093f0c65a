/*
 * Bridges splash ad events to two caller lambdas. Every override except close first runs the
 * interface default, then hands off through activity.runOnUiThread, which runs the block inline
 * when already on the UI thread and posts it otherwise. A show failure and a close both lead to
 * onAdFinished, so callers treat either one as the end of the splash.
 */
package com.ralterix.android.ad.core

import android.annotation.SuppressLint
import android.app.Activity

/**
 * 开屏的默认渲染回调，把广告事件切回 UI 线程。
 */
class AdLoadersStartSplashAdRenderCallback internal constructor(
    @SuppressLint("StaticFieldLeak")
    private val activity: Activity,
    private val onAdShow: () -> Unit,
    private val onAdFinished: () -> Unit,
) : AdRenderCallback {
    /**
     * 处理开屏广告被点击的事件，只走默认处理。
     */
    override fun onAdClicked(ad: Ad) {
        super.onAdClicked(ad)
    }

    /**
     * 处理开屏广告曝光成功的回调，切回主线程后
     * 执行上层的 onAdShow。
     */
    override fun onAdShow(ad: Ad, width: Int, height: Int) {
        super.onAdShow(ad, width, height)
        activity.runOnUiThread {
            onAdShow.invoke()
        }
    }

    /**
     * 处理开屏广告渲染或展示失败，切回主线程后
     * 执行上层的 onAdFinished。
     */
    override fun onAdShowFail(code: Int, message: String?) {
        super.onAdShowFail(code, message)
        activity.runOnUiThread {
            onAdFinished()
        }
    }

    /**
     * 处理开屏广告关闭，切回主线程后
     * 执行上层的 onAdFinished。
     */
    override fun onAdClosed(ad: Ad) {
        activity.runOnUiThread {
            onAdFinished()
        }
    }
}
