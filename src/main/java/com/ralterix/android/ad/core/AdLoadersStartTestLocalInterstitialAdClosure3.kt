package com.ralterix.android.ad.core

internal object AdLoadersStartTestLocalInterstitialAdClosure3 : () -> Unit {
    override fun invoke() {
    }
}
