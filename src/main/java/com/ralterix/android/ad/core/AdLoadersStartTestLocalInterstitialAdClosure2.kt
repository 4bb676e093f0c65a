package com.ralterix.android.ad.core

/**
 * 插屏广告回调为空实现
 *
 */
internal object AdLoadersStartTestLocalInterstitialAdClosure2 : () -> Unit {
    override fun invoke() {}
}
