package com.ralterix.android.ad.core

/** startFeedAd 的默认展示回调：不做处理。 */
internal object AdLoadersStartFeedAdOnAdShownClosure : (Ad, Int, Int) -> Unit {
    override fun invoke(ad: Ad, width: Int, height: Int) {}
}
