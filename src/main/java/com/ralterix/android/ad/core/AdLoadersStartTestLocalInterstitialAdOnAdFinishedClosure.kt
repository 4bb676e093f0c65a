/*
 * Empty handler for the interstitial finished event; invoking it does nothing.
 */
package com.ralterix.android.ad.core

internal object AdLoadersStartTestLocalInterstitialAdOnAdFinishedClosure : () -> Unit {
    override fun invoke() {
    }
}
