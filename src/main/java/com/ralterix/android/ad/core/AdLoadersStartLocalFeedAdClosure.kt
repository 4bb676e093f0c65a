package com.ralterix.android.ad.core

/**
 * 广告加载回调
 */
object AdLoadersStartLocalFeedAdClosure : (Ad) -> Unit {
    override fun invoke(ad: Ad) {}
}
