/*
 * Empty handler for the reward-invalid event; the error code is ignored.
 */
package com.ralterix.android.ad.core

internal object AdLoadersStartRewardAdOnInvalidClosure : (Int) -> Unit {
    override fun invoke(code: Int) {}
}
