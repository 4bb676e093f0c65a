/*
 * Creates a new SplashAdManager on each call, so the instances share no state.
 */
package com.ralterix.android.ad.core

import com.ralterix.android.ad.core.splash.SplashAdManager

internal object AdSdkSplashAdManagerClosure : () -> SplashAdManager{
    override fun invoke(): SplashAdManager {
        return SplashAdManager()
    }

}
