package com.ralterix.android.ad.core

internal object AdLoadersStartLocalSplashAdClosure2 : () -> Unit {
    override fun invoke() {}
}
