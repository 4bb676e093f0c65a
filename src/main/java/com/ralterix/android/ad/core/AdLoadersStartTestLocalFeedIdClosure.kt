package com.ralterix.android.ad.core

internal object AdLoadersStartTestLocalFeedIdClosure : (Ad) -> Unit {
    override fun invoke(it: Ad) {}
}
