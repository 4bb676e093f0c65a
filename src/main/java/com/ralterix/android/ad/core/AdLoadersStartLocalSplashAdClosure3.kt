package com.ralterix.android.ad.core

internal object AdLoadersStartLocalSplashAdClosure3 : () -> Unit {
    override fun invoke() {}
}
