/*
 * Empty handler for the interstitial shown event; invoking it does nothing.
 */
package com.ralterix.android.ad.core

/**页面展示回调**/
object AdLoadersStartLocalInterstitialAdOnAdShowClosure : () -> Unit {
    override fun invoke() {}
}
