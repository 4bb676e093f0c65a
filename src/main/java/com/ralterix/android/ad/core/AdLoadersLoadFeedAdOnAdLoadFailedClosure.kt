package com.ralterix.android.ad.core

/** loadFeedAd 的默认失败回调：不做处理。 */
internal object AdLoadersLoadFeedAdOnAdLoadFailedClosure : (Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) {}
}
