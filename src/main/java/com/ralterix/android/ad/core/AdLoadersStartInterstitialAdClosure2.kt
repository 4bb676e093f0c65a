package com.ralterix.android.ad.core

/**
 * 展示页面时的回调
 */
object AdLoadersStartInterstitialAdClosure2 : () -> Unit {
    override fun invoke() {}
}
