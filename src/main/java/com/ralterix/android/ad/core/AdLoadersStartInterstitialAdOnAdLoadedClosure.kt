package com.ralterix.android.ad.core

/** startInterstitialAd 的默认加载回调：不做处理。 */
internal object AdLoadersStartInterstitialAdOnAdLoadedClosure : (Ad) -> Unit {
    override fun invoke(it: Ad) {}
}
