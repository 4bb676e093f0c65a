package com.ralterix.android.ad.core

/**
 * 广告打点曝光回调
 */
object AdLoadersStartLocalFeedAdOnAdShownClosure : (Ad, Int, Int) -> Unit {
    override fun invoke(ad: Ad, width: Int, height: Int) {}
}
