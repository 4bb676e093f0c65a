package com.ralterix.android.ad.core

/** startFeedAd 的默认加载回调：不做处理。 */
internal object AdLoadersStartFeedAdOnAdLoadedClosure : (Ad) -> Unit {
    override fun invoke(it: Ad) {}
}
