package com.ralterix.android.ad.core

/**
 * 广告加载回调
 */
object AdLoadersStartLocalFeedAdOnAdLoadedClosure : (Ad) -> Unit {
    override fun invoke(ad: Ad) {}
}
