package com.ralterix.android.ad.core

/** renderFeedAd 的默认完成回调：不做处理。 */
internal object AdLoadersRenderFeedAdOnAdFinishedClosure : () -> Unit {
    override fun invoke() {}
}
