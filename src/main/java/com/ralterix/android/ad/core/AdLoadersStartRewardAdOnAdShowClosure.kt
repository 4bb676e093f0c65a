/*
 * Empty handler for the reward ad-shown event; invoking it does nothing.
 */
package com.ralterix.android.ad.core

internal object AdLoadersStartRewardAdOnAdShowClosure : () -> Unit {
    override fun invoke() {}
}
