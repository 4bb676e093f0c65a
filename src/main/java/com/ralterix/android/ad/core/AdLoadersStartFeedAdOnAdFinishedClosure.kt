package com.ralterix.android.ad.core

/** startFeedAd 的默认完成回调：不做处理。 */
internal object AdLoadersStartFeedAdOnAdFinishedClosure : () -> Unit {
    override fun invoke() {}
}
