/*
 * Empty handler for the interstitial shown event; invoking it does nothing.
 */
package com.ralterix.android.ad.core

/**
 * 插屏广告回调为空实现
 *
 */
internal object AdLoadersStartTestLocalInterstitialAdOnAdShowClosure : () -> Unit {
    override fun invoke() {}
}
