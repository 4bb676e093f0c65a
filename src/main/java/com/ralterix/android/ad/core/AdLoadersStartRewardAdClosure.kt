package com.ralterix.android.ad.core

internal object AdLoadersStartRewardAdClosure : () -> Unit {
    override fun invoke() {}
}
