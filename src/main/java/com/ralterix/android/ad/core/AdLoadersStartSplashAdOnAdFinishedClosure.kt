/*
 * Empty handler for the splash finished event; invoking it does nothing.
 */
package com.ralterix.android.ad.core

internal object AdLoadersStartSplashAdOnAdFinishedClosure : () -> Unit {
    override fun invoke() {}
}
