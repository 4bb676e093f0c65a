/*
 * Passes each shown feed ad and its size to onAdShown, then adds the ad to adAutoRelease. On close
 * it calls onAdFinished, then removes the ad. A show failure adds nothing and calls no lambda.
 */
package com.ralterix.android.ad.core

class AdLoadersStartTestLocalFeedIdRenderCallback internal constructor(
    private val onAdShown: (ad: Ad, width: Int, height: Int) -> Unit,
    private val adAutoRelease: AdAutoRelease,
    private val onAdFinished: () -> Unit,
) : AdRenderCallback {
    override fun onAdClicked(ad: Ad) {
        super.onAdClicked(ad)
    }

    override fun onAdShowFail(code: Int, message: String?) {
        super.onAdShowFail(code, message)
    }

    override fun onAdShow(ad: Ad, w: Int, h: Int) {
        onAdShown(ad, w, h)
        adAutoRelease.addAd(ad)
    }

    override fun onAdClosed(ad: Ad) {
        onAdFinished()
        adAutoRelease.removeAd(ad)
    }
}
