package com.ralterix.android.ad.core

internal object AdLoadersStartSplashAdClosure2 : () -> Unit {
    override fun invoke() {}
}
