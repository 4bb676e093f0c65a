package com.ralterix.android.ad.core

internal object AdLoadersStartTestLocalFeedIdClosure3 : () -> Unit {
    override fun invoke() {
    }
}
