package com.ralterix.android.ad.core

/** loadFeedAd 的默认加载回调：不做处理。 */
internal object AdLoadersLoadFeedAdOnAdLoadedClosure : (Ad) -> Unit {
    override fun invoke(it: Ad) {}
}
