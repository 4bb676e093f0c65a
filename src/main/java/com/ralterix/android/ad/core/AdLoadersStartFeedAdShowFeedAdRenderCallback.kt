package com.ralterix.android.ad.core

/** 信息流展示：show 时通知模块并加入自动释放；closed 时通知完成并移出自动释放。 */
internal class AdLoadersStartFeedAdShowFeedAdRenderCallback(
    private val onAdShown: (Ad, Int, Int) -> Unit,
    private val adAutoRelease: AdAutoRelease,
    private val onAdFinished: () -> Unit
) : AdRenderCallback {

    override fun onAdShow(ad: Ad, width: Int, height: Int) {
        onAdShown(ad, width, height)
        adAutoRelease.addAd(ad)
    }

    override fun onAdClosed(ad: Ad) {
        onAdFinished()
        adAutoRelease.removeAd(ad)
    }
}
