/*
 * Ignores the shown Ad and its width and height; it has no effect.
 */
package com.ralterix.android.ad.core

internal object AdLoadersStartTestLocalFeedIdOnAdShownClosure : (Ad, Int, Int) -> Unit {
    override fun invoke(ad: Ad, width: Int, height: Int) {}
}
