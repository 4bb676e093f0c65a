package com.ralterix.android.ad.core

/**页面展示回调**/
object AdLoadersStartLocalInterstitialAdClosure2 : () -> Unit {
    override fun invoke() {}
}
