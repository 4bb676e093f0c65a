/*
 * Ignores the loaded interstitial Ad and returns without any effect.
 */
package com.ralterix.android.ad.core

/**
 * 插屏广告加载成功回调的空实现
 *
 */
internal object AdLoadersStartTestLocalInterstitialAdOnAdLoadedClosure : (Ad) -> Unit {
    override fun invoke(it: Ad) {}
}
