/*
 * Runs the cold-start splash: it shows the configured layout, waits until AdSdk.adInitState is
 * Success or Error, and loads the splash ad only on Success. An init failure, a missing container
 * and the end of the ad all lead to launchMain, while a denied privacy dialog just finishes the
 * page. Being an IColdSplash makes SplashAdManager skip its hot splash here.
 */
package com.ralterix.android.ad.core.splash

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.AdLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 冷启动开屏页：展示开屏布局，等待 AdSdk 初始化（必要时先走隐私协议弹窗），
 * 初始化成功后加载并展示开屏广告，结束后由子类的 launchMain() 进入首页
 */
abstract class SplashAdLauncherActivity : FragmentActivity(), IColdSplash {

    private val splashAdView: SplashAdView
        get() = AdSdk.adConfig.splashAdView

    private val privacyDialogBlockChain = object : PrivacyDialogBlockChain {
        override fun onAccept(afterCall: () -> Unit) {
            // 记录同意后，AdSdk 等待中的初始化继续进行
            AdLocalCache.isPrivacyAgree = true
            AdLog.d(AdLog.AdSplashLoadTag, "splash privacy dialog onAccept.")
            // afterCall runs only after the agreement is saved, so whatever it triggers sees the
            // agreed state.
            afterCall()
        }

        override fun onDenied() {
            AdLog.d(AdLog.AdSplashLoadTag, "splash privacy dialog onDenied, finish.")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(splashAdView.createContentView(this))
        splashAdView.startProgressAnimation()

        // The wait is tied to lifecycleScope, so it is cancelled if the page is destroyed first.
        lifecycleScope.launch {
            val state = AdSdk.adInitState
                .onEach {
                    if (it is AdSdk.AdInitState.BlockedByPrivacyDialog) {
                        AdLog.d(AdLog.AdSplashLoadTag, "init blocked by privacy dialog.")
                        // 未同意隐私协议前不初始化广告，必须由用户明确选择
                        showPrivacyDialog(privacyDialogBlockChain, true)
                    }
                }
                .first { it is AdSdk.AdInitState.Success || it is AdSdk.AdInitState.Error }
            // When the state is Error, for example after a failed GroMore init, the ad is skipped
            // and launchMain runs at once.
            if (state is AdSdk.AdInitState.Success) {
                startSplashAd()
            } else {
                AdLog.e(AdLog.AdSplashLoadTag, "init failed, launch main.")
                launchMain()
            }
        }
    }

    private fun startSplashAd() {
        val container = splashAdView.findSplashContainer()
        if (container == null) {
            AdLog.e(AdLog.AdSplashLoadTag, "splash container not found, launch main.")
            launchMain()
            return
        }
        // onAdShow only stops the progress animation; onAdFinished hands control over to
        // launchMain.
        AdLoaders.startSplashAd(
            this,
            container,
            true,
            onAdShow = { splashAdView.cancelProgressAnimation() },
            onAdFinished = { launchMain() }
        )
    }

    /**
     * 开屏结束（广告关闭、加载失败或初始化失败）后进入首页
     */
    abstract fun launchMain()

    /**
     * AdSdk 初始化等待隐私协议时调用，由子类展示弹窗并回调 chain；
     * 不展示弹窗时页面继续等待，直到别处记录了同意
     */
    open fun showPrivacyDialog(chain: PrivacyDialogBlockChain, strictMode: Boolean) {
        AdLog.d(AdLog.AdSplashLoadTag, "showPrivacyDialog not overridden, wait for agreement.")
    }

    /**
     * Stops the animation and empties the ad container before the activity is torn down.
     */
    override fun onDestroy() {
        splashAdView.cancelProgressAnimation()
        splashAdView.removeAllViewsInContainer()
        super.onDestroy()
    }
}
