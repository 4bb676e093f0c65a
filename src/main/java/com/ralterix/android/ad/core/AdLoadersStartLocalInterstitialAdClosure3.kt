package com.ralterix.android.ad.core

/**页面关闭**/
object AdLoadersStartLocalInterstitialAdClosure3 : () -> Unit {
    override fun invoke() {}
}
