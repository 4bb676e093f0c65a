/*
 * Maps interstitial events to two lambdas on the calling thread. Showing calls onShown and ignores
 * the ad and its size, closing calls onFinished, and clicks and failures use the defaults.
 */
package com.ralterix.android.ad.core

class AdLoadersStartTestLocalInterstitialAdRenderCallback internal constructor(
    private val onShown: () -> Unit,
    private val onFinished: () -> Unit,
) : AdRenderCallback {
    override fun onAdClicked(ad: Ad) {
        super.onAdClicked(ad)
    }

    override fun onAdShowFail(code: Int, message: String?) {
        super.onAdShowFail(code, message)
    }

    override fun onAdShow(ad: Ad, w: Int, h: Int) {
        onShown()
    }

    override fun onAdClosed(ad: Ad) {
        onFinished()
    }
}
