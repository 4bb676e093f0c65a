package com.ralterix.android.ad.core

/**
 * 广告加载回调
 */
object AdLoadersStartLocalInterstitialAdClosure : (Ad) -> Unit {
    override fun invoke(p1: Ad) {}
}
