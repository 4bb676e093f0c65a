package com.ralterix.android.ad.core

internal object AdLoadersStartRewardAdClosure2 : () -> Unit {
    override fun invoke() {}
}
