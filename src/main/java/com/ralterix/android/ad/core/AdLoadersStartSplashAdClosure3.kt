package com.ralterix.android.ad.core

internal object AdLoadersStartSplashAdClosure3 : () -> Unit {
    override fun invoke() {}
}
