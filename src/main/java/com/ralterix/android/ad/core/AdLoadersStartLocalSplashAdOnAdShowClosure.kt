/*
 * Empty handler for the splash ad-shown event; invoking it does nothing.
 */
package com.ralterix.android.ad.core

internal object AdLoadersStartLocalSplashAdOnAdShowClosure : () -> Unit {
    override fun invoke() {}
}
