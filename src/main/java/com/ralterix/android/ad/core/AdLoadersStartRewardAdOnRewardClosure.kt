/*
 * Empty handler for the reward-reached event; invoking it does nothing.
 */
package com.ralterix.android.ad.core

internal object AdLoadersStartRewardAdOnRewardClosure : () -> Unit {
    override fun invoke() {}
}
