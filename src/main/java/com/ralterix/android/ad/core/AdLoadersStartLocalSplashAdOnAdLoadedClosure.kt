/*
 * Ignores the loaded Ad passed in and returns without any effect.
 */
package com.ralterix.android.ad.core

/** 空的广告加载回调。 */
internal object AdLoadersStartLocalSplashAdOnAdLoadedClosure : (Ad) -> Unit {
    override fun invoke(it: Ad) {}
}
