package com.ralterix.android.ad.core

class AdLoadersStartLocalFeedAdRenderCallback internal constructor(
    private val onAdShown: (Ad, Int, Int) -> Unit,
    private val adAutoRelease: AdAutoRelease,
    private val onAdFinished: () -> Unit,
) : AdRenderCallback {
    override fun onAdShow(ad: Ad, width: Int, height: Int) {
        onAdShown(ad, width, height)
        adAutoRelease.addAd(ad)
    }

    override fun onAdClosed(ad: Ad) {
        onAdFinished.invoke()
        adAutoRelease.removeAd(ad)
    }
}
