/*
 * Empty handler for the splash finished event; invoking it does nothing.
 */
package com.ralterix.android.ad.core

internal object AdLoadersStartLocalSplashAdOnAdFinishedClosure : () -> Unit {
    override fun invoke() {}
}
