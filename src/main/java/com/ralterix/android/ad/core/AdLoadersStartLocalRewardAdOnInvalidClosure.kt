/*
 * Empty handler for the reward-invalid event; the error code is ignored.
 */
package com.ralterix.android.ad.core

/**
 * 广告失效回调，参数为错误码
 */
object AdLoadersStartLocalRewardAdOnInvalidClosure : (Int) -> Unit {
    override fun invoke(code: Int) {}
}
