/*
 * Adapts AdRenderCallback to two plain lambdas: showing calls onAdShow and closing calls
 * onAdFinished, both on the calling thread.
 */
package com.ralterix.android.ad.core

class AdLoadersStartLocalInterstitialAdRenderCallback(
    private val onAdShow: () -> Unit,
    private val onAdFinished: () -> Unit,
) : AdRenderCallback {
    override fun onAdShow(ad: Ad, width: Int, height: Int) {
        onAdShow.invoke()
    }

    override fun onAdClosed(ad: Ad) {
        onAdFinished.invoke()
    }

}
