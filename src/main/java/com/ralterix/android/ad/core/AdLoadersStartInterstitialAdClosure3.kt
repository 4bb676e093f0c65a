package com.ralterix.android.ad.core

/**
 * 页面关闭时的回调
 */
object AdLoadersStartInterstitialAdClosure3 : () -> Unit {

    override fun invoke() {}
}
