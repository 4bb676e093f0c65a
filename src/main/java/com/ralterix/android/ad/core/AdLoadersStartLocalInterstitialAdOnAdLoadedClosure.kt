package com.ralterix.android.ad.core

/**
 * 广告加载回调
 */
object AdLoadersStartLocalInterstitialAdOnAdLoadedClosure : (Ad) -> Unit {
    override fun invoke(it: Ad) {}
}
