/*
 * Empty handler for the reward-reached event; invoking it does nothing at all.
 */
package com.ralterix.android.ad.core

/**
 * 达到激励条件回调
 */
object AdLoadersStartLocalRewardAdOnRewardClosure : () -> Unit {
    override fun invoke() {}
}
