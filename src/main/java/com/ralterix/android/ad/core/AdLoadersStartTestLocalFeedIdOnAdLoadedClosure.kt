/*
 * Ignores the loaded feed Ad and returns without any effect.
 */
package com.ralterix.android.ad.core

internal object AdLoadersStartTestLocalFeedIdOnAdLoadedClosure : (Ad) -> Unit {
    override fun invoke(it: Ad) {}
}
