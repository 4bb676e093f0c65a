package com.ralterix.android.ad.core

/**
 * 展示页面时的回调
 */
object AdLoadersStartInterstitialAdOnAdShowClosure : () -> Unit {
    override fun invoke() {}
}
