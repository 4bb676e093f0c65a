package com.ralterix.android.ad.core

/**
 * 广告关闭
 */
object AdLoadersStartLocalFeedAdClosure3 : () -> Unit {
    override fun invoke() {}
}
