/*
 * Empty handler for the feed ad finished event; invoking it does nothing.
 */
package com.ralterix.android.ad.core

internal object AdLoadersStartTestLocalFeedIdOnAdFinishedClosure : () -> Unit {
    override fun invoke() {
    }
}
