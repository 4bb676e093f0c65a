package com.ralterix.android.ad.core

/**
 * 达到激励条件回调
 */
object AdLoadersStartLocalRewardAdClosure : () -> Unit {
    override fun invoke() {}
}
