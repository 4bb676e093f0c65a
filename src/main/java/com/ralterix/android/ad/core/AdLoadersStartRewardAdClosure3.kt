package com.ralterix.android.ad.core

internal object AdLoadersStartRewardAdClosure3 : (Int) -> Unit {
    override fun invoke(code: Int) {}
}
