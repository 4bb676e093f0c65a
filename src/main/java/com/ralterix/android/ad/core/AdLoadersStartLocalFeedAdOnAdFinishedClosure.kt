package com.ralterix.android.ad.core

/**
 * 广告关闭
 */
object AdLoadersStartLocalFeedAdOnAdFinishedClosure : () -> Unit {
    override fun invoke() {}
}
