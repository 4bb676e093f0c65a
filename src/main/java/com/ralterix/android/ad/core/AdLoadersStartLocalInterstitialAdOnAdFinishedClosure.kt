package com.ralterix.android.ad.core

/**页面关闭**/
object AdLoadersStartLocalInterstitialAdOnAdFinishedClosure : () -> Unit {
    override fun invoke() {}
}
